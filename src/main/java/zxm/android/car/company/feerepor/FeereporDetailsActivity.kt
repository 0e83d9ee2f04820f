/*
 * Shows one fee approval request and lets the current approver accept or reject it. initConfig
 * sets up the title bar and the two action buttons, reads flowId and state from the launching
 * Intent, and calls getData. getData posts flowId to the detail endpoint and fills the form from
 * the FeeReportDetailVo2 reply. That reply also supplies mNodId, mTaskType, mUseWay and
 * custRentFee, which approveFee and the per-day adapter read later, so nothing can be submitted
 * until a reply has set mNodId. Multi-day trips go through showData and setAdater, single trips
 * are drawn inline as label rows, and approveFee posts the decision and closes the screen on
 * success.
 */
package zxm.android.car.company.feerepor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.view.DataView4
import zxm.android.car.company.feerepor.timeview.TimeLineAdapter
import zxm.android.car.company.feerepor.timeview.TimeLineModel
import zxm.android.car.company.feerepor.vo.FeeReportDetailVo2
import zxm.android.car.company.reportorde.GlideImageLoader2
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.picture.FullyGridLayoutManager
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.view.DG_ListView
import zxm.android.car.view.ninegridview.EditorNineGridView
import zxm.android.car.view.ninegridview.GlideImageLoader
import zxm.android.car.view.ninegridview.INineGridImageLoader
import zxm.android.car.view.ninegridview.NineGridBean
import zxm.android.car.view.viewgroup.adapter.CommonAdapter
import zxm.android.car.view.viewgroup.adapter.ViewHolder
import zxm.util.ContactUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 * 费用申请单详情
 *
 */
class FeereporDetailsActivity : SyBaseActivity() {
    /**
     * Layout resource for this screen; the ids looked up through the activity's own findViewById
     * calls below belong to it.
     */
    override fun getLayout(): Int {
        return R.layout.activity_feerepor_details2
    }

    /**
     * Raised by mRefreshReceiver whenever the refresh broadcast arrives; nothing here resets it.
     */
    private var mIsRefreshData = false //是否需要刷新数据
    /**
     * Copied from the detail reply; setAdater uses it to choose which start and end rows each day
     * shows (1 shows all, 2 hides the end rows, 3 hides the start rows).
     */
    var mTaskType = 0 // 任务类别：1.出车
    /**
     * Copied from the detail reply; a value of 4 makes the per-day rent unit read per month, and
     * any other value makes it read per day.
     */
    var mUseWay = 0 // 用车方式
    /**
     * Read from the launching Intent with a default of 0; only the value 1 reveals the approve and
     * reject menu once the details arrive.
     */
    var state = 0
    /**
     * Request id from the Intent extra "flowId". It is sent with both the detail query and the
     * approval, and both action buttons do nothing while it is null or empty.
     */
    var flowId: String? = ""
    /**
     * Approval node id. Only a successful detail reply fills it, so both action buttons stay inert
     * until that reply has been handled.
     */
    var mNodId: String? = ""

    /**
     * Registered in initConfig for BroadcastFlag.BillActivity_Action_Refresh and unregistered in
     * onDestroy; its only effect is to raise mIsRefreshData.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the soft keyboard is hidden even when it was
        // left open by another screen.
        KeyboardUtil.hideKeyBoard(this)
    }

    override fun initConfig() {
        // Dark status bar icons, with top_view passed to the immersion bar as the status bar view
        // at the top of the layout.
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
        // Must stay paired with unregisterReceiver in onDestroy. Because registration happens once
        // here and not in onResume, the flag is also raised while another screen covers this one.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        // The right title action is hidden, and its click handler below is empty, so the title bar
        // only reacts to the back arrow.
        titleBar.rightView.invisible()
            titleBar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(v: View?) {
                        // The keyboard is hidden before finish, using the same call that onResume
                        // makes.
                        KeyboardUtil.hideKeyBoard(this@FeereporDetailsActivity)
                    finish()
                }

                override fun onTitleClick(v: View?) {}
                override fun onRightClick(v: View?) {}
            })
        titleBar.setTitle("费用审批详情")
        setLeftIconSize(titleBar)
        setRightIconSize(titleBar)
        // flowId has to be read before getData, which sends it. A missing extra leaves it null,
        // and the button guards below then return early.
        flowId = intent.getStringExtra("flowId")
        getData()
        // Approve button: requires both flowId and mNodId, then sends isAgree = 1 with no reason.
        findViewById<TextView>(R.id.sub_approveFee_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(flowId.isNullOrEmpty()){
                    return
                }
                if(mNodId.isNullOrEmpty()){
                    return
                }
                approveFee(1)
            }
        })
        // Reject button: uses the same two guards, but first asks for a reason through createEdit,
        // which calls approveFee with isAgree = 0.
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(flowId.isNullOrEmpty()){
                    return
                }
                if(mNodId.isNullOrEmpty()){
                    return
                }
                createEdit()
            }
        })
        // state is assigned here after getData has been started; it is read only inside getData's
        // reply handler, to show or hide layout_menu.
        state = intent.getIntExtra("state",0)
        val timeLineRv = findViewById<RecyclerView>(R.id.time_line_recycler)
        // timeLineAdapter is a field built at construction over mTimeLineModelList, so the reply
        // handler only has to refill that list and notify the adapter.
        timeLineRv.adapter = timeLineAdapter
    }
    /**
     * Opens a centred BoxCenterPopup through XPopup that can be dismissed with Back. Its callback
     * hides the keyboard, ignores an empty string, and otherwise submits a rejection using the
     * text as the reason; for example, entering "no" leads to approveFee(0, "no").
     */
    private fun createEdit() {
        val popupView = BoxCenterPopup(
            this,
            object : BoxCenterPopup.C {
                override fun call(str: String) { //编辑框
                    KeyboardUtil.hideKeyBoard(this@FeereporDetailsActivity)
                    if (str.length == 0){
                        return
                    }
                    approveFee(0,str)
                }
            })
        val builder = XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
        builder.asCustom(popupView)
            .show()
    }

    /**
     * Posts the decision for the current flowId and mNodId as JSON to API.feereportapproveFee
     * while a loading dialog is shown. isAgree is 1 for approve and 0 for reject, and
     * approveReason is added only when non-empty, so an approval sends three keys and a rejection
     * from createEdit sends four. On success it shows a toast, broadcasts the list screen's
     * refresh action and finishes; the dialog is dismissed in onFinish rather than in
     * handleSuccess.
     */
    private fun approveFee(isAgree : Int, approveReason : String=""){
        val loading = DialogUtil.createAVLoadingDialog(
            this@FeereporDetailsActivity,
            "提交中",
            "提交中"
        )
        loading.show()
        // A local map, kept separate from the map field that getData clears and reuses.
        val map = HashMap<String, Any?>()
        map["isAgree"] = isAgree
        map["flowId"] = flowId
        map["nodId"] = mNodId
        if(approveReason.isNotEmpty()){
            map["approveReason"] = approveReason
        }
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance()
            .post(API.feereportapproveFee, json, object : HoCallback<Any>() {
                override fun onErrorResponse(err: String) {
                }
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("提交成功")
                    // The list screen is told to refresh before this screen closes, so the decided
                    // request can be reloaded there.
                    sendBroadcast(Intent(FeereporListActivity.FeereporListActivity_Action_Refresh))
                    finish()
                }
                override fun onFinish() {
                    super.onFinish()
                    loading.dismiss()
                }
            })

    }

    /**
     * Reuses the map field, clearing it first so that only flowId is sent, and posts it to
     * API.queryFeeApproveDetail. The handler returns early on a null body. Otherwise it fills the
     * header fields and stores mTaskType, mUseWay, custRentFee and mNodId for later use. It then
     * refills the timeline and draws the trip section by driveServiceType: 2 goes through
     * showData, 1 is laid out inline, and any other value adds no trip rows.
     */
    private fun getData() {
        map.clear()
        map["flowId"] = flowId
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance()
            .post(API.queryFeeApproveDetail, json, object : HoCallback<FeeReportDetailVo2>() {
                override fun onErrorResponse(err: String) {}
                override fun handleSuccess(json: String, response: HoBaseResponse<FeeReportDetailVo2>) {
                    val body = response.body
                    if (body == null) return
                    mTaskType = body.taskType
                    mUseWay = body.useWay
                    // taskType 1 to 3 choose the driver label and dispatch text; for example, 2
                    // sets 送车司机 and 送车. Positive values above 3 show both rows but leave their
                    // texts unchanged.
                    if (body.taskType > 0) {
                        findViewById<LinearLayout>(R.id.taskType_layout).visible()
                        findViewById<LinearLayout>(R.id.pubType_ll).visible()
                        when (body.taskType) {
                            1 -> {
                                  findViewById<TextView>(R.id.dirve_title_tv).text = "司机"
                                  findViewById<TextView>(R.id.pubType_tv).text = "配驾"
                            }
                            2 -> {
                                findViewById<TextView>(R.id.dirve_title_tv).text = "送车司机"
                                findViewById<TextView>(R.id.pubType_tv).text = "送车"
                            }
                            3 -> {
                                findViewById<TextView>(R.id.dirve_title_tv).text = "接车司机"
                                findViewById<TextView>(R.id.pubType_tv).text = "接车"
                            }
                        }
                        // For taskType 1 the taskType block is first shown and then hidden again
                        // here, leaving only pubType_ll visible.
                        if (body.taskType == 1){
                            findViewById<LinearLayout>(R.id.taskType_layout).gone()
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.taskType_layout).gone()
                    }
                    findViewById<EditText>(R.id.custMaxKilo_et).setText(body.custMaxKilo)
                    findViewById<EditText>(R.id.custMaxTime_et).setText(body.custMaxTime)
                    findViewById<EditText>(R.id.carLicense_et).setText(body.carLicense)
                    findViewById<EditText>(R.id.custWayName_et).setText(body.custWayName)
                    // Stored before any per-day adapter is built, because the reportMonth rent row
                    // below and every per-day item in setAdater read custRentFee.
                    custRentFee = body.rentFee

                    // The driver row is shown only when the reply names a driver; driver_et is
                    // filled either way.
                    if(body.driver.isNullOrEmpty()){
                        findViewById<ConstraintLayout>(R.id.driver_cl).gone()
                    }else{
                        findViewById<ConstraintLayout>(R.id.driver_cl).visible()
                    }

                    findViewById<EditText>(R.id.driver_et).setText(body.driver)
                    findViewById<EditText>(R.id.endAddr_et).setText(body.endAddr)
                    findViewById<EditText>(R.id.preEndDate_et).setText(body.preEndDate)
                    findViewById<EditText>(R.id.reportUserName_et).setText(body.reportUserName)
                    findViewById<ImageView>(R.id.ic_phone_image).setOnClickListener{
                        ContactUtil.dial(this@FeereporDetailsActivity,body.reportUserTel)
                    }
                    findViewById<EditText>(R.id.reportUserTel_et).setText(body.reportUserTel)
                    findViewById<EditText>(R.id.startAddr_et).setText(body.startAddr)
                    findViewById<EditText>(R.id.startDate_et).setText(body.startDate)

                    // An empty preEndDate hides the end date row, although endDate_et is still set
                    // below with that empty value.
                    if(body.preEndDate.isNullOrEmpty()){
                        findViewById<ConstraintLayout>(R.id.endDate_cl).gone()
                    }
                    // This assignment is what lets the approve and reject buttons pass their
                    // mNodId guard.
                    mNodId = body.nodId
                    // A non-empty reportMonth shows both the month row and the rent row. Otherwise
                    // their visibility stays as the layout declares it.
                    if(!body.reportMonth.isNullOrEmpty()){
                        findViewById<ConstraintLayout>(R.id.reportMonth_cl).visible()
                        findViewById<EditText>(R.id.reportMonth_et).setText(body.reportMonth)

                        findViewById<ConstraintLayout>(R.id.rentFee_cl).visible()
                        findViewById<EditText>(R.id.rentFee_et).setText(custRentFee)
                    }
                    findViewById<EditText>(R.id.endDate_et).setText(body.preEndDate)
                    // With no travel dates, the multi-day area is hidden; the single-trip path
                    // below hides it as well.
                    if(body.travelDateList.isNullOrEmpty()){
                        findViewById<LinearLayout>(R.id.data_layout).gone()
                    }
                    // The approve and reject menu appears only when the launching Intent passed
                    // state 1.
                    if(state == 1){
                        findViewById<LinearLayout>(R.id.layout_menu).visible()
                    }else{
                        findViewById<LinearLayout>(R.id.layout_menu).gone()
                    }
                    // The whole nodeList becomes a single TimeLineModel, so the timeline list has
                    // exactly one element after this. An empty nodeList leaves the current
                    // timeline contents unchanged.
                    if(!body.nodeList.isNullOrEmpty()){
                        mTimeLineModelList.clear()
                        val timeLineModel = TimeLineModel(body.nodeList)
                        mTimeLineModelList.add(timeLineModel)
                        timeLineAdapter.notifyDataSetChanged()
                    }
                    // Multi-day service: the date tags and the selected day's details are built by
                    // showData.
                    if(body.driveServiceType == 2){
                        showData(body.travelDateList,body.feeReportTravelVOList)


                    }
                    if(body.driveServiceType == 1){
                        //单次
                        if(!body.feeReportTravelVOList.isNullOrEmpty()){
                            findViewById<View>(R.id.selfdriving_line_v).gone()
                            findViewById<LinearLayout>(R.id.selfdriving_layout).visible()
                            // Only the first element of feeReportTravelVOList is used. The
                            // container is cleared first so that a second reply does not add
                            // duplicate rows.
                            findViewById<LinearLayout>(R.id.selfdriving_layout).removeAllViews()
                            val feeReportTravelVONDTO = body.feeReportTravelVOList[0]
                            if(!feeReportTravelVONDTO.startAddr.isNullOrEmpty()){
                                findViewById<LinearLayout>(R.id.selfdriving_layout)
                                    .addView(DataView4(this@FeereporDetailsActivity,"送车地点",feeReportTravelVONDTO.startAddr))
                            }
                            if(!feeReportTravelVONDTO.startTime.isNullOrEmpty()){
                                findViewById<LinearLayout>(R.id.selfdriving_layout)
                                    .addView(DataView4(this@FeereporDetailsActivity,"送车时间",feeReportTravelVONDTO.startTime))
                            }
                            if(!feeReportTravelVONDTO.endAddr.isNullOrEmpty()){
                                findViewById<LinearLayout>(R.id.selfdriving_layout)
                                    .addView(DataView4(this@FeereporDetailsActivity,"接车地点",feeReportTravelVONDTO.endAddr))
                            }
                            if(!feeReportTravelVONDTO.endTime.isNullOrEmpty()){
                                findViewById<LinearLayout>(R.id.selfdriving_layout)
                                    .addView(DataView4(this@FeereporDetailsActivity,"接车时间",feeReportTravelVONDTO.endTime))
                            }
                            // The overtime row, and later the over-kilometre row, is skipped when
                            // the value is empty or exactly the string "0"; a value such as "0.0"
                            // still produces a row.
                            if(!feeReportTravelVONDTO.overTime.isNullOrEmpty() && "0" != feeReportTravelVONDTO.overTime){
                                findViewById<LinearLayout>(R.id.selfdriving_layout)
                                    .addView(DataView4(this@FeereporDetailsActivity,"超时",feeReportTravelVONDTO.overTime,"小时"))
                            }
                            if(!feeReportTravelVONDTO.startMileage.isNullOrEmpty()){
                                // The start mileage label follows taskType: 1 gives 出车公里, 2 gives
                                // 送车公里, 3 gives 接车公里, and any other value falls back to 送车公里.
                                when(body.taskType){
                                    1 -> findViewById<LinearLayout>(R.id.selfdriving_layout)
                                        .addView(DataView4(this@FeereporDetailsActivity,"出车公里",feeReportTravelVONDTO.startMileage,"公里"))
                                    2 -> findViewById<LinearLayout>(R.id.selfdriving_layout)
                                        .addView(DataView4(this@FeereporDetailsActivity,"送车公里",feeReportTravelVONDTO.startMileage,"公里"))
                                    3 -> findViewById<LinearLayout>(R.id.selfdriving_layout)
                                        .addView(DataView4(this@FeereporDetailsActivity,"接车公里",feeReportTravelVONDTO.startMileage,"公里"))
                                    else -> findViewById<LinearLayout>(R.id.selfdriving_layout)
                                        .addView(DataView4(this@FeereporDetailsActivity,"送车公里",feeReportTravelVONDTO.startMileage,"公里"))
                                }

                            }
                            if(!feeReportTravelVONDTO.endMileage.isNullOrEmpty()){
                                // The end mileage label: 1 gives 收车公里, 2 gives 送车公里, 3 gives 接车公里,
                                // and any other value gives 接车公里.
                                when(body.taskType){
                                    1 -> findViewById<LinearLayout>(R.id.selfdriving_layout)
                                        .addView(DataView4(this@FeereporDetailsActivity,"收车公里",feeReportTravelVONDTO.endMileage,"公里"))
                                    2 -> findViewById<LinearLayout>(R.id.selfdriving_layout)
                                        .addView(DataView4(this@FeereporDetailsActivity,"送车公里",feeReportTravelVONDTO.endMileage,"公里"))
                                    3 -> findViewById<LinearLayout>(R.id.selfdriving_layout)
                                        .addView(DataView4(this@FeereporDetailsActivity,"接车公里",feeReportTravelVONDTO.endMileage,"公里"))
                                    else -> findViewById<LinearLayout>(R.id.selfdriving_layout)
                                        .addView(DataView4(this@FeereporDetailsActivity,"接车公里",feeReportTravelVONDTO.endMileage,"公里"))
                                }
                            }
                            if(!feeReportTravelVONDTO.overKilo.isNullOrEmpty() && "0" != feeReportTravelVONDTO.overKilo){
                                findViewById<LinearLayout>(R.id.selfdriving_layout)
                                    .addView(DataView4(this@FeereporDetailsActivity,"超公里",feeReportTravelVONDTO.overKilo,"公里"))
                            }
                            if(!feeReportTravelVONDTO.travelDetail.isNullOrEmpty()){
                                findViewById<LinearLayout>(R.id.selfdriving_layout)
                                    .addView(DataView4(this@FeereporDetailsActivity,"详细行程",feeReportTravelVONDTO.travelDetail))
                            }
                            // Each fee item with a name becomes one row showing its value and
                            // unit; items without a name add no row.
                            if(!feeReportTravelVONDTO.feeItemDetailVOList.isNullOrEmpty()){
                                for (feeItemDetailDto in feeReportTravelVONDTO.feeItemDetailVOList) {
                                    if(!feeItemDetailDto.itemName.isNullOrEmpty()){
                                        findViewById<LinearLayout>(R.id.selfdriving_layout)
                                            .addView(DataView4(this@FeereporDetailsActivity,feeItemDetailDto.itemName,feeItemDetailDto.itemValue,feeItemDetailDto.itemUnit))
                                    }
                                }
                            }
                            if(!feeReportTravelVONDTO.beginTravelImageFileIdList.isNullOrEmpty()){
                                //待发车回显图片
                                        findViewById<LinearLayout>(R.id.pic_ll).visible()
                                        // Nested scrolling is turned off so the grid moves with
                                        // the page. The touch listener returns false, so it never
                                        // consumes events.
                                        findViewById<RecyclerView>(R.id.pic_rv1).setHasFixedSize(true)
                                        findViewById<RecyclerView>(R.id.pic_rv1).isNestedScrollingEnabled = false
                                        findViewById<RecyclerView>(R.id.pic_rv1).setOnTouchListener(touch)
                                        showPicture(this@FeereporDetailsActivity,feeReportTravelVONDTO.beginTravelImageFileIdList,findViewById(R.id.pic_rv1));
                            }
                            // End-of-trip images get the same grid setup in pic_rv2 that the start
                            // images get in pic_rv1.
                            if(!feeReportTravelVONDTO.endTravelImageFileIdList.isNullOrEmpty()){
                                findViewById<LinearLayout>(R.id.pic_ll2).visible()
                                findViewById<RecyclerView>(R.id.pic_rv2).setHasFixedSize(true)
                                findViewById<RecyclerView>(R.id.pic_rv2).isNestedScrollingEnabled = false
                                findViewById<RecyclerView>(R.id.pic_rv2).setOnTouchListener(touch)
                                showPicture(this@FeereporDetailsActivity,feeReportTravelVONDTO.endTravelImageFileIdList,findViewById(R.id.pic_rv2));
                            }
                            // data_layout holds the multi-day views and is hidden for every single
                            // trip, whatever was shown there before.
                            findViewById<LinearLayout>(R.id.data_layout).gone()
                        }
                    }
                }
            })
    }

    /**
     * Returns false for every event, so the RecyclerView still processes each touch itself.
     */
    val touch = View.OnTouchListener { _, _ ->
        false
    }



    /**
     * Fills recyclerView with a read-only image grid of four columns built from urls. Each url
     * becomes a LocalMedia whose id is its index, the adapter's data is replaced with these items,
     * and its selection maximum is set to their count. Tapping an item opens XPopup's image viewer
     * over the whole list at that position, loading images with GlideImageLoader2. An empty urls
     * list leaves the RecyclerView untouched.
     */
    fun showPicture(context : Context,urls : List<String>,recyclerView: RecyclerView){

        val imganAdapter = GridImageAdapter(context,object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
            }

            override fun onDeletePicClick(position: Int) {
            }
        });
        // notDele is a single list for the whole activity, and each call appends the indices 0 to
        // n-1 to it. After three start images and two end images, for example, it holds 0, 1, 2,
        // 0, 1.
        imganAdapter.setNotDele(notDele);
        val imgList = ArrayList<String>()
        if(urls.isNotEmpty()){
            imgList.clear()
            for (item in urls) {
                imgList.add(item)
            }
            val list = imgList
            imganAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // The tapped item's fiv image is passed to the viewer as its source view, and
                    // the viewer opens at the same position in list.
                    val iv = view!!.findViewById<ImageView>(R.id.fiv)
                    XPopup.Builder(context)
                        .asImageViewer(
                            iv,position,list,object : OnSrcViewUpdateListener{
                                override fun onSrcViewUpdate(
                                    popupView: ImageViewerPopupView?,
                                    position: Int
                                ) {

                                }

                            },
                            GlideImageLoader2.ImageLoader()
                        )
                        .show();
                }
            })
            recyclerView.setLayoutManager(FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
            // Item spacing is 8dp converted to pixels for four columns, with edge spacing turned
            // off.
            recyclerView.addItemDecoration(GridSpacingItemDecoration(4, ScreenUtils.dip2px(context, 8f), false));
            recyclerView.setAdapter(imganAdapter);
            val allList = ArrayList<LocalMedia>()
            // For urls [a, b], this builds LocalMedia(path a, id 0) and LocalMedia(path b, id 1),
            // and adds 0 and 1 to notDele.
            for(i in 0..list.size-1){
                val item = list[i]
                val localMedia = LocalMedia()
                localMedia.setPath(item)
                localMedia.setId(i.toLong())
                allList.add(localMedia)
                notDele.add(i);
            }
            // The adapter's existing data is cleared before the new items are added, so each call
            // shows only this call's images.
            imganAdapter.getData().clear();
            imganAdapter.getData().addAll(allList);
            imganAdapter.setSelectMax(allList.size);
            imganAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The date that showData selects first; it is used as the key into datasMap.
     */
    var firstIndex = ""
    /**
     * Indices handed to every GridImageAdapter through setNotDele; showPicture only appends to
     * this list.
     */
    val notDele = ArrayList<Int>()

    /**
     * Maps travelDate to that day's travel bean. showData fills it only when the date and bean
     * counts match.
     */
    val datasMap = HashMap<String, FeeReportDetailVo2.FeeReportTravelVOListBean>()
    /**
     * Holds the single selected date as both key and value; it is cleared before each new
     * selection.
     */
    val selectMap = HashMap<String, String>()
    /**
     * Builds one tag per date in dayLayout and shows the first date's bean through setAdater. If
     * either list is null or empty, it returns before anything changes. Tapping a tag deselects
     * every tag, selects the tapped one and, if datasMap has a bean for that date, makes it the
     * only element of list and rebuilds the adapter.
     */
    fun showData(
        travelDateList: List<String>?,
        feeReportTravelVOList: List<FeeReportDetailVo2.FeeReportTravelVOListBean>?
    ) {
        if (travelDateList == null || travelDateList.isEmpty()){
            return
        }
        if (feeReportTravelVOList == null || feeReportTravelVOList.isEmpty()){
            return
        }
        if(travelDateList != null && travelDateList.isNotEmpty()){
            // The line limit is lifted while the tags are added and set back to 2 afterwards.
            findViewById<QMUIFloatLayout>(R.id.dayLayout).setMaxLines(Int.MAX_VALUE)
            findViewById<QMUIFloatLayout>(R.id.dayLayout).removeAllViews();
            for (date in travelDateList) {
                val v: View = LayoutInflater.from(this).inflate(R.layout.special_item_sku, null)
                val tvAttrTag = v.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.text = date
                tvAttrTag.tag = date

                tvAttrTag.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The view's tag holds the date string assigned above, and that string is
                        // the key used for selectMap and datasMap.
                        val lable = v!!.tag as String
                        for (i in 0..findViewById<QMUIFloatLayout>(R.id.dayLayout).childCount-1){
                            val childAt = findViewById<QMUIFloatLayout>(R.id.dayLayout).getChildAt(i)
                            val tvAttrTag = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                            tvAttrTag.isSelected = false
                        }
                        // tvAttrTag here is the captured tag for this date, which the loop has
                        // just deselected, so this toggle always leaves it selected.
                        tvAttrTag.setSelected(!tvAttrTag.isSelected());
                        selectMap.clear()
                        selectMap.put(lable,lable)
                        val beanTab = datasMap.get(lable)
                        if(beanTab != null){
                            list.clear()
                            list.add(beanTab)
                            setAdater()
                        }
                    }
                })
                findViewById<QMUIFloatLayout>(R.id.dayLayout).addView(v);
            }
            firstIndex = travelDateList[0]
            findViewById<QMUIFloatLayout>(R.id.dayLayout).setMaxLines(2);
            val childAt = findViewById<QMUIFloatLayout>(R.id.dayLayout).getChildAt(0)
            // Marks the first inflated tag view as selected, to match the first date being shown
            // below.
            childAt.isSelected = true
            selectMap[travelDateList[0]] = travelDateList[0]
            // Beans are keyed by their travelDate only when both lists have the same length. With
            // three dates and two beans, for example, nothing is added, so unless datasMap already
            // holds these dates no tag finds a bean.
            if(travelDateList.size == feeReportTravelVOList.size){
                for (bean in feeReportTravelVOList) {
                    datasMap[bean.travelDate] = bean
                }
            }
            val beanTab = datasMap[firstIndex]
            if(beanTab != null){
                list.clear()
                list.add(beanTab)
                setAdater()
            }

        }
    }

    /**
     * Rebuilt on every setAdater call; only the latest instance is attached to dg_listView.
     */
    var adapter: CommonAdapter<FeeReportDetailVo2.FeeReportTravelVOListBean>? = null
    /**
     * Holds at most the one selected day's bean, because both selection paths clear it before
     * adding a bean.
     */
    val list = ArrayList<FeeReportDetailVo2.FeeReportTravelVOListBean>()
    /**
     * Creates a new CommonAdapter over list and attaches it to dg_listView. It is called each time
     * a day is selected and once for the initial date.
     */
    fun setAdater(){
        adapter = object : CommonAdapter<FeeReportDetailVo2.FeeReportTravelVOListBean>(
            this, list,
            R.layout.adapter_details_peer_item9
        ) {
            override fun convert(
                holder: ViewHolder,
                bean: FeeReportDetailVo2.FeeReportTravelVOListBean,
                outposition: Int
            ) {
                holder.setText(R.id.startAddr_et, bean.startAddr)
                holder.setText(R.id.endAddr_et, bean.endAddr)
                holder.setText(R.id.startTime_et, bean.startTime)
                holder.setText(R.id.endTime_et, bean.endTime)
                holder.setText(R.id.overTime_et, bean.overTime)
                holder.setText(R.id.startMileage_et, bean.startMileage)
                holder.setText(R.id.endMileage_et, bean.endMileage)
                holder.setText(R.id.overMileage_et, bean.overMileage)

                // Row visibility by task type: 1 shows all six start and end rows, 2 hides the end
                // rows, 3 hides the start rows, and any other value leaves the rows as they are.
                val constraintLayoutAddr = holder.getView<ConstraintLayout>(R.id.startAddr_cl)
                val constraintLayoutEndAddr = holder.getView<ConstraintLayout>(R.id.endAddr_cl)

                val constraintLayoutTime = holder.getView<ConstraintLayout>(R.id.startTime_cl)
                val constraintLayoutEndTime = holder.getView<ConstraintLayout>(R.id.endTime_cl)

                val constraintLayoutMileage = holder.getView<ConstraintLayout>(R.id.startMileage_cl)
                val constraintLayoutEndMileage = holder.getView<ConstraintLayout>(R.id.endMileage_cl)

                val linearLayoutTravel = holder.getView<LinearLayout>(R.id.travelDateLayout)
                val travelDate_tv = holder.getView<TextView>(R.id.travelDate_tv)

                if(bean.travelDetail.isNullOrEmpty()){
                    linearLayoutTravel.gone()
                }else{
                    travelDate_tv.text = bean.travelDetail
                    linearLayoutTravel.visible()
                }

                /**
                 * 一天的地点时间不同展示，编辑状态和详情不同
                 */
                if (mTaskType == 1) {
                    constraintLayoutAddr.visible()
                    constraintLayoutTime.visible()
                    constraintLayoutEndAddr.visible()
                    constraintLayoutEndTime.visible()
                    constraintLayoutMileage.visible()
                    constraintLayoutEndMileage.visible()
                } else if (mTaskType == 2) {
                    constraintLayoutEndAddr.gone()
                    constraintLayoutEndTime.gone()
                    constraintLayoutEndMileage.gone()
                } else if (mTaskType == 3) {
                    constraintLayoutAddr.gone()
                    constraintLayoutTime.gone()
                    constraintLayoutMileage.gone()
                }
                // The rent shown is the request-level custRentFee, the same for every day. The "元"
                // written first is always replaced, by 元/月 when mUseWay is 4 and by 元/天 otherwise.
                holder.setText(R.id.rentFee_et, custRentFee)
                holder.setText(R.id.rentFee_unint_tv, "元")
                if (mUseWay == 4) {
                    holder.setText(R.id.rentFee_unint_tv, "元/月")
                } else {
                    holder.setText(R.id.rentFee_unint_tv, "元/天")
                }
                // The overtime and over-mileage rows follow the same rule as the single-trip path:
                // they are hidden when empty or exactly "0".
                if (bean.overTime.isNullOrEmpty() || "0" == bean.overTime) {
                    val overTime_cl = holder.getView<View>(R.id.overTime_cl)
                    overTime_cl.gone()
                } else {
                    val overTime_cl = holder.getView<View>(R.id.overTime_cl)
                    overTime_cl.visible()
                }

                if (bean.overMileage.isNullOrEmpty() || "0" == bean.overMileage) {
                    val overMileage_cl = holder.getView<View>(R.id.overMileage_cl)
                    overMileage_cl.gone()
                } else {
                    val overMileage_cl = holder.getView<View>(R.id.overMileage_cl)
                    overMileage_cl.visible()
                }

                // The fee item list is hidden when its only item has an empty value, name and id.
                // With two or more items it stays visible even if every field is empty.
                val gridView_child = holder.getView<DG_ListView>(R.id.item_lv)
                if (!bean.feeItemDetailVOList.isNullOrEmpty()) {
                    gridView_child.visible()
                    showChildAdapter(gridView_child, bean.feeItemDetailVOList)
                    // 唯一一项全为空时隐藏列表
                    if (bean.feeItemDetailVOList.size == 1) {
                        for (firstAllId in bean.feeItemDetailVOList) {
                            if (firstAllId.itemValue.isNullOrEmpty() && firstAllId.itemName.isNullOrEmpty() && firstAllId.itemId.isNullOrEmpty()) {
                                gridView_child.gone()
                            }
                        }
                    }
                } else {
                    // With no fee items, the adapter is cleared and the list hidden, so the list
                    // does not keep items from an earlier bind.
                    gridView_child.adapter = null
                    gridView_child.gone() }
                //照片列表
                val nineGridView_fl = holder.getView<FrameLayout>(R.id.nineGridView_fl)
                // tClassList is handed to the loader before it is filled, and the loop below
                // appends to this same list.
                val tClassList = java.util.ArrayList<String>()
                val mNineGridView2 = holder.getView<EditorNineGridView>(R.id.carPicture_gridRV)
                val imageLoader = GlideImageLoader()
                imageLoader.setUrlImage(tClassList)
                mNineGridView2.setImageLoader(imageLoader)
                // Read-only grid settings are applied on every bind: 3 columns, up to 9 images,
                // single-image size 90 with ratio 0.8, and spacing 4.
                mNineGridView2.setColumnCount(3)
                mNineGridView2.setIsEditMode(false)
                mNineGridView2.setSingleImageSize(90)
                mNineGridView2.setSingleImageRatio(0.8f)
                mNineGridView2.setMaxNum(9)
                mNineGridView2.setSpcaeSize(4)
                if(!bean.beginTravelImageFileIdList.isNullOrEmpty()){
                    nineGridView_fl.visible()
                    val listBean = java.util.ArrayList<NineGridBean>()
                    for (tlass in bean.beginTravelImageFileIdList) {
                        // Each image id is used for all three NineGridBean fields.
                        listBean.add(NineGridBean(tlass, tlass, tlass))
                        tClassList.add(tlass)
                    }
                    mNineGridView2.setDataList(listBean)
                }else{
                    nineGridView_fl.gone()
                }

            }
        }
        // Attaching the adapter is what displays the rows; list itself is only read through the
        // adapter.
        val home_dgListView: DG_ListView = findViewById(R.id.dg_listView)
        home_dgListView.adapter = adapter
    }

    /**
     * Backing list for timeLineAdapter. getData replaces its contents and then notifies the
     * adapter.
     */
    val mTimeLineModelList: MutableList<TimeLineModel> = ArrayList()
    val timeLineAdapter: TimeLineAdapter = TimeLineAdapter(mTimeLineModelList)

    /**
     * Binds the fee items to itemLv. An item without a name collapses its row to gone, although
     * its name, value and unit are still written to the row.
     */
    private fun showChildAdapter(itemLv: DG_ListView, feeItemDetailList: List<FeeReportDetailVo2.FeeReportTravelVOListBean.FeeItemDetailVOListBean>) {
        itemLv.adapter = object :
            CommonAdapter<FeeReportDetailVo2.FeeReportTravelVOListBean.FeeItemDetailVOListBean>(
                this, feeItemDetailList, R.layout.adapter_details_peer_item_child10
            ) { //界面适配器

            override fun convert(
                holder: ViewHolder,
                bean: FeeReportDetailVo2.FeeReportTravelVOListBean.FeeItemDetailVOListBean,
                outposition: Int
            ) {
                if (bean.itemName.isNullOrEmpty()){
                    holder.convertView.gone()
                }else{
                    holder.convertView.visible()
                }
                holder.setText(R.id.itemName_et, bean.itemName)
                holder.setText(R.id.itemValue_et, bean.itemValue)
                holder.setText(R.id.itemUnit_tv, bean.itemUnit)

            }
        }
    }

    /**
     * Request map that getData clears on every call before adding flowId.
     */
    val map: MutableMap<String, Any?> = HashMap()
    /**
     * Request-level rent fee taken from the detail reply; both the reportMonth row and every
     * per-day item display it.
     */
    var custRentFee: String? = ""

    /**
     * Unregisters the receiver before calling super, matching the single registerReceiver call in
     * initConfig.
     */
    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
