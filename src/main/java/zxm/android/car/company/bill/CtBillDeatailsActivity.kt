/*
 * Shows the bill details for one order. initConfig reads orderId from the launching intent and
 * calls getData, which posts it to the fee-detail endpoint and builds the whole screen from the
 * response. The screen has header rows of label and value views, a chip list of travel dates that
 * switches the cost-detail view below it, and, when the use way is 2, the bus line trips and a
 * chip list of months with their run days. The selected chip in each list is held in selectMap or
 * selectMap2, which the click listeners rewrite and the adapters read back on every bind.
 */
package zxm.android.car.company.bill

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_billdetails.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.dto.CtBillDeatailsModel2
import zxm.android.car.company.bill.view.DataView4
import zxm.android.car.company.bill.view.DataView5
import zxm.android.car.company.bill.vo.BusTimeVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil

/**
 * 账单详情
 */
class CtBillDeatailsActivity : SyBaseActivity() {
    /**
     * Filled from the "orderId" intent extra in initConfig before getData runs; it is null if the
     * extra is missing.
     */
    var orderId: String? = ""
    var mUseWay = 0
    /**
     * Cost segments keyed by travelDate, filled in getData; a later segment with the same date
     * replaces an earlier one, and a lookup for a date with no segment gives null, which is then
     * passed straight to DataView5.
     */
    val dataMap: MutableMap<String, CtBillDeatailsModel2.SegFeeDetailVOListBean> = HashMap()
    /**
     * Holds at most one entry, the selected travel date (key and value are the same string),
     * because it is cleared before every put; GrAdapter only checks containsKey.
     */
    val selectMap: MutableMap<String, String> = HashMap()
    /**
     * Same single-selection rule as selectMap, but for the month chips read by BusTimeAdapter.
     */
    val selectMap2: MutableMap<String, String> = HashMap()
    /**
     * Sets up the status bar and the title bar, then reads orderId and requests data; the read
     * must stay before getData because the request body is built from orderId.
     */
    override fun initConfig() {
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(top_view)
                .init()
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        setLeftIconSize(titleBar)
        // Only the left (back) button acts, closing the screen; title and right clicks are
        // ignored.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View) {
                finish()
            }

            override fun onTitleClick(titleBar: View) {}
            override fun onRightClick(titleBar: View) {}
        })
        val intent = intent
        orderId = intent.getStringExtra("orderId")
        getData()
    }

    /**
     * Sends {"orderId": orderId} as JSON to API.queryFeeDetail; the UI is built only in
     * handleSuccess, and a failure leaves the screen untouched because onErrorResponse is empty.
     */
    fun getData() {
        val body: MutableMap<String, String?> = HashMap()
        body["orderId"] = orderId
        val json: String = GsonUtil.toJson(body)
        OkgoNet.instance.post(API.queryFeeDetail, json, object : HoCallback<CtBillDeatailsModel2>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<CtBillDeatailsModel2>) {
                  val  body = response.body
                // If the response has no body, nothing below runs and no section is shown or
                // filled.
                body?.let {body->
                    if (!body.totalFee.isNullOrEmpty()) {
                        visible(totalFeelayout)
                        totalFeetv.text = body.totalFee
                    }
                    val age1 = DataView4(this@CtBillDeatailsActivity, "用车单位", body.custWayName)
                    val age2 = DataView4(this@CtBillDeatailsActivity, "用车人", body.rider)
                    val age3 = DataView4(this@CtBillDeatailsActivity, "联系方式", body.riderTel)
                    val age4 = DataView4(this@CtBillDeatailsActivity, "用车时间", body.startDate)
                    // The actual end date wins over the predicted one. With endDate empty and
                    // preEndDate set, the row is "预计结束时间"; with both empty, no end row is added.
                    var age5: DataView4? = null
                    if (!body.endDate.isNullOrEmpty()) {
                        age5 = DataView4(this@CtBillDeatailsActivity, "结束时间", body.endDate)
                    } else if (!body.preEndDate.isNullOrEmpty()) {
                        age5 = DataView4(this@CtBillDeatailsActivity, "预计结束时间", body.preEndDate)
                    }
                    var age6: DataView4? = null
                    if (!body.timePeriod.isNullOrEmpty()) {
                        // Added only when a day count exists, and passes "天" as an extra argument,
                        // as the pickFee row later does with "元".
                        age6 = DataView4(this@CtBillDeatailsActivity, "用车天数", body.timePeriod, "天")
                    }
                    // An unknown use-way code maps to an empty string, but the row is still added
                    // with a blank value.
                    val useWayName = getUseWay(body.useWay)
                    val age7 = DataView4(this@CtBillDeatailsActivity, "用车方式", useWayName)
                    val line_headview = findViewById<LinearLayout>(R.id.order_details_ll)
                    // Clearing first keeps rows from piling up if the response is handled more
                    // than once.
                    line_headview.removeAllViews()
                    // The rows appear in this order: four fixed rows, the optional end and day
                    // rows, the use way, and then each optional row that has a value.
                    line_headview.addView(age1)
                    line_headview.addView(age2)
                    line_headview.addView(age3)
                    line_headview.addView(age4)
                    if (age5 != null) {
                        line_headview.addView(age5)
                    }
                    if (age6 != null) {
                        line_headview.addView(age6)
                    }
                    line_headview.addView(age7)
                    if (!body.peerWayName.isNullOrEmpty()) {
                        val age8 = DataView4(this@CtBillDeatailsActivity, "同行公司", body.peerWayName)
                        line_headview.addView(age8)
                    }
                    if (!body.driver.isNullOrEmpty()) {
                        val age9 = DataView4(this@CtBillDeatailsActivity, "司机", body.driver)
                        line_headview.addView(age9)
                    }
                    if (!body.carLicense.isNullOrEmpty()) {
                        val age10 = DataView4(this@CtBillDeatailsActivity, "出行车辆", body.carLicense)
                        line_headview.addView(age10)
                    }
                    if (!body.startAddr.isNullOrEmpty()) {
                        val age11 = DataView4(this@CtBillDeatailsActivity, "出发地", body.startAddr)
                        line_headview.addView(age11)
                    }
                    if (!body.endAddr.isNullOrEmpty()) {
                        val age12 = DataView4(this@CtBillDeatailsActivity, "目的地", body.endAddr)
                        line_headview.addView(age12)
                    }
                    if (!body.pickFee.isNullOrEmpty()) {
                        val age13 = DataView4(this@CtBillDeatailsActivity, "接送车费", body.pickFee, "元")
                        line_headview.addView(age13)
                    }

                    /***
                     * 费用
                     */
                    try {
                        // Any exception inside this block is printed and the rest of the fee
                        // section is skipped; the bus section after the catch still runs.
                        if (body.travelDateList.isNullOrEmpty()) {
                            //日期为空 隐藏横线
                            gone(findViewById<View>(R.id.travelDate_line))
                        }
                        if (!body.travelDateList.isNullOrEmpty()) {
                            visible(travelDate_layout)
                            visible(costDetails_ll)
                            selectMap.clear()
                            // The first date is preselected so its chip shows as selected on the
                            // first bind.
                            selectMap[body.travelDateList[0]] = body.travelDateList[0]
                        }
                        val grAdapter = GrAdapter(body.travelDateList)
                        // A tap moves the single selection to the tapped date and rebinds all
                        // chips so the old one clears. It then swaps the cost detail for that
                        // date's dataMap entry, which may be null.
                        grAdapter.setOnItemClickListener { adapter, view, position ->
                            selectMap.clear()
                            selectMap[body.travelDateList[position]] = body.travelDateList[position]
                            adapter.notifyDataSetChanged()
                            val seDataView = DataView5(this@CtBillDeatailsActivity,
                                    dataMap[body.travelDateList[position]])
                            costDetails_ll.removeAllViews()
                            costDetails_ll.addView(seDataView)
                        }
                        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                        recyclerView.adapter = grAdapter
                        // dataMap is filled right after the adapter is attached but within the
                        // same callback, so it is complete before any chip can be tapped.
                        if (body.segFeeDetailVOList != null) {
                            for (segFeeDetailVOListBean in body.segFeeDetailVOList) {
                                dataMap[segFeeDetailVOListBean.travelDate] = segFeeDetailVOListBean
                            }
                        }
                        //设置默认显示第一条详情数据
                        if (!body.travelDateList.isNullOrEmpty()) {
                            if (!body.segFeeDetailVOList.isNullOrEmpty()) {
                                val segFeeDetailVOListBean = dataMap[body.travelDateList[0]]
                                val fe = DataView5(this@CtBillDeatailsActivity, segFeeDetailVOListBean)
                                costDetails_ll.removeAllViews()
                                costDetails_ll.addView(fe)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    /***
                     * 固定班车或穿梭班车
                     */
                    if (body.useWay == 2) {
                        if (body.orderBusLine != null) {
                            visible(busLinelayout)
                            busLineName_tv.text = body.orderBusLine.name
                            // Removes all compound drawables from the line name and model text
                            // views.
                            busLineName_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            busLineModel_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            goBusItemView.goneArr()
                            backBusItemView.goneArr()

                            //穿梭班车
                            if (body.orderBusLine.type == 0) {
                                busLineModel_tv.text = "穿梭巴士"
                                visible(goBusItemView)
                                goBusItemView.setGoUi()
                                val sendCarTime_ll = goBusItemView.findViewById<LinearLayout>(R.id.sendCarTime_ll)
                                visible(sendCarTime_ll)
                                for (trips in body.orderBusLine.trips) {
                                    goBusItemView.findViewById<TextView>(R.id.description_tv).text = trips.description
                                    goBusItemView.findViewById<TextView>(R.id.startTime_tv).text = trips.startTime
                                    goBusItemView.findViewById<TextView>(R.id.endTime_tv).text = trips.endTime
                                    goBusItemView.findViewById<EditText>(R.id.minutes_tv).setText(trips.interval)
                                }
                            } else { //固定班车
                                busLineModel_tv.text = "固定线路"
                                visible(goBusItemView)
                                visible(backBusItemView)
                                goBusItemView.setGoUi()
                                backBusItemView.setBackUi()
                                goBusItemView.goneBack()
                                backBusItemView.goneBack()
                                for (trips in body.orderBusLine.trips) {
                                    if (trips.type == 0) { // 0 去程 1 返程
                                        goBusItemView.findViewById<TextView>(R.id.description_tv).text = trips.description
                                        goBusItemView.findViewById<TextView>(R.id.startTime_tv).text = trips.startTime
                                        goBusItemView.findViewById<TextView>(R.id.endTime_tv).text = trips.endTime
                                    } else {
                                        backBusItemView.findViewById<TextView>(R.id.description_tv).text = trips.description
                                        backBusItemView.findViewById<TextView>(R.id.startTime_tv).text = trips.startTime
                                        backBusItemView.findViewById<TextView>(R.id.endTime_tv).text = trips.endTime
                                    }
                                }
                            }
                        }
                        // Shown whenever the use way is 2, even if the line or the month data is
                        // missing.
                        visible(busTime_layout)
                        //设置默认显示第一月
                        if (!body.monthsList.isNullOrEmpty() && !body.months.isNullOrEmpty()) {
                            selectMap2.clear()
                            selectMap2[body.monthsList[0]] = body.monthsList[0]
                            val cbVOS = body.months
                            val cbVOS1: MutableList<BusTimeVo> = ArrayList()
                            for (c in cbVOS) {
                                if (c.month == body.monthsList[0]) {
                                    cbVOS1.add(c)
                                }
                            }
                            if (cbVOS1.isNotEmpty()) {
                                val cbVO = cbVOS1[0]
                                val day = StringBuilder()
                                if (cbVO.days != null) {
                                    for (cs in cbVO.days) {
                                        day.append(cs).append(",")
                                    }
                                }
                                val dayStr = day.toString()
                                // 去掉末尾的逗号
                                day_text_tv.text = if (dayStr.isEmpty()) dayStr else dayStr.subSequence(0, day.toString().length - 1)
                            }
                        }
                        //月列表
                        val busTimeAdapter = BusTimeAdapter(body.monthsList ?: ArrayList<String>())
                        // Repeats the default-month steps for the tapped month. If that month has
                        // no entry in months, the day text still shows the previously selected
                        // month's days.
                        busTimeAdapter.setOnItemClickListener { adapter, view, position ->
                            selectMap2.clear()
                            selectMap2[body.monthsList[position]] = body.monthsList[position]
                            adapter.notifyDataSetChanged()
                            val cbVOS = body.months ?: ArrayList<BusTimeVo>()
                            val cbVOS1: MutableList<BusTimeVo> = ArrayList()
                            for (c in cbVOS) {
                                if (c.month == body.monthsList[position]) {
                                    cbVOS1.add(c)
                                }
                            }
                            if (cbVOS1.isNotEmpty()) {
                                val cbVO = cbVOS1[0]
                                val day = StringBuilder()
                                if (cbVO.days != null) {
                                    for (cs in cbVO.days) {
                                        day.append(cs).append(",")
                                    }
                                }
                                val dayStr = day.toString()
                                // 去掉末尾的逗号
                                day_text_tv.text = if (dayStr.isEmpty()) dayStr else dayStr.subSequence(0, day.toString().length - 1)
                            }
                        }
                        val busTimeRecyclerView = findViewById<RecyclerView>(R.id.busTimeRecyclerView)
                        busTimeRecyclerView.adapter = busTimeAdapter
                    }
                }
            }

            override fun onErrorResponse(err: String) {}
        })
    }

    //用车方式：1，散租，2，班车，3，单接送，4，长租，5，顺风车；6,套单车
    fun getUseWay(useWay: Int): String {
        if (useWay == 1) {
            return "散租"
        } else if (useWay == 2) {
            return "班车"
        } else if (useWay == 3) {
            return "单接送"
        } else if (useWay == 4) {
            return "长租"
        } else if (useWay == 5) {
            return "顺风车"
        } else if (useWay == 6) {
            return "套单车"
        }
        return ""
    }

    override fun getLayout(): Int {
        return R.layout.activity_billdetails
    }

    /**
     * Chip list of travel dates using the special_item_sku3 layout, whose selected state comes
     * from selectMap.
     */
    inner class GrAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.special_item_sku3, data) {

        override fun convert(holder: BaseViewHolder, item: String) {
            // The selection is recomputed on every bind, which is why the click handler calls
            // notifyDataSetChanged after changing selectMap. Two chips with the same date text
            // would both show as selected.
            holder.getView<TextView>(R.id.tv_attr_tag).setSelected(selectMap.containsKey(item))
            holder.setText(R.id.tv_attr_tag, item)
        }

    }

    /**
     * Month chip list that uses the same layout and pattern as GrAdapter but reads its selection
     * from selectMap2.
     */
    inner class BusTimeAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.special_item_sku3, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<TextView>(R.id.tv_attr_tag).setSelected(selectMap2.containsKey(item))
            holder.setText(R.id.tv_attr_tag, item)
        }

    }
}
