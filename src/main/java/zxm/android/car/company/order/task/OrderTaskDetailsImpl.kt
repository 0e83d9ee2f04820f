/*
 * Fills an order-task form in AddOrderTaskActivity from an OrderDetailsVo, choosing which layout
 * blocks to show by the order's use way and drive service type. loadData is the entry point: it
 * stores the activity, copies the use way into the activity, and lets setAddressTitle set the
 * address labels and visibility. It then writes the car, time, contact and remark fields, locks
 * the service-type radio buttons, and hands cost display to the activity's mEditorOrderUIU. For
 * use ways 4 and 2 a second pass runs 200 ms later on the UI thread, to recalculate charges or to
 * show the bus line. calculateTime turns the start and end strings into an inclusive day count for
 * the use_day_count field.
 */
package zxm.android.car.company.order.task

import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.hjq.toast.ToastUtils

import java.util.Date

import zxm.android.car.R
import zxm.android.car.company.order.bus.BusDetailsLineItemView
import zxm.android.car.company.order.busModel.BusOrderDetailsModel
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.util.MyDateUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.ScEditText

/**
 * Keeps the activity from the last loadData call so that setAddressTitle, which takes no
 * arguments, can reach its views.
 */
class OrderTaskDetailsImpl : OrderTaskDetails {
    /**
     * Stays null until loadData runs, and setAddressTitle does nothing while it is null, so
     * calling that method first has no effect.
     */
    var activity: AddOrderTaskActivity? = null
    fun loadData(orderDetailsVo: OrderDetailsVo, activity: AddOrderTaskActivity) {
        this.activity = activity
        // setAddressTitle reads mUseWay from the activity, so it must be assigned before the call
        // on the next line.
        activity.mUseWay = orderDetailsVo.getUseWay()
        setAddressTitle()

        //车辆信息
        val carfromEt: TextView = activity.findViewById(R.id.carfrom_et)
        carfromEt.text = orderDetailsVo.carPackageName
        val carLevel: TextView = activity.findViewById(R.id.car_level)
        carLevel.text = orderDetailsVo.carCategoryName
        val brandCar: ScEditText = activity.findViewById(R.id.brand_car)
        brandCar.setText(orderDetailsVo.carSeriesName)
        val seatingEt: TextView = activity.findViewById(R.id.seating_et)
        seatingEt.text = orderDetailsVo.seatStr

        //乘车时间
        if (orderDetailsVo.getUseWay() == 4) {//长租
            // For use way 4 the long-rent time block replaces the ordinary start/end block, and
            // the rent period and expected end date are written into it.
            val userLongCarTimeLayout: LinearLayout =
                activity.findViewById(R.id.user_long_car_time_layout)
            visible(userLongCarTimeLayout)
            val uesOrderTimeLayout: LinearLayout = activity.findViewById(R.id.ues_order_time_layout)
            gone(uesOrderTimeLayout)
            val useCarEt: EditText = activity.findViewById(R.id.use_car_et)
            useCarEt.setText(orderDetailsVo.getStartDate())
            val rentTimeEt: EditText = activity.findViewById(R.id.rent_time_et)
            rentTimeEt.setText(orderDetailsVo.getTimePeriod())
            activity.findViewById<EditText>(R.id.ues_end_time_tv).setText(orderDetailsVo.getPreEndDate())
            // The start and expected end strings must be in "yyyy-MM-dd HH:mm" form for
            // calculateTime; if either is empty it returns 0 and the field shows "0天".
            val days = calculateTime(orderDetailsVo.getStartDate(), orderDetailsVo.getPreEndDate())
            val useDayCount: EditText = activity.findViewById(R.id.use_day_count)
            useDayCount.setText("${days}天")
            // With service type 2 the end-address row is hidden here, which matches what
            // setAddressTitle does for use way 4 when lectricDoor_y is not checked.
            if (orderDetailsVo.driveServiceType == 2) {
                val newEndAddressCl =
                    activity.findViewById<ConstraintLayout>(R.id.new_end_address_cl)
                gone(newEndAddressCl)
            }
        } else { //其他
            // For every use way other than 4, the plain start/end time fields are shown and the
            // same day count is computed from them.
            val userLongCarTimeLayout: LinearLayout =
                activity.findViewById(R.id.user_long_car_time_layout)
            gone(userLongCarTimeLayout)
            val uesOrderTimeLayout: LinearLayout = activity.findViewById(R.id.ues_order_time_layout)
            visible(uesOrderTimeLayout)
            activity.findViewById<EditText>(R.id.start_time).setText(orderDetailsVo.getStartDate())
            activity.findViewById<EditText>(R.id.end_time).setText(orderDetailsVo.getPreEndDate())
            val days = calculateTime(orderDetailsVo.getStartDate(), orderDetailsVo.getPreEndDate())
            val useDayCount: EditText = activity.findViewById(R.id.use_day_count)
            useDayCount.setText("${days}天")
        }

        // Address, contact, passenger and remark fields are filled the same way for every use way,
        // whether or not their rows were hidden above.
        activity.findViewById<TextView>(R.id.new_start_address_et).text =
            orderDetailsVo.getStartAddr()
        activity.findViewById<TextView>(R.id.new_end_address_et).text =
            orderDetailsVo.getEndAddr()
        activity.findViewById<EditText>(R.id.leasee).setText(orderDetailsVo.getWayName())
        activity.findViewById<TextView>(R.id.order_contact_phone).text =
            orderDetailsVo.getBookerTel()
        activity.findViewById<TextView>(R.id.order_contact).text = orderDetailsVo.getBooker()
        activity.findViewById<TextView>(R.id.passengers_et).text = orderDetailsVo.rider
        activity.findViewById<TextView>(R.id.passengersphone_et).text = orderDetailsVo.riderTel
        activity.findViewById<EditText>(R.id.remark_desc_et).setText(orderDetailsVo.getRemark())

        //服务方式只显示，不可修改
        activity.findViewById<RadioButton>(R.id.lectricDoor_y).isChecked =
            orderDetailsVo.driveServiceType == 1
        activity.findViewById<RadioButton>(R.id.lectricDoor_n).isChecked =
            orderDetailsVo.driveServiceType == 2
        activity.findViewById<RadioButton>(R.id.lectricDoor_y).isEnabled = false
        activity.findViewById<RadioButton>(R.id.lectricDoor_n).isEnabled = false

        //费用明细
        activity.mEditorOrderUIU.addCostListItemView()
        activity.mEditorOrderUIU.upadteUi(orderDetailsVo)

        // For long rent, himtJiJia runs about 200 ms later through a message posted to the
        // order_contact view, so it runs after all the synchronous filling above.
        if (orderDetailsVo.getUseWay() == 4) {//长租
            //计算收费
            activity.findViewById<TextView>(R.id.order_contact).postDelayed({
                activity.mEditorOrderUIU.himtJiJia()
            }, 200)
        }
        // For the bus use way the bus-line section is built in a posted runnable. Its gone() calls
        // therefore run after loadData and setAddressTitle have finished, and so override any
        // visibility they set.
        if (orderDetailsVo.getUseWay() == 2) {//班车
            //班车线路信息
            activity.findViewById<TextView>(R.id.order_contact).postDelayed({
                val orderBusLineEntity: BusOrderDetailsModel.OrderBusLineBean? =
                    orderDetailsVo.orderBusLine
                // With no bus line on the order the runnable does nothing, and the form keeps its
                // ordinary layout.
                if (orderBusLineEntity != null) {
                    // The day-count, address and service-type rows do not apply to a bus line, so
                    // they are hidden and busLinelayout is shown in their place.
                    val blockUseDayCount: ConstraintLayout =
                        activity.findViewById(R.id.block_use_day_count)
                    gone(blockUseDayCount)
                    val newStartAddressCl: ConstraintLayout =
                        activity.findViewById(R.id.new_start_address_cl)
                    gone(newStartAddressCl)
                    val peijiaCl: ConstraintLayout = activity.findViewById(R.id.peijia_cl)
                    gone(peijiaCl)
                    val newEndAddressCl: ConstraintLayout =
                        activity.findViewById(R.id.new_end_address_cl)
                    gone(newEndAddressCl)
                    val busLinelayout: LinearLayout = activity.findViewById(R.id.busLinelayout)
                    visible(busLinelayout)

                    val rentFeePriceEt: TextView = activity.findViewById(R.id.rentFeePrice_et)
                    rentFeePriceEt.text = orderDetailsVo.rentFee

                    activity.findViewById<TextView>(R.id.busLineName_tv).text =
                        orderBusLineEntity.name
                    // Clearing the compound drawables and calling goneArr leaves the line name and
                    // model as read-only displays.
                    activity.findViewById<TextView>(R.id.busLineName_tv)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    activity.findViewById<TextView>(R.id.busLineModel_tv)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView).goneArr()
                    activity.findViewById<BusDetailsLineItemView>(R.id.backBusItemView).goneArr()

                    // Line type 0 uses only the outbound item view. Any other type is treated as a
                    // fixed line and uses both outbound and return views.
                    if (orderBusLineEntity.type == 0) { //0 穿梭巴士 1 固定
                        activity.findViewById<TextView>(R.id.busLineModel_tv).text = "穿梭巴士"
                        val goBusItemView =
                            activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                        visible(goBusItemView)
                        //班车的时间段和间隔时间栏
                        activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                            .setGoUi()
                        val sendCarTimeLl: LinearLayout =
                            activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                                .findViewById(R.id.sendCarTime_ll)
                        // The send-time row of the outbound view is shown only for type 0, which
                        // has a time window and an interval.
                        visible(sendCarTimeLl)
                        val tripList: List<BusOrderDetailsModel.TripsBean> =
                            orderBusLineEntity.trips
                        // Each trip overwrites the same four fields, so the last trip in the list
                        // is the one displayed; with an empty list the fields keep whatever they
                        // held before.
                        for (bean in tripList) {
                            activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                                .findViewById<TextView>(R.id.description_tv).setText(
                                    bean.description
                                )
                            activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                                .findViewById<TextView>(R.id.startTime_tv).setText(
                                    bean.startTime
                                )
                            activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                                .findViewById<TextView>(R.id.endTime_tv).setText(
                                    bean.endTime
                                )
                            activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                                .findViewById<EditText>(R.id.minutes_tv)
                                .setText(bean.interval)
                        }
                    } else { //固定线路
                        activity.findViewById<TextView>(R.id.busLineModel_tv).text = "固定线路"
                        visible(
                            activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                        )
                        visible(
                            activity.findViewById<BusDetailsLineItemView>(R.id.backBusItemView)
                        )
                        // setGoUi and setBackUi set up the two views as outbound and return before
                        // goneBack hides the row that a fixed line does not use.
                        activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                            .setGoUi()
                        activity.findViewById<BusDetailsLineItemView>(R.id.backBusItemView)
                            .setBackUi()

                        //固定路线就不需要此栏了
                        activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                            .goneBack()
                        activity.findViewById<BusDetailsLineItemView>(R.id.backBusItemView)
                            .goneBack()

                        val tripList: List<BusOrderDetailsModel.TripsBean> =
                            orderBusLineEntity.trips
                        // Trips of type 0 go to the outbound view and all other types to the
                        // return view. As above, the last trip of each kind wins and the interval
                        // is not shown.
                        for (bean in tripList) {
                            if (bean.type == 0) {
                                activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                                    .findViewById<TextView>(R.id.description_tv).setText(
                                        bean.description
                                    )
                                activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                                    .findViewById<TextView>(R.id.startTime_tv).setText(
                                        bean.startTime
                                    )
                                activity.findViewById<BusDetailsLineItemView>(R.id.goBusItemView)
                                    .findViewById<TextView>(R.id.endTime_tv).setText(
                                        bean.endTime
                                    )
                            } else {
                                activity.findViewById<BusDetailsLineItemView>(R.id.backBusItemView)
                                    .findViewById<TextView>(R.id.description_tv).setText(
                                    bean.description
                                )
                                activity.findViewById<BusDetailsLineItemView>(R.id.backBusItemView)
                                    .findViewById<TextView>(R.id.startTime_tv).setText(
                                        bean.startTime
                                    )
                                activity.findViewById<BusDetailsLineItemView>(R.id.backBusItemView)
                                    .findViewById<TextView>(R.id.endTime_tv).setText(
                                        bean.endTime
                                    )
                            }
                        }
                    }
                }
            }, 200)
        }
    }

    /**
     * 设置地址布局是否显示以及标题名称
     */
    fun setAddressTitle() {
        // The activity is copied into a local val so the rest of the method works on a non-null
        // value without repeated !! checks.
        if (null != activity) {
            val activity = activity!!
            // For use way 1 all three rows are shown. The labels depend on the lectricDoor_y
            // radio: delivery and pickup places when it is checked, otherwise departure and
            // destination.
            if (activity.mUseWay == 1) {
                val peijiaCl: ConstraintLayout = activity.findViewById(R.id.peijia_cl)
                visible(peijiaCl)
                val newStartAddressCl: ConstraintLayout =
                    activity.findViewById(R.id.new_start_address_cl)
                visible(newStartAddressCl)
                val newEndAddressCl: ConstraintLayout =
                    activity.findViewById(R.id.new_end_address_cl)
                visible(newEndAddressCl)
                // The radio is read from the current view state, which loadData sets only after
                // this method has returned.
                if (activity.findViewById<RadioButton>(R.id.lectricDoor_y).isChecked) {
                    activity.findViewById<TextView>(R.id.new_start_address_tv).text = "送车地点"
                    activity.findViewById<TextView>(R.id.new_start_address_et)
                        .setHint("请输入送车地点")
                    activity.findViewById<TextView>(R.id.new_end_address_tv).text = "接车地点"
                    activity.findViewById<TextView>(R.id.new_end_address_et)
                        .setHint("请输入接车地点")
                } else {
                    activity.findViewById<TextView>(R.id.new_start_address_tv).text = "出发地"
                    activity.findViewById<TextView>(R.id.new_start_address_et).setHint("请输入出发地")
                    activity.findViewById<TextView>(R.id.new_end_address_tv).text = "目的地"
                    activity.findViewById<TextView>(R.id.new_end_address_et).setHint("请输入目的地")
                }
            } else if (activity.mUseWay == 4) { // 长租
                val peijiaCl: ConstraintLayout = activity.findViewById(R.id.peijia_cl)
                visible(peijiaCl)
                if (activity.findViewById<RadioButton>(R.id.lectricDoor_y).isChecked) {
                    val newStartAddressCl: ConstraintLayout =
                        activity.findViewById(R.id.new_start_address_cl)
                    visible(newStartAddressCl)
                    val newEndAddressCl: ConstraintLayout =
                        activity.findViewById(R.id.new_end_address_cl)
                    visible(newEndAddressCl)
                    activity.findViewById<TextView>(R.id.new_start_address_tv).text = "送车地点"
                    activity.findViewById<TextView>(R.id.new_start_address_et)
                        .setHint("请输入送车地点")
                    activity.findViewById<TextView>(R.id.new_end_address_tv).text = "还车地点"
                    activity.findViewById<TextView>(R.id.new_end_address_et)
                        .setHint("请输入还车地点")
                } else {
                    val newStartAddressCl: ConstraintLayout =
                        activity.findViewById(R.id.new_start_address_cl)
                    visible(newStartAddressCl)
                    val newEndAddressCl: ConstraintLayout =
                        activity.findViewById(R.id.new_end_address_cl)
                    gone(newEndAddressCl)
                    activity.findViewById<TextView>(R.id.new_start_address_tv).text = "用车地点"
                    activity.findViewById<TextView>(R.id.new_start_address_et)
                        .setHint("请输入用车地点")
                }
            } else if (activity.mUseWay == 3
                || activity.mUseWay == 5
                || activity.mUseWay == 6
            ) {
                val peijiaCl: ConstraintLayout = activity.findViewById(R.id.peijia_cl)
                gone(peijiaCl)
                val newStartAddressCl: ConstraintLayout =
                    activity.findViewById(R.id.new_start_address_cl)
                visible(newStartAddressCl)
                val newEndAddressCl: ConstraintLayout =
                    activity.findViewById(R.id.new_end_address_cl)
                visible(newEndAddressCl)
                activity.findViewById<TextView>(R.id.new_start_address_tv).text = "出发地"
                activity.findViewById<TextView>(R.id.new_start_address_et).setHint("请输入出发地")
                activity.findViewById<TextView>(R.id.new_end_address_tv).text = "目的地"
                activity.findViewById<TextView>(R.id.new_end_address_et).setHint("请输入目的地")
            }
        }
    }

    /**
     * Returns an inclusive day count, or 0 when either string is empty.
     */
    private fun calculateTime(mStartTime: String, mEndTime: String): Int { //计算使用天数
        var interval = 0
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return interval
        }
        // Both strings are parsed with the same minute-precision pattern. How a malformed string
        // is handled depends on MyDateUtil.parseDate.
        val sDate: Date = MyDateUtil.parseDate(mStartTime, "yyyy-MM-dd HH:mm")
        val eDate: Date = MyDateUtil.parseDate(mEndTime, "yyyy-MM-dd HH:mm")
        //计算相差天数
        interval = ((eDate.time - sDate.time) / (24 * 60 * 60 * 1000) + 1).toInt()
        // A result of zero or less shows a toast, but the value is still returned and displayed as
        // the day count.
        if (interval <= 0) {
            ToastUtils.show("结束时间不能小于开始时间")
        }
        return interval
    }
}
