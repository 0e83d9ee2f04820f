/*
 * Shows one order's report for a month and lets the user submit its per-day travel and fee
 * records. initConfig reads orderId and reportMonth from the intent, posts them to the detail
 * endpoint, decodes the reply into mEffReportOrderDetail and then, in order, fills the order rows,
 * builds one day-fragment page per work-day group and indexes the travel records by travelDate in
 * the application-scoped SharedViewModel. A day sent over LiveEventBus becomes currSelectDay and
 * redraws that day's travel fields and images. On submit, each day in the companion map
 * crateWorkDayReportMap is merged into a copy of the order's template, and all of them are posted
 * as one report.
 */
package zxm.android.car.company.reportorde.busreport

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.drake.net.Post
import com.drake.net.utils.scopeLife
import com.drake.net.utils.scopeNetLife
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.tools.ScreenUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.json.JSONArray
import org.json.JSONObject

import rx_activity_result2.Result
import rx_activity_result2.RxActivityResult

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.reportorde.busreport.itemview.BusReportOrderEditView
import zxm.android.car.company.reportorde.busreport.itemview.BusReportOrderTxtView
import zxm.android.car.company.reportorde.busreport.model.DataMapper
import zxm.android.car.company.reportorde.busreport.model.EffReportOrderDetail
import zxm.android.car.company.reportorde.busreport.viewModel.SharedViewModel
import zxm.android.car.picture.FullyGridLayoutManager
import zxm.android.car.picture.GlideImageEngine
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil

class BusSubReportOrderActivity : SyBaseActivity(){

    companion object{
        /**
         * LiveEventBus key that initConfig observes. Each String posted under it is taken as the
         * newly selected day.
         */
        const val mBusReportSubOrderActivity = "mBusReportSubOrderActivity"
        /**
         * Static map, so it outlives one activity instance. Here it is written only in
         * createFeeReportTravelMap, with the key equal to the value, and it is cleared in
         * onDestroy.
         */
        val selectDayMap : MutableMap<String,String> = HashMap()

        /**
         * Static set of days, stored as key equal to value, whose records go into the submitted
         * report. The submit handler iterates its keys. rxActivityResult adds or removes the
         * current day, and onDestroy clears it so a later instance starts empty.
         */
        val crateWorkDayReportMap : MutableMap<String,String> = HashMap()
    }

    /**
     * Created in initConfig before any click handler can run. The submit handler shows it, and
     * postReportOrder dismisses it on both success and failure.
     */
    lateinit var mLoadingDialog: Dialog

    /**
     * Application-scoped, so its day map and currSelectDay are shared with the day fragments.
     * onDestroy calls recycling() on it.
     */
    lateinit var mSharedViewModel: SharedViewModel

    //订单id
    private var mOrderId : String? = ""

    //年月
    private var mReportMonth : String? = ""

    /**
     * Layout that must contain every view id this class looks up with findViewById.
     */
    override fun getLayout() : Int {
        return R.layout.activity_bus_reportsub_order
    }



    //订单详情
    var mEffReportOrderDetail : EffReportOrderDetail? = null

    /**
     * Wires the title bar, dialog, view model and listeners, then starts the detail request. The
     * order rows and day pages only appear after that request completes.
     */
    override fun initConfig() {

        val titlebar = findViewById<TitleBar>(R.id.titleBar)
        setLeftIconSize(titlebar)

        val activity : Activity = this
        AndroidBug5497Workaround.assistActivity(activity);
        this.mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init();

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }
        })

        // Built once here, so a repeated submit reuses the same dialog.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(activity,"提交中","提交中")


        mSharedViewModel = getApplicationScopeViewModel(SharedViewModel::class.java)

        findViewById<RecyclerView>(R.id.recyclerViewWeek).isFocusable = false
        findViewById<ViewPager2>(R.id.viewPager2).isFocusable = false


        // Keeps monthUi_tv in step with the visible page. Pages are built one per workDays entry,
        // so position indexes that list.
        findViewById<ViewPager2>(R.id.viewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                setGroupMonth(position)
            }
        })
        // A missing extra gives null. The string template below then writes the text null into the
        // request.
        mOrderId = intent.getStringExtra("orderId")
        mReportMonth = intent.getStringExtra("reportMonth")

        // Request body built by hand. For example, orderId 12 and reportMonth M give
        // {"orderId":"12","reportMonth":"M"}, with no escaping of the values.
        val param = "{\"orderId\":\"${mOrderId}\",\"reportMonth\":\"${mReportMonth}\"}"
        scopeNetLife {
            val json = Post<String>("/taxi/order/detail-report") {
                json(param)
            }.await()
            // The three calls below depend on this field and run in this order.
            // createFeeReportTravelMap is the step that sets templateJson and the first
            // currSelectDay.
            mEffReportOrderDetail = Json.decodeFromString<EffReportOrderDetail>(json)
            showOrderData()
            showWrkDay()
            createFeeReportTravelMap()
        }

        // The observer is bound to this activity's lifecycle. Only the travel section and the
        // images are redrawn; the order rows and pages stay as they are.
        LiveEventBus.get(mBusReportSubOrderActivity, String::class.java).observe(this,  object: Observer<String> {
            override fun onChanged(t: String) {
                // 接收数据
                // t: 数据
                mSharedViewModel.currSelectDay = t
                showCallFeeReportTravelVOList()
                showTravelImg()
            }
        })

        // Starting label. showCallFeeReportTravelVOList later switches it between add and edit
        // depending on whether the current day has a record.
        findViewById<TextView>(R.id.bill_tv).text = addBillTxt

        // 添加或者编辑内容：当天没有账单时从模板新建，结果由 rxActivityResult 处理
        findViewById<TextView>(R.id.bill_tv).setOnClickListener(BillClickListener(this))

        // Submit builds one JSON object with orderId, reportMonth and feeReportTravelVOList. The
        // list gets one entry per day key in crateWorkDayReportMap, and none if that map is empty.
        findViewById<TextView>(R.id.sub_report_tv).setOnClickListener {
            // 提交账单

            //组合提交报表数据
            val rootObject = JSONObject()
            rootObject.put("orderId",mOrderId)
            rootObject.put("reportMonth",mReportMonth)
            val array = JSONArray()
            crateWorkDayReportMap.forEach {
                // Each entry starts as a fresh parse of templateJson, so template fields that are
                // not overwritten below are sent unchanged. templateJson has to be filled by
                // createFeeReportTravelMap before this runs.
                val obj = JSONObject(templateJson)
                // May be null when a marked day has no record. Under org.json, putting a null
                // value removes that key from the template copy, so every field below would then
                // be left out.
                val fee = mSharedViewModel.selectfeeReportTravelMap.get(it.key)
                obj.put("authorizeReportId", fee?.authorizeReportId)
                obj.put("authorizeId", fee?.authorizeId)
                obj.put("custuserId", fee?.custuserId)
                obj.put("endMileage", fee?.endMileage)
                obj.put("startMileage", fee?.startMileage)
                obj.put("travelDate", fee?.travelDate)
                obj.put("workDate", fee?.workDate)
                obj.put("isHoliday", fee?.isHoliday)
                obj.put("isVacationDay", fee?.isVacationDay)
                obj.put("isWorkingDay", fee?.isWorkingDay)
                obj.put("startAddr", fee?.startAddr)
                obj.put("endAddr", fee?.endAddr)
                obj.put("startTime", fee?.startTime)
                obj.put("endTime", fee?.endTime)
                // The image id lists are wrapped in JSONArray objects so they are nested as arrays
                // and not sent as strings.
                obj.put("beginTravelImageFileIdList", fee?.beginTravelImageFileIdList?.let { list -> JSONArray(list) })
                obj.put("endTravelImageFileIdList", fee?.endTravelImageFileIdList?.let { list -> JSONArray(list) })
                // Fee items are serialized with kotlinx and then re-parsed, so each item's fields
                // appear as nested JSON. This includes itemValue values changed by the text
                // watchers.
                obj.put("feeItemDetailVOList", fee?.feeItemDetailVOList?.let { list -> JSONArray(Json.encodeToString(list)) })
                array.put(obj)
            }
            rootObject.put("feeReportTravelVOList",array)
            // 提交报表
            mLoadingDialog.show()
            val json = rootObject.toString()
            postReportOrder(json)
        }

    }

    /**
     * Sends the built report body. The loading dialog is expected to be showing already.
     */
    internal fun postReportOrder(json : String){
        Log.i("pvp",json)
        scopeNetLife {
            Post<String>("/taxi/order/report") {
                this.json(json)
            }.await()
            // The dialog is dismissed and the screen closed only after a successful post. On
            // failure the stack trace is printed, the dialog is dismissed and a message is shown.
            mLoadingDialog.dismiss()
            finish()
        }.catch {
            it.printStackTrace()
            mLoadingDialog.dismiss()
            ToastUtils.show("提交失败")
        }
    }


    /**
     * Handles the result of the bill editor. Any result code other than 257 is ignored. The view
     * model's map is read again right away to redraw the travel section.
     */
    internal fun rxActivityResult(it  : Result<BusSubReportOrderActivity>){
        if (it.resultCode() != 257) return
        // 新增或更新，发送消息 刷新日历列表。
        showCallFeeReportTravelVOList()
        // Read before the delay. Its null or non-null state decides whether the current day stays
        // in the submit set.
        val vo = mSharedViewModel.selectfeeReportTravelMap.get(mSharedViewModel.currSelectDay)
        // The map update and the event run 200 ms later inside a scope tied to this activity's
        // lifecycle. They are skipped if the activity is destroyed first.
        scopeLife{
            delay(200)
            if (vo != null){
                // Relies on currSelectDay being set; the !! throws if it is null.
                crateWorkDayReportMap.put(mSharedViewModel.currSelectDay!!,mSharedViewModel.currSelectDay!!)
            } else {
                crateWorkDayReportMap.remove(mSharedViewModel.currSelectDay)
                goneTravelImgLayout()
            }
            // Tells the day fragments to refresh their markers after the submit set changes.
            LiveEventBus.get<String>("BusSubReportDayFragment").post("更新红点。")
        }
    }

    /**
     * Holds the fragment instances that the pager adapter hands out by position.
     */
    internal val mFragmentListReport = mutableListOf<BusSubReportDayFragment>()

    /**
     * Rebuilds the order-summary rows from scratch, so calling it again does not duplicate them.
     * Each optional field adds a row only if it is not null or empty.
     */
    internal fun showOrderData(){
        val detail = mEffReportOrderDetail
        if (detail != null) {
            findViewById<LinearLayout>(R.id.orderFrom_layout).removeAllViews()
            //客户名称
            if (!detail.custWayName.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.orderFrom_layout)
                    .addView(BusReportOrderEditView(
                        DataMapper(
                            "客户名称:",
                            detail.custWayName,
                            false,
                            "._."),
                        this,
                        { _, _ -> })
                    )
            }

            //车牌
            if (!detail.carLicense.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.orderFrom_layout)
                    .addView(
                        BusReportOrderEditView(
                        DataMapper(
                            "出行车辆:",
                            detail.carLicense,
                            false,
                            "._."),
                        this,
                        { _, _ -> })
                    )
            }


            //司机
            if (!detail.driver.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.orderFrom_layout)
                    .addView(BusReportOrderEditView(
                        DataMapper(
                            "司机:",
                            detail.driver,
                            false,
                            "._."),
                        this,
                        { _, _ -> }))
            }

            //用车开始时间
            if (!detail.startDate.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.orderFrom_layout)
                    .addView(BusReportOrderEditView(
                        DataMapper(
                            "用车时间:",
                            detail.startDate,
                            false,
                            "._."),
                        this,
                        { _, _ -> }))
            }

            // Exactly one end row is always added. If endDate is empty the row shows preEndDate as
            // the expected end, which may itself be null; otherwise it shows endDate.
            if (detail.endDate.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.orderFrom_layout)
                    .addView(BusReportOrderEditView(
                        DataMapper(
                            "预计结束时间:",
                            detail.preEndDate,
                            false,
                            "._."),
                        this,
                        { _, _ -> }))
            } else {
                findViewById<LinearLayout>(R.id.orderFrom_layout)
                    .addView(BusReportOrderEditView(
                        DataMapper(
                            "结束时间:",
                            detail.endDate,
                            false,
                            "._."),
                        this,
                        { _, _ -> }))
            }
            //初始化年月
            findViewById<TextView>(R.id.mTextYear).text = detail.reportMonth

        }
    }

    /**
     * A null detail or null workDays leaves the text null. A position outside the workDays range
     * throws from List.get.
     */
    fun setGroupMonth(position : Int = 0){
        val monthUiTv = findViewById<TextView>(R.id.monthUi_tv)
        monthUiTv.text  = mEffReportOrderDetail?.workDays?.get(position)?.groupMonth
    }


    /**
     * Two-line label for bill_tv when the current day has no record. The next field is the label
     * used when it does.
     */
    internal val addBillTxt = "添加\n账单"
    internal val editBillTxt = "编辑\n账单"

    /**
     * JSON text of detail.template, written by createFeeReportTravelMap. The submit handler parses
     * a new copy of it for every day.
     */
    var templateJson : String = ""

    /**
     * Installs a fixed seven-label week header starting with Sunday. It then appends one
     * BusSubReportDayFragment per workDays entry and gives the pager an adapter that returns those
     * stored instances.
     */
    internal fun showWrkDay(){
        val detail = mEffReportOrderDetail
        if (detail!=null) {
            // 显示列表数据
            val list = arrayListOf<String>("日","一","二","三","四","五","六")
            findViewById<RecyclerView>(R.id.recyclerViewWeek).adapter = BusReportWeekAdapter(list)
            detail?.workDays?.forEachIndexed { index, it ->
                mFragmentListReport.add(BusSubReportDayFragment(it))
            }
            findViewById<ViewPager2>(R.id.viewPager2).adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = mFragmentListReport.size

                override fun createFragment(position: Int): Fragment = mFragmentListReport[position]
            }
        }
    }


    /**
     * Indices passed to every GridImageAdapter by showPicture. showPicture appends to it on each
     * call and never clears it.
     */
    private val notDele = mutableListOf<Int>()
    /**
     * Rebuilds the view model's day map from detail.feeReportTravelVOList, keyed by travelDate; a
     * later record with the same date replaces an earlier one. When no day is selected yet, the
     * first record's day becomes current. For example, records for days A, B and C with an empty
     * selection give currSelectDay A, a map of A, B and C, and a submit set of just A.
     */
    internal fun createFeeReportTravelMap(){
        val detail = mEffReportOrderDetail
        if (detail!=null){
            mSharedViewModel.selectfeeReportTravelMap.clear()
            detail?.feeReportTravelVOList?.forEach{
                if (mSharedViewModel.currSelectDay.isNullOrEmpty()){
                    // The day taken from this record is also put into the submit map.
                    mSharedViewModel.currSelectDay = it?.travelDate!!
                    crateWorkDayReportMap.put(mSharedViewModel.currSelectDay!!,mSharedViewModel.currSelectDay!!)
                    selectDayMap.put(it?.travelDate!!,it?.travelDate!!)
                }
                mSharedViewModel.selectfeeReportTravelMap.put(it?.travelDate,it)
            }
            templateJson = Json.encodeToString(detail.template)
            // The record map and currSelectDay must be set before these two calls, because both
            // read the current day from them.
            showCallFeeReportTravelVOList()
            showTravelImg()
        }
    }


    /**
     * Redraws the travel section for currSelectDay, always clearing it first. With no record the
     * section stays empty and bill_tv shows the add label.
     */
    private fun showCallFeeReportTravelVOList(){
        findViewById<LinearLayout>(R.id.feeReportTravel_layout).removeAllViews()
        val vo = mSharedViewModel.selectfeeReportTravelMap.get(mSharedViewModel.currSelectDay)
        if (vo != null){
            val mContext : Context = this
            findViewById<LinearLayout>(R.id.feeReportTravel_layout)
                .addView(
                    BusReportOrderTxtView(
                        DataMapper(
                            "出发地:",
                            vo?.startAddr,
                            false,
                            "._."),
                        mContext,
                        { _, _ -> })
                )

            findViewById<LinearLayout>(R.id.feeReportTravel_layout)
                .addView(
                    BusReportOrderTxtView(
                        DataMapper(
                            "目的地:",
                            vo?.endAddr,
                            false,
                            "._."),
                        mContext,
                        { _, _ -> })
                )

            findViewById<LinearLayout>(R.id.feeReportTravel_layout)
                .addView(
                    BusReportOrderTxtView(
                        DataMapper(
                            "出车公里数:",
                            vo?.startMileage,
                            false,
                            "公里"),
                        mContext,
                        { _, _ -> })
                )

            findViewById<LinearLayout>(R.id.feeReportTravel_layout)
                .addView(
                    BusReportOrderTxtView(
                        DataMapper(
                            "收车公里数:",
                            vo?.endMileage,
                            false,
                            "公里"),
                        mContext,
                        { _, _ -> })
                )

            findViewById<LinearLayout>(R.id.feeReportTravel_layout)
                .addView(
                    BusReportOrderTxtView(
                        DataMapper(
                            "出车时间:",
                            vo?.startTime,
                            false,
                            "._."),
                        mContext,
                        { _, _ -> })
                )

            findViewById<LinearLayout>(R.id.feeReportTravel_layout)
                .addView(
                    BusReportOrderTxtView(
                        DataMapper(
                            "收车时间:",
                            vo?.endTime,
                            false,
                            "._."),
                        mContext,
                        { _, _ -> })
                )

            // One row per fee item. The row edits the item object held in the view model's record,
            // so changes reach the submitted JSON.
            vo?.feeItemDetailVOList?.forEachIndexed { index, dataMapper ->
                val vo = dataMapper
                val itemView = LayoutInflater.from(mContext).inflate(R.layout.busreportorder_itemview2,null)
                itemView.findViewById<TextView>(updatelibrary.R.id.title_tv).text = vo.itemName
                val text = itemView.findViewById<EditText>(R.id.value_tv)
                val unit = itemView.findViewById<TextView>(R.id.unit_tv)
                unit.visible()
                unit.text = vo.itemUnit
                text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                if (vo.itemValue.isNullOrEmpty()){
                    // Empty values are written back to the record as 0, so a day that is only
                    // viewed still submits 0 for those items.
                    vo.itemValue = "0"
                }
                text.setText("${vo.itemValue}")
                text.clearFocus()
                // Not focusable and grey, so the value is shown for reading and the user cannot
                // type into it here.
                text.setFocusable(false)
                text.setTextColor(Color.parseColor("#aaaaaa"))

                // RxTextView emits the current text when subscribed. skip(1) drops that first
                // value after the 300 ms debounce, and later changes are written back into
                // itemValue. The subscription is not kept or disposed.
                RxTextView.textChanges(text)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .skip(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<CharSequence> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: CharSequence) {
                            vo.itemValue = t.toString()
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }
                    })

                findViewById<LinearLayout>(R.id.feeReportTravel_layout).addView(itemView)
            }

            // The label tells the user whether the bill click will edit an existing record or
            // create a new one.
            findViewById<TextView>(R.id.bill_tv).text = editBillTxt
        } else {
            findViewById<TextView>(R.id.bill_tv).text = addBillTxt
        }

    }

    /**
     * Clears the shared static maps and the application-scoped view model, so state does not carry
     * over to the next instance of this screen.
     */
    override fun onDestroy() {
        selectDayMap.clear()
        crateWorkDayReportMap.clear()
        mSharedViewModel.recycling()
        super.onDestroy()
    }

    /**
     * Hides both image sections. It is used when the current day has no record.
     */
    private fun goneTravelImgLayout(){
        findViewById<LinearLayout>(R.id.travelImgLayout).gone()
        findViewById<LinearLayout>(R.id.endtravelImgLayout).gone()
    }
    /**
     * For the current day's record, each image section is shown only when its id list is
     * non-empty. Otherwise that section is hidden.
     */
    private fun showTravelImg(){
        val vo = mSharedViewModel.selectfeeReportTravelMap.get(mSharedViewModel.currSelectDay)
        if (vo == null){
            // 隐藏 travelImgLayout / endtravelImgLayout
            goneTravelImgLayout()
        } else {
            // 判断 vo.beginTravelImageFileIdList
            if(!vo?.beginTravelImageFileIdList.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.travelImgLayout).visible()
                showPicture(findViewById<RecyclerView>(R.id.travelImgRv).context, vo?.beginTravelImageFileIdList!!,findViewById(R.id.travelImgRv))
            } else {
                findViewById<LinearLayout>(R.id.travelImgLayout).gone()
            }

            if (!vo?.endTravelImageFileIdList.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.endtravelImgLayout).visible()
                showPicture(findViewById<RecyclerView>(R.id.endTravelImgRv).context, vo?.endTravelImageFileIdList!!,findViewById(R.id.endTravelImgRv))
            } else {
                findViewById<LinearLayout>(R.id.endtravelImgLayout).gone()
            }

        }
    }

    /**
     * Fills a four-column grid with the given image paths and sets up preview on tap. Nothing
     * happens when the list is empty.
     */
    private fun showPicture(mContext : Context, list : List<String>,mRecyclerView : RecyclerView){
        // The add-picture callback does nothing, so the grid only displays images.
        val adapter = GridImageAdapter(mContext, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
            }
        })
        adapter.setNotDele(notDele)

        val selectList = mutableListOf<String>()
        if (list!=null) {
            if (list.isNotEmpty()) {
                selectList.clear()
                list.forEach {
                    selectList.add(it!!)
                }

                // 点击回调
                adapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(v: View?, position: Int) {
                        // 预览图片
                        val medias = selectList.map { LocalMedia().apply { path = it } }
                        // Casts the context to Activity. The callers pass the RecyclerView's
                        // context, which is this activity.
                        PictureSelector.create(mContext as Activity).themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                            .loadImageEngine(GlideImageEngine()).openExternalPreview(position, medias)
                    }
                })
                val manager = FullyGridLayoutManager(
                    mContext,
                    4, RecyclerView.VERTICAL, false
                )
                mRecyclerView.setLayoutManager(manager)
                // Spacing is added only when none exists yet, so calling this again for the same
                // RecyclerView does not stack gaps.
                if (mRecyclerView.itemDecorationCount == 0) {
                    mRecyclerView.addItemDecoration(
                        GridSpacingItemDecoration(
                            4,
                            ScreenUtils.dip2px(mContext, 8F), false
                        )
                    )
                }
                mRecyclerView.adapter = adapter


                //添加数据
                val items = mutableListOf<LocalMedia>()
                selectList.forEachIndexed { index, s ->
                    val item = LocalMedia()
                    item.path = s
                    // The id is the image's index in this list. The same index is added to
                    // notDele.
                    item.id = index.toLong()
                    items.add(item)
                    notDele.add(index)
                }
                adapter.data.clear()
                adapter.data.addAll(items)
                // The maximum is set to the number of images shown, so it matches the list size.
                adapter.setSelectMax(items.size)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
