/*
 * Shows the details of one fee report, loaded by the flowId passed in the launching intent.
 * initConfig reads the intent extras, sets up the title bar, registers a view binder for the item
 * list and attaches the timeline adapter, and it starts queryFeeReportDetail only when a flowId is
 * present. On success the query callback stores the order id, use way and report month that the
 * delayed submit button reads later. It then fills the header fields and shows either a monthly
 * summary block or a single list item. It also loads the timeline, and for self-drive reports it
 * builds detail rows and two image grids through showPicture. Every showPicture call adds its
 * indexes to the one notDele list.
 */
package zxm.android.car.company.reportorde

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

import kotlinx.android.synthetic.main.activity_report_details.*

import me.drakeet.multitype.MultiTypeAdapter

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.view.DataView4
import zxm.android.car.company.feerepor.timeview.TimeLineAdapter
import zxm.android.car.company.feerepor.timeview.TimeLineModel
import zxm.android.car.company.reportorde.busreport.BusSubReportOrderActivity
import zxm.android.car.company.reportorde.vo.ReportDetailsVo2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.picture.FullyGridLayoutManager
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.util.visible
import zxm.util.ContactUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/*
* 对账单详情
* */
class ReportDetailsActivity : SyBaseActivity() {

    /**
     * Read from the "flowId" intent extra. The detail query runs only when this is neither null
     * nor empty.
     */
    var flowId: String? = null
    /**
     * Read from the "mState" intent extra, defaulting to 0. Only the value 3 sets up the submit
     * button.
     */
    var mState = 0      //状态

    /**
     * Created in initConfig and registered as the renderer for ReportDetailsVo2 items.
     */
    var mViewBinder: ReportDetailsViewBinder? = null

    /**
     * Request body for the detail query. Each query overwrites the same two keys, flowId and
     * reportType.
     */
    val map: MutableMap<String, Any?> = HashMap()
    /**
     * Holds the rentFee of the latest successful response. It stays empty until a response
     * arrives.
     */
    var custRentFee = "" //租金


    /**
     * Backing list of the multi-type adapter. It holds at most one element, because each success
     * clears it and then adds the response body only when that body has travel dates.
     */
    internal val items = ArrayList<ReportDetailsVo2>()
    internal var adapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * Holds at most one TimeLineModel, which wraps the whole nodeList of the latest response that
     * had nodes.
     */
    val mTimeLineModelList: MutableList<TimeLineModel> = ArrayList()
    val timeLineAdapter = TimeLineAdapter(mTimeLineModelList)
    /**
     * Empty until a successful response with a body. While it is empty, the submit button ignores
     * clicks.
     */
    var mOrderId = "" //订单id

    /**
     * Stays -1 until the detail query succeeds. Because -1 is neither 2 nor 4, a click in that
     * state would route to the self-drive sub-report, but the empty order id blocks the click
     * first.
     */
    var mUseWay = -1 //订单使用方式
    /**
     * Copied from the response and passed to the business-trip sub-report as "reportMonth".
     */
    var mReportMonth = "" //年份月份




    override fun getLayout(): Int {
        return R.layout.activity_report_details
    }

    /**
     * Steps run in this order: status bar and title bar, intent extras, the delayed submit button
     * for state 3, the query, and then adapter wiring.
     */
    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        // Only the left button does anything: it hides the soft keyboard and then closes the
        // screen.
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@ReportDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        setLeftIconSize(titleBar)
        flowId = intent.getStringExtra("flowId")
        mState = intent.getIntExtra("mState", 0)

        if (mState == 3) {
            // The submit button appears only in state 3, and only 700 ms after setup. Its click
            // handler reads mUseWay, mOrderId and mReportMonth when it is clicked, so it uses
            // whatever the detail query has stored by then. Before the query returns, or when it
            // fails, the order id is still empty and a click does nothing.
            sub_approveFee_tv.postDelayed({
                sub_approveFee_tv.visible()
                sub_approveFee_tv.setOnClickListener { //提交对账按钮
                    // Guards against clicks made before a response has filled in the order id.
                    if (mOrderId.isEmpty()) return@setOnClickListener
                    // Use ways 2 and 4 open the business-trip sub-report, which also needs the
                    // report month. Every other value opens the self-drive sub-report with only
                    // the order id.
                    if(mUseWay == 2 || mUseWay == 4){

                        //商务出行子对账单
                        val intent = Intent(this@ReportDetailsActivity, BusSubReportOrderActivity::class.java)
                        intent.putExtra("orderId",mOrderId)
                        intent.putExtra("reportMonth",mReportMonth)
                        startActivity(intent)

                    }else{
                        //自驾子对账单
                        val intent = Intent(this@ReportDetailsActivity, ReportSubOrderActivity::class.java)
                        intent.putExtra("orderId",mOrderId)
                        startActivity(intent)
                    }

                }
            }, 700)
        }

        // Without a flowId no request is sent, and the list, timeline and detail blocks stay empty
        // or hidden.
        if (!flowId.isNullOrEmpty()) {
            queryFeeReportDetail()
        }


        mViewBinder = ReportDetailsViewBinder(this@ReportDetailsActivity)
        // The binder must be registered before items are shown, because MultiTypeAdapter picks the
        // binder for each item by its class.
        adapter.register(ReportDetailsVo2::class.java, mViewBinder!!)

        adapter.setItems(items)
        recyclerView.adapter = adapter //详情list



        time_line_recycler.adapter = timeLineAdapter //时间轴

        titleBar.setTitle("对账详情")
    }
    /*
     * 对账详情 filedId对账编号
     * */
    private fun queryFeeReportDetail() {
        // The flowId comes from the intent. reportType is always sent as 2 from this screen.
        map["flowId"] = flowId
        map["reportType"] = 2
        // The map is serialized to JSON and posted as the request body to
        // API.queryFeeReportDetail.
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryFeeReportDetail, json,
            object : HoCallback<ReportDetailsVo2>() {
                override fun handleSuccess(json: String, root: HoBaseResponse<ReportDetailsVo2>) {
                    val data = root.getBody()
                    // When the body is null the callback changes nothing, so the stored order id
                    // stays empty and the submit button keeps ignoring clicks.
                    if(data!=null){
                        mOrderId = data.orderId
                        mUseWay = data.useWay
                        mReportMonth = data.reportMonth

                        //提交人信息赋值
                        custWayName_et.setText(data.custWayName)
                        approveUserName_et.setText(data.reportUserName)
                        approveUserTel_et.setText(data.reportUserTel)

                        custRentFee = data.rentFee

                        // The dial handler captures the phone number from this response. A later
                        // response replaces the listener with its own number.
                        ic_phone_image.setOnClickListener { //打电话
                            ContactUtil.dial(this@ReportDetailsActivity, data.reportUserTel)
                        }
                        // Clearing first means a response without travel dates leaves the list
                        // empty instead of keeping an older item.
                        items.clear()
                        val travelDateList =
                            data.travelDateList
                        // Null or empty travelDateList shows the summary block with monthly units:
                        // rent in yuan per month, and the period in months. Otherwise the whole
                        // response becomes the single list item that the binder renders.
                        if (travelDateList == null || travelDateList.isEmpty()) {
                            //data_long_ll只展示对账单信息 租金,超租费
                            data_long_ll.visible()
                            carLicense_et.text = data.carLicense
                            driver_et.text = data.driver
                            unit_rentFee_tv.text = "元/月"
                            timePeriod_title_tv.text = "租期"
                            unit_timePeriod_tv.text = "月"
                            rentFee_et.text = data.rentFee
                            // The period value is set to empty text while its title and unit are
                            // still filled in.
                            timePeriod_title_et.text = ""
                            startTime_et.text = data.startDate //服务开始日期
                            endTime_et.text = data.endDate  //服务结束日期
                            // The report-month row is revealed only when the response carries a
                            // non-empty month. It is never hidden again here.
                            if (!data.reportMonth.isNullOrEmpty()) {
                                //月结特殊处理
                                reportMonth_cl.visible() //账单月份
                                reportMonth_et.text = data.reportMonth
                            }
                        } else {
                            items.add(data)
                        }
                        // This runs in both branches, so a list that has just been cleared also
                        // refreshes.
                        adapter.notifyDataSetChanged()
                        val nodeList = data.nodeList
                        // With a null or empty nodeList the previous timeline model is kept rather
                        // than cleared.
                        if (nodeList != null && nodeList.isNotEmpty()) {
                            //有数据显示
                            mTimeLineModelList.clear()
                            val timeLineModel = TimeLineModel(data.nodeList)
                            mTimeLineModelList.add(timeLineModel)
                            timeLineAdapter.notifyDataSetChanged()
                        }

                        //自驾出行信息
                        if (data.driveServiceType== 1) {

                            val feeReportTravelVO =
                                data.feeReportTravelVOList
                            if (feeReportTravelVO != null && feeReportTravelVO.isNotEmpty()) {
                                selfdriving_line_v.visible()
                                selfdriving_layout.visible() //自驾出行区域
                                // Removing the old rows first stops a repeated response from
                                // stacking duplicate rows.
                                selfdriving_layout.removeAllViews()
                                // Only the first travel entry is shown, even when the list holds
                                // several.
                                val feeReportTravelVOListBean =
                                    data.feeReportTravelVOList[0]
                                // Each row is added only when its value is non-empty. The fixed
                                // order is delivery place and time, pickup place and time,
                                // overtime, start and end mileage, excess mileage, and trip
                                // detail.
                                if (!feeReportTravelVOListBean.startAddr.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "送车地点",
                                            feeReportTravelVOListBean.startAddr
                                        )
                                    )
                                }
                                if (!feeReportTravelVOListBean.startTime.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "送车时间",
                                            feeReportTravelVOListBean.startTime
                                        )
                                    )
                                }
                                if (!feeReportTravelVOListBean.endAddr.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "接车地点",
                                            feeReportTravelVOListBean.endAddr
                                        )
                                    )
                                }
                                if (!feeReportTravelVOListBean.endTime.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "接车时间",
                                            feeReportTravelVOListBean.endTime
                                        )
                                    )
                                }
                                // Overtime is shown with an hours unit. The three mileage rows
                                // that follow use a kilometre unit.
                                if (!feeReportTravelVOListBean.overTime.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "超时",
                                            feeReportTravelVOListBean.overTime,
                                            "小时"
                                        )
                                    )
                                }
                                if (!feeReportTravelVOListBean.startMileage.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "出车公里",
                                            feeReportTravelVOListBean.startMileage,
                                            "公里"
                                        )
                                    )
                                }
                                if (!feeReportTravelVOListBean.endMileage.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "收车公里",
                                            feeReportTravelVOListBean.endMileage,
                                            "公里"
                                        )
                                    )
                                }
                                if (!feeReportTravelVOListBean.overKilo.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "超公里",
                                            feeReportTravelVOListBean.overKilo,
                                            "公里"
                                        )
                                    )
                                }
                                if (!feeReportTravelVOListBean.travelDetail.isNullOrEmpty()) {
                                    selfdriving_layout.addView(
                                        DataView4(
                                            this@ReportDetailsActivity,
                                            "详细行程",
                                            feeReportTravelVOListBean.travelDetail
                                        )
                                    )
                                }

                                val beginTravelImageFileIdList =
                                    feeReportTravelVOListBean.beginTravelImageFileIdList
                                // The start-image grid appears only when the entry's begin file-id
                                // list is non-empty. The grid itself displays the URLs from
                                // travelImgList.
                                if(beginTravelImageFileIdList != null && beginTravelImageFileIdList.isNotEmpty()){
                                    pic_ll.visible()
                                    pic_rv1.setHasFixedSize(true)
                                    pic_rv1.isNestedScrollingEnabled = false
                                    // Scrolling is disabled on the nested grid so that the outer
                                    // scroll view handles the gesture. The attached listener
                                    // returns false, so touches still reach the grid.
                                    pic_rv1.setOnTouchListener(touch)
                                    val travelImgList = feeReportTravelVOListBean.travelImgList
                                    showPicture(this@ReportDetailsActivity, travelImgList, pic_rv1)
                                }

                                val endTravelImageFileIdList =
                                    feeReportTravelVOListBean.endTravelImageFileIdList
                                // Same handling for the end-image grid, gated by the end file-id
                                // list and filled from endTravelImgList.
                                if(endTravelImageFileIdList != null && endTravelImageFileIdList.isNotEmpty()){
                                    pic_ll2.visible()
                                    pic_rv2.setHasFixedSize(true)
                                    pic_rv2.isNestedScrollingEnabled = false
                                    pic_rv2.setOnTouchListener(touch)
                                    val travelImgList = feeReportTravelVOListBean.endTravelImgList
                                    showPicture(this@ReportDetailsActivity, travelImgList, pic_rv2)
                                }
                            }
                        }
                    }
                }

                // Failures only show the error text as a toast, and the screen keeps whatever it
                // already displayed.
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }
            })
    }

    /**
     * Returns false for every event, so it never consumes a touch.
     */
    val touch = View.OnTouchListener { view, motionEvent ->  false }
    /*
     * 图片展示
     * */
    fun showPicture(context: Context, urls: List<String>, recyclerView: RecyclerView) {
        var mAdapter = GridImageAdapter(context, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {}
            override fun onDeletePicClick(position: Int) {}
        })
        // The adapter keeps a reference to the shared notDele list, which the loop below fills.
        mAdapter.setNotDele(notDele)
        val picList: MutableList<String?> = ArrayList()
        // With an empty list no layout manager, decoration or adapter is attached, so the grid
        // stays empty.
        if (urls.isNotEmpty()) {
            picList.clear()
            for (url: String in urls) {
                picList.add(url)
            }

            mAdapter.setOnItemClickListener(object : OnItemClickListener {
                //点击查看大图
                override fun onItemClick(v: View?, position: Int) {
                    // The tapped cell's image view is passed to the viewer as its source view. The
                    // viewer opens at the tapped position within picList.
                    val imageView = v?.findViewById<ImageView>(R.id.fiv)
                    XPopup.Builder(context).asImageViewer(imageView, position, picList,
                        object : OnSrcViewUpdateListener {
                            override fun onSrcViewUpdate(
                                popupView: ImageViewerPopupView,
                                position: Int
                            ) {
                                //如果图片浏览过程中切换了数据源，需要在这里更新srcView
                            }
                        }, GlideImageLoader2.ImageLoader())
                        .show()
                }
            })
            // Four columns laid out vertically, with 8 dp spacing from the decoration below and no
            // edge spacing.
            recyclerView.layoutManager = FullyGridLayoutManager(
                context,
                4,
                GridLayoutManager.VERTICAL,
                false
            )
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    4, ScreenUtils.dip2px(context, 8f), false
                )
            )
            recyclerView.adapter = mAdapter
            val selectList: MutableList<LocalMedia> = ArrayList()
            for (i in picList.indices) {
                val item = picList[i]
                val localMedia = LocalMedia()
                localMedia.setPath(item)
                localMedia.setId(i.toLong())
                selectList.add(localMedia)
                // This appends to the shared list, so calls for both grids accumulate. A 3-image
                // start grid and a 2-image end grid leave [0, 1, 2, 0, 1].
                notDele.add(i)
            }
            // Clearing and then adding replaces the adapter's contents instead of appending to
            // them.
            mAdapter.getData().clear()
            mAdapter.getData().addAll(selectList)
            // Caps the adapter's selection limit at the number of images shown.
            mAdapter.setSelectMax(selectList.size)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shared by every showPicture call and passed to each grid adapter. It is never cleared in
     * this class.
     */
    val notDele = ArrayList<Int>()
}
