/*
 * Loads an order's report detail, checks which fees need the user to confirm an amount, then
 * builds a ReportRequstVo and posts it as JSON to API.reportOrder. initConfig reads the orderId
 * and reportMonth extras and calls getData, which stores the response and hands it to
 * ReportSubOrderDataCallback. A tap on the approve-fee view runs checkCost, which fills costMap.
 * If costMap is not empty, a popup collects amounts into popuMap before a builder runs; otherwise
 * a builder runs at once. createDzType3Data is the builder when mDzType is 3 and createParame
 * otherwise, and both end in reportFeeBySched, which closes this screen on success.
 */
package zxm.android.car.company.reportorde

import android.content.Intent
import android.text.Editable
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_report_order.*
import me.drakeet.multitype.MultiTypeAdapter
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.reportorde.dapter.ReportViewBinder
import zxm.android.car.company.reportorde.popu.AddCostPopup
import zxm.android.car.company.reportorde.vo.EffReportOrderDetailVo
import zxm.android.car.company.reportorde.vo.ReportRequstVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AcManager
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.LogUtil
import zxm.android.car.util.MyDateUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class ReportSubOrderActivity : SyBaseActivity() {

    /**
     * These keys are shared by costMap and popuMap. checkCost puts an item id under a key, and the
     * popup selection puts the amount under the same key, so the builders pair each id with its
     * amount by key.
     */
    companion object {
        const val key_overTime = "key_overTime" //延时费KEY
        const val key_overMileage = "key_overMileage" //里程费KEY
        const val key_lunch = "key_lunch" //餐费KEY
    }

    /**
     * mUseWay and mDzType are public and only read in this class. mDzType 3 selects
     * createDzType3Data and the form-based checks in checkCost. A mUseWay of 2 or 4 skips the
     * rental attach block. setAddressTitle branches on both.
     */
    var mUseWay = 0
    var mDzType = 0

    /**
     * Both are read from the launching intent, so either is null when the extra is absent; getData
     * sends them as they are.
     */
    var mOrderId: String? = ""
    var mReportMonth: String? = ""

    var mViewBinder: ReportViewBinder? = null

    var mTimePeriod: String? = ""

    /**
     * Set only by onActivityResult from the address, adcode, latitude and longitude extras of a
     * picked start or end place.
     */
    var start_mAdCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""
    var end_mAdCode: String? = ""
    var end_latitude: String? = ""
    var end_longitude: String? = ""

    val selectMap: MutableMap<String, String> = hashMapOf()
    /**
     * Stays null until getData succeeds. checkCost returns early while it is null, which keeps the
     * !! in createParame from being reached before the detail arrives.
     */
    var mEffReportOrderDetailVo: EffReportOrderDetailVo? = null
    /**
     * createParame builds one request record per value in this map; the keys are never read there.
     */
    val datasMap: MutableMap<String, EffReportOrderDetailVo.FeeReportTravelVOListBean> = mutableMapOf()
    /**
     * Maps a key from the companion object to an item id string. checkCost clears it on every run,
     * and the popup gets this same map instance.
     */
    val costMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Scanned by checkCost for fees to confirm, and in createDzType3Data each element becomes one
     * request record.
     */
    var mFeeReportTravelVOList: List<EffReportOrderDetailVo.FeeReportTravelVOListBean>? = null
    /**
     * Holds the popup's last non-empty selection. It is only cleared inside the popup callback, so
     * a later submit that shows no popup still sees the earlier amounts.
     */
    var popuMap: MutableMap<String, String> = hashMapOf()
    /**
     * Scratch list of confirmed fee items. The builders refill it for each record and copy it into
     * that record's own list.
     */
    var cusCostVo: MutableList<ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean>? = null
    /**
     * The adapter is given this same list instance, so changes to items are what the RecyclerView
     * reads.
     */
    val items = mutableListOf<EffReportOrderDetailVo.FeeReportTravelVOListBean>()
    var adapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * Both use the "yyyy-MM-dd HH:mm" form that calculateDay parses; calculateDay ignores them
     * until both are non-empty.
     */
    var mStartTime = ""
    var mEndTime = ""

    /**
     * Limits for the type-3 overtime and mileage fields. A value of 0 or less turns that check in
     * checkCost off.
     */
    var mDzMaxTime: Double = 0.toDouble()
    var mDzMxKilo: Double = 0.toDouble()

    val mSimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm")

    // 初始化配置
    override fun initConfig() {

        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        AndroidBug5497Workaround.assistActivity(this)

        // A left tap hides the soft keyboard before finishing, so the keyboard does not stay open
        // over the previous screen.
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@ReportSubOrderActivity)
                finish()
            }

            override fun onTitleClick(v: View) {}

            override fun onRightClick(v: View) {}
        })

        setLeftIconSize(titleBar)

        // Started with startActivity, so this class gets no result back from the order picker.
        select_order_rl.setOnClickListener {
            startActivity(Intent(this@ReportSubOrderActivity, ReportSelectOrderActivity::class.java))
        }

        // The binder is registered for the travel bean type before the list is attached, so every
        // bean in items is drawn by ReportViewBinder.
        mViewBinder = ReportViewBinder(this)
        adapter.register(
            EffReportOrderDetailVo.FeeReportTravelVOListBean::class.java, mViewBinder!!
        )
        adapter.items = this.items
        recyclerView.adapter = adapter

        //审批费用检查
        sub_approveFee_tv.setOnClickListener {
            checkCost()
        }
        // The extras are read before getData because getData sends them as the request body.
        mOrderId = intent.getStringExtra("orderId")
        mReportMonth = intent.getStringExtra("reportMonth")
        // The report month row is shown only when a month was passed in, and the text is shown as
        // given.
        if (mReportMonth.isNullOrEmpty() == false) {
            reportMonth_cl.visible()
            reportMonth_et.text = mReportMonth
        }
        getData()
    }

    override fun getLayout(): Int {
        return R.layout.activity_report_order
    }

    fun getData() {
        val eff = HashMap<String, String?>()
        eff["orderId"] = mOrderId
        eff["reportMonth"] = mReportMonth
        OkgoNet.instance.post(
            API.queryEffReportOrderDetail, GsonUtil.toJson(eff), object : HoCallback<EffReportOrderDetailVo>() {
                // Any failure shows the shared HoCallback.errtisp message; the detail stays null,
                // so checkCost does nothing.
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(HoCallback.errtisp)
                }

                // The response is stored here for checkCost, and the form is filled from it.
                override fun handleSuccess(json: String, response: HoBaseResponse<EffReportOrderDetailVo>) {
                    mEffReportOrderDetailVo = response.`object`
                    ReportSubOrderDataCallback(this@ReportSubOrderActivity).handleSuccess(json, response)
                }
            })
    }

    /**
     * Fills the day-count field from mStartTime and mEndTime. With either one empty it does
     * nothing.
     */
    fun calculateDay() {
        if (mStartTime.isNotEmpty() && mEndTime.isNotEmpty()) {
            //不足一天算一天
            val dateStr1 = mStartTime
            val dateStr2 = mEndTime
            val startDate: Date = MyDateUtil.parseDate(dateStr1, "yyyy-MM-dd HH:mm")
            val endDate: Date = MyDateUtil.parseDate(dateStr2, "yyyy-MM-dd HH:mm")
            // Any part of a day counts as a whole day. A 30-hour span gives 108000000 / 86400000 =
            // 1, plus 1 = 2 days, and two equal times give 1.
            val cDay = (endDate.time - startDate.time) / 86400000L + 1L
            // An end before the start gets the message and leaves the day count field as it was.
            if (endDate.time < startDate.time) {
                ToastUtils.show("结束时间不能小于开始时间")
                return
            }
            timePeriod_title_et.setText(cDay.toString())
        }
    }

    /**
     * 审批费用检查
     */
    private fun checkCost() {
        // Returns without a message until getData has stored the detail.
        mEffReportOrderDetailVo ?: return

        //每次初始化
        costMap.clear()

        if (mDzType == 3) {
            //延时费
            val dzMxOverTime = overTimeDz3_et.text.toString()
            if (mDzMaxTime > 0 && dzMxOverTime.isNotEmpty() && mDzMaxTime > dzMxOverTime.toDouble()) {
                costMap[key_overTime] = "36"
            }
            val dzMxOverKilo = overMileageDz3_et.text.toString()
            if (mDzMxKilo > 0 && dzMxOverKilo.isNotEmpty() && mDzMxKilo > dzMxOverKilo.toDouble()) {
                costMap[key_overMileage] = "37"
            }
            // Any fee item with itemId 25 and a positive value flags key_lunch with "35". A
            // non-numeric itemId makes toInt throw.
            mFeeReportTravelVOList?.forEach {
                it.feeItemDetailVOList?.forEach { it1 ->
                    if (!it1.itemId.isNullOrEmpty() && it1.itemId.toInt() == 25) {
                        if (!it1.itemValue.isNullOrEmpty() && it1.itemValue.toDouble() > 0) {
                            costMap[key_lunch] = "35"
                        }
                    }
                }
            }
        } else {
            // Outside type 3, any record with a positive overTime or overKilo flags that key.
            // Because costMap is keyed, three such records still give a single entry.
            mFeeReportTravelVOList?.forEach { bean ->
                if (!bean.overTime.isNullOrEmpty() && bean.overTime.toDouble() > 0) {
                    costMap[key_overTime] = "36"
                }
                if (!bean.overKilo.isNullOrEmpty() && bean.overKilo.toDouble() > 0) {
                    costMap[key_overMileage] = "37"
                }
                bean.feeItemDetailVOList?.forEach { it1 ->
                    if (!it1.itemId.isNullOrEmpty() && it1.itemId.toInt() == 25) {
                        if (!it1.itemValue.isNullOrEmpty() && it1.itemValue.toDouble() > 0) {
                            costMap[key_lunch] = "35"
                        }
                    }
                }
            }
        }

        //有需要确认的费用时弹框选择
        if (costMap.isNotEmpty()) {
            showCostPopu()
        } else if (mDzType == 3) {
            createDzType3Data()
        } else {
            createParame()
        }
    }

    /**
     * 弹出费用选择弹框
     */
    private fun showCostPopu() {
        //点确定后的回调
        val addCostPopup: AddCostPopup = AddCostPopup(object : AddCostPopup.Call {
            // An empty selection returns without submitting. Otherwise popuMap is replaced with
            // the selection and the builder for the current mDzType runs.
            override fun call(selectMap: Map<String, String>) {
                if (selectMap.isEmpty()) return
                popuMap.clear()
                popuMap.putAll(selectMap)

                if (mDzType == 3) {
                    createDzType3Data()
                } else {
                    createParame()
                }
            }
        }, this)
        // The popup gets the map that checkCost just filled, so it sees only the fees flagged in
        // this run.
        addCostPopup.costMap = costMap

        // The popup opens from the bottom with drag-to-dismiss turned off.
        XPopup.Builder(this).popupPosition(PopupPosition.Bottom).enableDrag(false)
            .setPopupCallback(object : SimpleCallback() {}).asCustom(addCostPopup).show()

    }

    /**
     * Builds the request for types other than 3: one task carrying the detail's taskId, with one
     * travel record per datasMap value. The !! relies on checkCost having returned early while the
     * detail was null.
     */
    private fun createParame() {
        val meff = ReportRequstVo()
        meff.orderId = mOrderId
        val feeReportTaskVOList: MutableList<ReportRequstVo.FeeReportTaskVO> = mutableListOf()
        val vo = ReportRequstVo.FeeReportTaskVO()
        vo.taskId = mEffReportOrderDetailVo!!.taskId
        feeReportTaskVOList.add(vo)
        meff.feeReportTaskVOList = feeReportTaskVOList

        // When popuMap is empty, cusCostVo keeps whatever list it already held, and that list is
        // still added at the copy step below if it is non-empty.
        if (popuMap.isNotEmpty()) {
            cusCostVo = mutableListOf()
        }

        vo.feeReportTravelVOList = mutableListOf()
        datasMap.forEach {
            val value: EffReportOrderDetailVo.FeeReportTravelVOListBean = it.value

            val biuid: ReportRequstVo.FeeReportTravelRecordSchedVOListBean =
                ReportRequstVo.FeeReportTravelRecordSchedVOListBean()

            // cusCostVo is cleared and refilled for each record. Only the "36" and "37" entries
            // are turned into confirmed items here, and the "35" entry is handled per fee item
            // further down.
            if (popuMap.isNotEmpty()) {
                cusCostVo!!.clear()
                costMap.forEach { it2 ->
                    if (it2.value == "36") {
                        cusCostVo!!.add(
                            ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean().apply {
                                this.itemValue = popuMap[key_overTime] //延时费
                                this.itemId = costMap[key_overTime]
                            })
                    }
                    if (it2.value == "37") {
                        cusCostVo!!.add(
                            ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean().apply {
                                this.itemValue = popuMap[key_overMileage] //里程费
                                this.itemId = costMap[key_overMileage]
                            })
                    }
                }
            }

            biuid.travelRecordId = value.travelRecordId
            //不为空时才提交
            if (!value.startAddr.isNullOrEmpty()) {
                biuid.startAddr = value.startAddr
            }
            if (!value.endAddr.isNullOrEmpty()) {
                biuid.endAddr = value.endAddr
            }
            if (!value.startTime.isNullOrEmpty()) {
                biuid.startTime = value.startTime
            }
            if (!value.endTime.isNullOrEmpty()) {
                biuid.endTime = value.endTime
            }
            if (!value.startMileage.isNullOrEmpty()) {
                biuid.startMileage = value.startMileage//开始里程
            }
            if (!value.endMileage.isNullOrEmpty()) {
                biuid.endMileage = value.endMileage//结束里程
            }
            if (!value.travelDetail.isNullOrEmpty()) {
                biuid.travelDetail = value.travelDetail
            }

            // Items are added in this order: confirmed items, positive items from the record, the
            // confirmed item for id 25, then overKilo as "27" and overTime as "26".
            val feeItemDetailVoS =
                mutableListOf<ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean>()
            // addAll copies the items into this record's list, so clearing cusCostVo for the next
            // record does not empty this one.
            if (cusCostVo.isNullOrEmpty() == false) {
                feeItemDetailVoS.addAll(cusCostVo!!)
            }
            value.feeItemDetailVOList?.forEach {
                if (!it.itemId.isNullOrEmpty()) {
                    if (!it.itemValue.isNullOrEmpty() && it.itemValue.toDouble() > 0) {
                        var feeItem =
                            ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                        feeItem.itemValue = it.itemValue
                        feeItem.itemId = it.itemId
                        feeItemDetailVoS.add(feeItem)
                    }
                }
                // For each item with id "25", an entry with popuMap[key_lunch] and
                // costMap[key_lunch] is added. If key_lunch was not flagged, both values are null.
                // A positive item 25 of 40 yields both its own 25/40 entry and this confirmed
                // entry.
                if (popuMap.isNotEmpty()) {
                    if ("25" == it.itemId) {
                        feeItemDetailVoS.add(
                            ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean().apply {
                                this.itemValue = popuMap[key_lunch] //餐费
                                this.itemId = costMap[key_lunch]
                            })
                    }
                }
            }

            // A record's own overage values are sent as fee items under "27" and "26" whenever
            // they parse above zero, whatever the popup held.
            if (!value.overKilo.isNullOrEmpty() && value.overKilo.toDouble() > 0) {
                feeItemDetailVoS.add(ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                    .apply {
                        this.itemValue = value.overKilo //里程费
                        this.itemId = "27"
                    })
            }

            if (!value.overTime.isNullOrEmpty() && value.overTime.toDouble() > 0) {
                feeItemDetailVoS.add(ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                    .apply {
                        this.itemValue = value.overTime //延时费
                        this.itemId = "26"
                    })
            }

            biuid.feeItemDetailVOList = feeItemDetailVoS
            vo.feeReportTravelVOList.add(biuid)
        }

        // reportMonth is set only when one was passed in, so the field stays at the value object's
        // default otherwise.
        if (!mReportMonth.isNullOrEmpty()) {
            meff.reportMonth = mReportMonth
        }

        // For use ways other than 2 and 4, the four rental fields are required. These checks run
        // after the records are built, so a missing field discards the built request and nothing
        // is sent.
        if (mUseWay != 2 && mUseWay != 4) {
            val startTimeText = startTime_et.text.toString()
            if (startTimeText.isEmpty()) {
                ToastUtils.show("请选择用车时间")
                return
            }
            val endTimeText = endTime_et.text.toString()
            if (endTimeText.isEmpty()) {
                ToastUtils.show("请选择结束时间")
                return
            }
            val timePeriodText = timePeriod_title_et.text.toString()
            if (timePeriodText.isEmpty()) {
                ToastUtils.show("请输入用车天数")
                return
            }
            val rentFeeText = rentFee_et.text.toString()
            if (rentFeeText.isEmpty()) {
                ToastUtils.show("请输入租车费用")
                return
            }

            val attach: ReportRequstVo.Attach = ReportRequstVo.Attach().apply {
                this.startTime = startTimeText
                this.endTime = endTimeText
                this.timePeriod = timePeriodText
                this.rentFee = rentFeeText
            }

            meff.attach = attach
        }

        // The request is serialized once, logged, and sent as the raw body.
        val re = GsonUtil.toJson(meff)
        LogUtil.i(re)
        reportFeeBySched(re)
    }

    /**
     * Builds the type-3 request from the form fields. Each missing field shows its own label text
     * as the message, so the labels set by setAddressTitle decide what the user reads.
     */
    private fun createDzType3Data() {
        if (startAddr_et.text.toString().isEmpty()) {
            ToastUtils.show("${startAddr_tv.text}")
            return
        }
        // setAddressTitle hides the end address row for use way 4 with mDzType other than 1.
        if (endAddr_cl.visibility == View.VISIBLE && endAddr_et.text.toString().isEmpty()) {
            ToastUtils.show("${endAddr_tv.text}")
            return
        }

        if (startMileage_et.text.toString().isEmpty()) {
            ToastUtils.show("${startMileage_tv.text}")
            return
        }
        if (endMileage_et.text.toString().isEmpty()) {
            ToastUtils.show("${endMileage_tv.text}")
            return
        }
        if (startCarTime_et.text.toString().isEmpty()) {
            ToastUtils.show("${startCarTime_tv.text}")
            return
        }
        if (endCarTime_et.text.toString().isEmpty()) {
            ToastUtils.show("${endCarTime_tv.text}")
            return
        }

        val mData = ReportRequstVo()
        mData.orderId = mOrderId
        val feeReportTaskVOList = mutableListOf<ReportRequstVo.FeeReportTaskVO>()
        val feeReportTaskVo = ReportRequstVo.FeeReportTaskVO()
        // Uses a safe call here, so a null detail gives a null taskId instead of throwing.
        feeReportTaskVo.taskId = mEffReportOrderDetailVo?.taskId

        feeReportTaskVOList.add(feeReportTaskVo)
        mData.feeReportTaskVOList = feeReportTaskVOList

        val list =
            mutableListOf<ReportRequstVo.FeeReportTravelRecordSchedVOListBean>()
        // Every source record becomes one request record with the same form values; only the fee
        // items differ from record to record.
        mFeeReportTravelVOList?.let {
            for (temp in it) {
                var bean =
                    ReportRequstVo.FeeReportTravelRecordSchedVOListBean()
                bean.startAddr = startAddr_et.text.toString()
                bean.endAddr = endAddr_et.text.toString()
                bean.startMileage = startMileage_et.text.toString()
                bean.endMileage = endMileage_et.text.toString()
                // Each record takes the car times checked above, as the fallback record below does.
                bean.startTime = startCarTime_et.text.toString()
                bean.endTime = endCarTime_et.text.toString()
                bean.travelDetail = journey_desc.text.toString()
                bean.remark = remark_desc_et.text.toString()

                val feeItemDetailVOListBeans =
                    mutableListOf<ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean>()
                // Only items with an id and a value that parses above zero are copied from the
                // source record.
                temp.feeItemDetailVOList?.forEach { feeItem ->
                    if (!feeItem.itemId.isNullOrEmpty()) {
                        if (!feeItem.itemValue.isNullOrEmpty() && feeItem.itemValue.toDouble() > 0) {
                            val item =
                                ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                            item.itemValue = feeItem.itemValue
                            item.itemId = feeItem.itemId
                            feeItemDetailVOListBeans.add(item)
                        }
                    }
                }
                // When a popup selection exists, the confirmed "36", "37" and "35" items are
                // added, followed by the typed overtime and mileage as "26" and "27". Without a
                // selection the typed fields are not sent at all.
                if (popuMap.isNotEmpty()) {
                    if (popuMap.isNotEmpty()) {
                        cusCostVo = mutableListOf()
                    }
                    cusCostVo!!.clear()
                    costMap.forEach { it2 ->
                        if (it2.value == "36") {
                            cusCostVo!!.add(
                                ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                                    .apply {
                                        this.itemValue = popuMap[key_overTime] //延时费
                                        this.itemId = costMap[key_overTime]
                                    })
                        }
                        if (it2.value == "37") {
                            cusCostVo!!.add(
                                ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                                    .apply {
                                        this.itemValue = popuMap[key_overMileage] //里程费
                                        this.itemId = costMap[key_overMileage]
                                    })
                        }
                        if (it2.value == "35") {
                            cusCostVo!!.add(
                                ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                                    .apply {
                                        this.itemValue = popuMap[key_lunch] //餐费
                                        this.itemId = costMap[key_lunch]
                                    })
                        }
                    }
                    if (cusCostVo.isNullOrEmpty() == false) {
                        feeItemDetailVOListBeans.addAll(cusCostVo!!)
                    }
                    val defaultFeeValue = overTimeDz3_et.text.toString().trim()
                    if (!defaultFeeValue.isNullOrEmpty() && defaultFeeValue.toDouble() > 0) {
                        val defaultFeeItem =
                            ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                        defaultFeeItem.itemValue = defaultFeeValue
                        defaultFeeItem.itemId = "26"
                        feeItemDetailVOListBeans.add(defaultFeeItem)
                    }
                    val defaultKiloValue = overMileageDz3_et.text.toString().trim()
                    if (!defaultKiloValue.isNullOrEmpty() && defaultKiloValue.toDouble() > 0) {
                        val defaultKiloItem =
                            ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                        defaultKiloItem.itemValue = defaultKiloValue
                        defaultKiloItem.itemId = "27"
                        feeItemDetailVOListBeans.add(defaultKiloItem)
                    }
                }

                // The fee list is set only when it has entries, so a record with no fees keeps the
                // bean's default list.
                if (feeItemDetailVOListBeans.isNotEmpty()) {
                    bean.feeItemDetailVOList = feeItemDetailVOListBeans
                }

                list.add(bean)
            }
        }
        feeReportTaskVo.feeReportTravelVOList = list
        //没有行程数据时用页面填写的内容补一条
        if (feeReportTaskVo.feeReportTravelVOList.isNullOrEmpty()) {
            val bean =
                ReportRequstVo.FeeReportTravelRecordSchedVOListBean()
            bean.startAddr = startAddr_et.text.toString()
            bean.endAddr = endAddr_et.text.toString()
            bean.startMileage = startMileage_et.text.toString()
            bean.endMileage = endMileage_et.text.toString()
            bean.startTime = startCarTime_et.text.toString()
            bean.endTime = endCarTime_et.text.toString()
            bean.remark = remark_desc_et.text.toString()
            bean.travelDetail = journey_desc.text.toString()

            // This fallback record adds confirmed items only for "36" and "37", plus the typed
            // overtime and mileage. It gets no fee list when popuMap is empty.
            if (popuMap.isNotEmpty()) {
                val feeItemDetailVoS =
                    mutableListOf<ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean>()
                if (popuMap.isNotEmpty()) {
                    cusCostVo = mutableListOf()
                }
                cusCostVo!!.clear()
                costMap.forEach { it2 ->
                    if (it2.value == "36") {
                        cusCostVo!!.add(
                            ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                                .apply {
                                    this.itemValue = popuMap[key_overTime] //延时费
                                    this.itemId = costMap[key_overTime]
                                })
                    }
                    if (it2.value == "37") {
                        cusCostVo!!.add(
                            ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                                .apply {
                                    this.itemValue = popuMap[key_overMileage] //里程费
                                    this.itemId = costMap[key_overMileage]
                                })
                    }
                }
                if (cusCostVo.isNullOrEmpty() == false) {
                    feeItemDetailVoS.addAll(cusCostVo!!)
                }
                val defaultFeeValue = overTimeDz3_et.text.toString().trim()
                if (!defaultFeeValue.isNullOrEmpty() && defaultFeeValue.toDouble() > 0) {
                    val defaultFeeItem =
                        ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                    defaultFeeItem.itemValue = defaultFeeValue
                    defaultFeeItem.itemId = "26"
                    feeItemDetailVoS.add(defaultFeeItem)
                }
                val defaultKiloValue = overMileageDz3_et.text.toString().trim()
                if (!defaultKiloValue.isNullOrEmpty() && defaultKiloValue.toDouble() > 0) {
                    val defaultKiloItem =
                        ReportRequstVo.FeeReportTravelRecordSchedVOListBean.FeeItemDetailVOListBean()
                    defaultKiloItem.itemValue = defaultKiloValue
                    defaultKiloItem.itemId = "27"
                    feeItemDetailVoS.add(defaultKiloItem)
                }
                bean.feeItemDetailVOList = feeItemDetailVoS
            }

            feeReportTaskVo.feeReportTravelVOList.add(bean)
        }

        // The same rental checks as in createParame run after the records are built, so an early
        // return here also sends nothing.
        if (mUseWay != 2 && mUseWay != 4) {
            val startTimeText = startTime_et.text.toString()
            if (startTimeText.isEmpty()) {
                ToastUtils.show("请选择用车时间")
                return
            }
            val endTimeText = endTime_et.text.toString()
            if (endTimeText.isEmpty()) {
                ToastUtils.show("请选择结束时间")
                return
            }
            val timePeriodText = timePeriod_title_et.text.toString()
            if (timePeriodText.isEmpty()) {
                ToastUtils.show("请输入用车天数")
                return
            }
            val rentFeeText = rentFee_et.text.toString()
            if (rentFeeText.isEmpty()) {
                ToastUtils.show("请输入租车费用")
                return
            }
            val attach: ReportRequstVo.Attach = ReportRequstVo.Attach().apply {
                this.startTime = startTimeText
                this.endTime = endTimeText
                this.timePeriod = timePeriodText
                this.rentFee = rentFeeText
            }
            mData.attach = attach
        }
        if (!mReportMonth.isNullOrEmpty()) {
            mData.reportMonth = mReportMonth
        }
        val re = GsonUtil.toJson(mData)
        LogUtil.i(re)
        reportFeeBySched(re)
    }

    /**
     * Shows a loading dialog and posts the JSON. On success it broadcasts the list refresh action,
     * closes ReportDetailsActivity through AcManager, and then finishes this screen.
     */
    private fun reportFeeBySched(json: String) {
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")
        mLoadingDialog.show()
        OkgoNet.instance.post(
            API.reportOrder, json, object : HoCallback<Any>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(HoCallback.errtisp)
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("提交成功")
                    // The broadcast lets ReportOrderListActivity reload its list after the report
                    // is submitted.
                    this@ReportSubOrderActivity.sendBroadcast(Intent(ReportOrderListActivity.FeereporListActivity_Action_Refresh))
                    AcManager.getAcitivityManager().finishActivity(ReportDetailsActivity::class.java)
                    finish()
                }

                // The dialog is dismissed in onFinish rather than in the success and error
                // branches, so a single place closes it.
                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog.dismiss()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the result code must match before the data is read. A null
        // intent returns early, so a start result with no data also skips the end-address check
        // below.
        if (requestCode == 30004 && resultCode == 30004) {
            data ?: return
            startAddr_et.text = data.getStringExtra("address")
            start_mAdCode = data.getStringExtra("adcode")
            start_latitude = data.getStringExtra("latitude")
            start_longitude = data.getStringExtra("longitude")
        }

        if (requestCode == 30005 && resultCode == 30005) {
            data ?: return
            endAddr_et.text = data.getStringExtra("address")
            end_mAdCode = data.getStringExtra("adcode")
            end_latitude = data.getStringExtra("latitude")
            end_longitude = data.getStringExtra("longitude")
        }
    }

    /**
     * Trims the edited text to at most five digits before a dot and two after it, removing one
     * character per call. With no dot, "123456" becomes "12345". A leading dot gets a zero in
     * front, so ".5" becomes "0.5". With a dot, "1.234" becomes "1.23".
     */
    fun judgeNumber(
        edt: Editable,
    ) {

        val temp = edt.toString()
        val posDot = temp.indexOf(".")
        // posDot is -1 when there is no dot and 0 when the text starts with one. Only those two
        // cases take this branch.
        if (posDot <= 0) {
            if (posDot == 0) {
                edt.insert(0, "0")
                return
            } else {
                if (temp.length <= 5) return
                edt.delete(5, 6)
                return
            }
        }
        // A dot past the fifth position removes the sixth character: "123456.7" becomes "12345.7".
        if (posDot > 5) {
            edt.delete(5, 6)
            return
        }
        // The digits after the dot are counted as length minus posDot minus 1. For "1.234" that is
        // 5 - 1 - 1 = 3, which is more than 2, so delete(4, 5) removes the "4".
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4)
        }
    }

    //根据单子类型来设置表头名称
    fun setAddressTitle() {
        // Use ways 1 and 4 with mDzType 1 get the delivery and pickup labels. Use way 4 with any
        // other type hides the end row and keeps only a start row. Use way 3 and use way 1 with
        // other types get origin and destination labels. Any other use way leaves the layout's
        // labels unchanged.
        if (mUseWay == 1) {
            if (mDzType == 1) {
                startAddr_tv.text = "送车地点"
                startAddr_et.setHint("请输入送车地点")
                endAddr_tv.text = "接车地点"
                endAddr_et.setHint("请输入接车地点")
            } else {
                startAddr_tv.text = "出发地"
                startAddr_et.setHint("请输入出发地")
                endAddr_tv.text = "目的地"
                endAddr_et.setHint("请输入目的地")
            }
        } else if (mUseWay == 4) {
            if (mDzType == 1) {
                startAddr_tv.text = "送车地点"
                startAddr_et.setHint("请输入送车地点")
                endAddr_tv.text = "接车地点"
                endAddr_et.setHint("请输入接车地点")
            } else {
                startAddr_cl.visible()
                // Once hidden here, the end row is skipped by the end-address check in
                // createDzType3Data, and nothing in this method shows it again.
                endAddr_cl.gone()
                startAddr_tv.text = "用车地点"
                startAddr_et.setHint("请输入用车地点")
            }
        } else if (mUseWay == 3) {
            startAddr_tv.text = "出发地"
            startAddr_et.setHint("请输入出发地")
            endAddr_tv.text = "目的地"
            endAddr_et.setHint("请输入目的地")
        }

    }
}
