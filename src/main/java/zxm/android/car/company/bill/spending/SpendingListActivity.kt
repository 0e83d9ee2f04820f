/*
 * Shows a list of expenses and their total, loaded from API.queryExpendList. initConfig wires the
 * title bar, the header filter button, the add button, the name-to-code map and the adapter.
 * onResume starts the loading, either with the current month through doFirstData or with the saved
 * mQueryMap. The header popup's callback turns the picked type labels into numeric codes through
 * flagMap, builds a month or date-range filter, updates the header text and calls queryExpendList.
 * queryExpendList stores that filter, posts it as JSON and refills the shared mList in place, so
 * the adapter sees the new rows.
 */
package zxm.android.car.company.bill.spending

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.ZhiChuListAdapter
import zxm.android.car.company.bill.bean.QueryExpendVo
import zxm.android.car.company.bill.view.SelectSpendingPopup
import zxm.android.car.company.bill.view.ShadowPopupView
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

/**
 * Expense list screen; it loads the current month first and reloads its last filter whenever it
 * resumes, and the popup at memu_ll can switch it to other months, date ranges and expense types.
 */
class SpendingListActivity : SyBaseActivity() {

    /**
     * Built on the first header tap and reused afterwards, so the filter callback is created only
     * once.
     */
    private var popupView: ShadowPopupView? = null


    var adapter: ZhiChuListAdapter? = null

    private var mIsRefreshData = false

    /**
     * Registered in initConfig for the bill refresh action and unregistered in onDestroy, and
     * those two calls must stay paired.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }


    /**
     * 选择支出弹框View
     */
    var mSelectSpendingPopup: SelectSpendingPopup? = null

    /** The filter of the last load, which the header shows. */
    private var mQueryMap: Map<String, Any>? = null

    /**
     * Every return to the foreground reloads the month or range last picked (the current month at
     * first), so the list and total match the header.
     */
    override fun onResume() {
        super.onResume()
        // Copied into a local val so the null check smart-casts it, which a mutable property would
        // not allow.
        val map = mQueryMap
        if (null == map) doFirstData() else queryExpendList(map)
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()

        //注册广播
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                //关闭键盘
                KeyboardUtil.hideKeyBoard(this@SpendingListActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {}
        })
        // Pattern "M" gives the month number without a leading zero, so March shows as "3".
        val f = SimpleDateFormat("M")
        val format = f.format(Date())
        val timeTv = findViewById<TextView>(R.id.time_tv)
        timeTv.text = format
        val memuLl = findViewById<LinearLayout>(R.id.memu_ll)
        memuLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the filter popup anchored to the tapped header view.
                showPartShadow(view)
            }
        })


        //Toolbar
        setLeftIconSize(titleBar)
        //选择支出弹框View
        mSelectSpendingPopup = SelectSpendingPopup(this)

        val onClickAdd = findViewById<LinearLayout>(R.id.onClick_add)
        onClickAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(
                    view: View) { //弹出一个弹框
                // Each tap shows the same SelectSpendingPopup instance created above.
                XPopup.Builder(this@SpendingListActivity)
                        .hasStatusBarShadow(true)
                        .autoFocusEditText(false)
                        .enableDrag(false)
                        .asCustom(
                                mSelectSpendingPopup)
                        .show()
            }
        })
        // Keys must match the labels the filter popup returns exactly, embedded spaces included,
        // because any label not found here is silently dropped when the codes are built. The codes
        // follow the list in queryExpendList's comment.
        flagMap["调度支出"] = 1
        flagMap[" 工  资 "] = 2
        flagMap[" 保  险 "] = 3
        flagMap[" 保  养 "] = 4
        flagMap[" 折  旧 "] = 5
        flagMap[" 维  修 "] = 6
        flagMap[" 外  租 "] = 7
        flagMap["其他支出"] = 8

        //适配器
        adapter = ZhiChuListAdapter(mList)
        // The adapter wraps mList itself, so queryExpendList has to change that list in place
        // rather than replace it.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * Builds a month filter for the current month with an empty expendTypes list. The "yyyy-MM"
     * pattern gives a four-digit year, a hyphen and a two-digit month, which differs from the bare
     * month number the header shows.
     */
    fun doFirstData() {
        /*filterType 数据筛选类型：1按月，2按时间段
        month：列表日期（月），filterType = 1时必选
        startDate：开始时间， endDate：结束时间，filterType = 2时必选*/

        val map: MutableMap<String, Any> = HashMap()
        map["expendTypes"] = ArrayList<String>()
        map["filterType"] = "1"
        val f = SimpleDateFormat("yyyy-MM")
        val format = f.format(Date())
        map["month"] = format
        queryExpendList(map)
    }


    private fun showPartShadow(v: View) {
        if (popupView == null) {
            popupView = XPopup.Builder(this)
                    .atView(v)
                    .setPopupCallback(ShowPartShadowCallback())
                    .asCustom(
                            ShadowPopupView(this, { callMap ->
                                if (null == callMap || callMap.isEmpty()) { //显示当前月
                                    // A null or empty result resets the header to the current
                                    // month number at 26sp with the "月" label, then reloads
                                    // through doFirstData.
                                    val f = SimpleDateFormat("M")
                                    val format = f.format(Date())
                                    val timeTv = findViewById<TextView>(R.id.time_tv)
                                    timeTv.text = format
                                    findViewById<TextView>(R.id.time_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
                                    val iconTv = findViewById<TextView>(R.id.icon_tv)
                                    iconTv.text = "月"
                                    doFirstData()
                                } else {
                                    // This is an unchecked cast, so "itemIds" must be present and
                                    // hold the picked type labels.
                                    val strings: List<String> = callMap["itemIds"] as MutableList<String>
                                    //获取支出类型ID
                                    val expendTypeIds: MutableList<Int> = ArrayList()
                                    if (strings.isNotEmpty()) {
                                        for (
                                                s in
                                        strings) {
                                            // Converts labels to codes, so ["调度支出", " 保  险 "]
                                            // gives [1, 3]. A repeated label adds its code twice.
                                            if (null != flagMap[s]) expendTypeIds.add(flagMap[s]!!)
                                        }
                                    }
                                    val map: MutableMap<String, Any> = HashMap()
                                    map["expendTypes"] = expendTypeIds
                                    // Only tag "1" means a date range. Any other tag is treated as
                                    // a month pick and needs a String under "month", otherwise the
                                    // cast throws.
                                    if (callMap["tag"] == "1") {
                                        val startTime = callMap["start_time"] as String?
                                        val endTime = callMap["end_time"] as String?
                                        map["startDate"] = startTime!!
                                        map["endDate"] = endTime!!
                                        //数据筛选类型 2按时间段
                                        map["filterType"] = "2"
                                    } else {
                                        //月
                                        val month = callMap["month"] as String
                                        map["month"] = month
                                        //数据筛选类型 1按月
                                        map["filterType"] = "1"
                                    }
                                    val filterType = map["filterType"]
                                    val iconTv = findViewById<TextView>(R.id.icon_tv)
                                    // Clears the "月" label because the month or range text below
                                    // stands on its own.
                                    iconTv.text = " "
                                    if ("1" == filterType) { //月
                                        val timeTv = findViewById<TextView>(R.id.time_tv)
                                        val month = map["month"] as String
                                        timeTv.text = month
                                        // Uses 16sp instead of the default 26sp because this text
                                        // is longer than a single month number.
                                        findViewById<TextView>(R.id.time_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                                    }
                                    if ("2" == filterType) { //时间段
                                        val startDate = map["startDate"]
                                        val endDate = map["endDate"]
                                        if (null != startDate) {
                                            val timeTv = findViewById<TextView>(R.id.time_tv)
                                            timeTv.text = startDate as String
                                            findViewById<TextView>(R.id.time_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                                        }
                                        // When both bounds are present, the start-only text from
                                        // the step above is replaced with "start至end".
                                        if (null != startDate && null != endDate) {
                                            val timeTv = findViewById<TextView>(R.id.time_tv)
                                            timeTv.text = startDate as String + "至" + endDate as String
                                            findViewById<TextView>(R.id.time_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                                        }
                                    }
                                    // Stores this filter through queryExpendList, so later resumes
                                    // repeat it.
                                    queryExpendList(map)
                                }
                            }, 2)) as ShadowPopupView
        }
        // Shows the popup on every tap, whether it was just built or reused.
        popupView?.show()
    }

    /**
     * Shared with the adapter and refilled by queryExpendList.
     */
    val mList: MutableList<QueryExpendVo.ExpendItemListBean> = ArrayList()
    /**
     * Maps each popup label to its expense type code and is filled in initConfig.
     */
    val flagMap: MutableMap<String, Int> = HashMap()

    /**
     * 费用类型(1.调度支出 2.工资 3.保险 4.保养 5.折旧 6.维修 7.外租 8.其他支出)
     */
    fun queryExpendList(map: Map<String, Any>) {
        // Saved before the request is sent, so onResume repeats this filter even if the request
        // fails.
        mQueryMap = map
        val toJson = GsonUtil.toJson(map)
        // Posts the filter as JSON with expendTypes, filterType and either month or startDate and
        // endDate.
        OkgoNet.getInstance().post(API.queryExpendList, toJson, object : HoCallback<QueryExpendVo?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendVo?>) { //展示列表
                val body = response.body
                // A null body leaves both the list and the total as they were.
                if (null != body) { //列表数据
                    // Cleared first so the new results replace the old ones instead of being
                    // appended.
                    mList.clear()
                    val expendItemList = body.expendItemList
                    if (null == expendItemList || expendItemList.isEmpty()) {
                        // With no items, the just-cleared list lets the adapter show this no-data
                        // view.
                        val noDataView: View = ResourceUtil.inflate(R.layout.block_no_data, findViewById<RecyclerView>(R.id.recyclerView))
                        if (null != adapter) adapter!!.setEmptyView(noDataView)
                    } else {
                        mList.addAll(body.expendItemList)
                    }
                    if (null != adapter) adapter!!.notifyDataSetChanged()

                    //总支出
                    val totalAmount_tv = findViewById<TextView>(R.id.totalAmount_tv)
                    // The total is shown even when the list is empty, prefixed with "支出¥".
                    totalAmount_tv.text = "支出¥" + body.totalAmount
                }
            }

            // Errors are ignored, so the list and total keep the values from the previous load.
            override fun onErrorResponse(err: String) {}
        })
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun getLayout() = R.layout.activity_spending_layout
}
