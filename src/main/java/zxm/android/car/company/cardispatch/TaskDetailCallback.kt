/*
 * Fills the PlushCarTaskActivity dispatch screen from a task-detail response. On success, the
 * order detail sets order labels, the use-way layout, the day or period display and the contact
 * fields. The task detail then sets the carrier fields, price-type radio buttons and schedule
 * values, and the whole body goes to mCarTaskLongRentUi.handleUi. Order matters: the task part
 * runs after the order part, so it overwrites the times, addresses, remark, via text and
 * seriesName_tv set from the order. Beyond views, it writes activity state (custFeeItemList,
 * mUseWay, mTimePeriod, carId, driver, isOwm, wayName) and FeeTemplateRequst.allSelectMap.
 */
package zxm.android.car.company.cardispatch

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.ScEditText
import zxm.view.CustomDrawableSizeRadioButton

internal class TaskDetailCallback(val activity: PlushCarTaskActivity)
    : HoCallback<TaskDetailVo>() {
    /**
     * A null body changes nothing; orderDetail and taskDetail are each applied only when non-null,
     * independently of each other.
     */
    override fun handleSuccess(json: String, response: HoBaseResponse<TaskDetailVo>) {
        val data: TaskDetailVo? = response.body
        data?.let {
            // 订单详情对象
            val orderDetailVo = data.orderDetail

            // 任务对象<承运方>
            val taskDetailVo = data.taskDetail

            if (orderDetailVo != null) {
                // 已选模版数据
                val checktemplateList = data.custTaskFeeItemList
                // With a null or empty list, title_template_et, custFeeItemList and allSelectMap
                // keep whatever they held before.
                if (checktemplateList != null && checktemplateList.isNotEmpty()) {
                    // 已选择<模板><费用>
                    val map = HashMap<String, String>()
                    val sb = StringBuilder()
                    // Cleared before refilling, so the activity's selected ids match only this
                    // response's items.
                    activity.custFeeItemList.clear()

                    val listData = ArrayList<FeeTemplateVo>()
                    for (item in checktemplateList) {
                        sb.append(item.itemName).append(",")
                        // Keys are item ids as strings, so a repeated id keeps the last name; a
                        // null itemName throws here.
                        map[item.itemId.toString()] = item.itemName!!
                        activity.custFeeItemList.add(item.itemId)
                        val data1 = FeeTemplateVo()
                        data1.itemId = item.itemId
                        data1.itemName = item.itemName
                        // Every item returned by the server is rebuilt as a template entry already
                        // marked selected (1).
                        data1.setIsSelected(1)
                        listData.add(data1)
                    }

                    if (map.isNotEmpty()) {
                        // Stored under key 1 of the shared allSelectMap, replacing any earlier
                        // selection under that key.
                        FeeTemplateRequst.allSelectMap.put(1, map)
                    }

                    val allCost = sb.toString()
                    // Drops the trailing comma, e.g. names A and B give "A,B," and then "A,B"; the
                    // list is non-empty, so at least one comma exists.
                    val allCostTemp = allCost.substring(0, sb.toString().length - 1)
                    activity.findViewById<TextView>(R.id.title_template_et).setText(allCostTemp)
                }

                activity.findViewById<TextView>(R.id.orderNo_tv).setText(orderDetailVo.orderId)
                activity.findViewById<TextView>(R.id.title_order_et).setText(orderDetailVo.orderId)

                // 用车类型: 1:散租, 2:自驾, 3:单接/送, 4:长租,
                activity.mUseWay = orderDetailVo.useWay
                activity.changUseWayUI()
                // A useWay outside 1 to 4 leaves useWay_tv text unchanged.
                when (orderDetailVo.useWay) {
                    1 -> {//散租
                        activity.findViewById<TextView>(R.id.useWay_tv).setText("散租")
                    }
                    2 -> {//自驾
                        activity.findViewById<TextView>(R.id.useWay_tv).setText("自驾")
                    }
                    3 -> {//单接/送
                        activity.findViewById<TextView>(R.id.useWay_tv).setText("单接/送")
                    }
                    4 -> {//长租
                        val useWay = activity.findViewById<TextView>(R.id.useWay_tv)
                        useWay.setText("长租")
                        // timePeriod is parsed only for long rent; a null or non-numeric value
                        // throws NumberFormatException.
                        activity.mTimePeriod = Integer.parseInt(orderDetailVo.timePeriod)
                    }
                }

                // Long rent shows the rental period in months with a customer label; every other
                // mode shows the day count from calculateDay, which needs startDate and preEndDate
                // non-null.
                if (activity.mUseWay == 4) {
                    activity.findViewById<TextView>(R.id.useDayCarTitle_tv).setText("租期")
                    activity.findViewById<TextView>(R.id.useDayCar_tv).setText(orderDetailVo.timePeriod)
                    activity.findViewById<TextView>(R.id.useDayCarU_tv).setText("月")
                    activity.findViewById<TextView>(R.id.title_company_tv).setText("客户名称")
                } else {
                    activity.findViewById<TextView>(R.id.useDayCar_tv).setText(activity.calculateDay(orderDetailVo.startDate!!, orderDetailVo.preEndDate!!))
                    activity.findViewById<TextView>(R.id.useDayCarTitle_tv).setText("用车天数")
                    activity.findViewById<TextView>(R.id.useDayCarU_tv).setText("天")
                    activity.findViewById<TextView>(R.id.title_company_tv).setText("外调公司")
                }

                activity.findViewById<TextView>(R.id.wayName_tv).setText(orderDetailVo.wayName)
                activity.findViewById<TextView>(R.id.ues_car_time_tv).setText(orderDetailVo.startDate)
                activity.findViewById<TextView>(R.id.use_car_end_tv).setText(orderDetailVo.preEndDate)
                // Looks up the display text in the cached car_level dictionary; an unknown id
                // yields null text.
                val carLevel = (CommonRequest.map["car_level"] as java.util.HashMap<String, String>)[orderDetailVo.carLevelId.toString()]
                activity.findViewById<TextView>(R.id.car_level_tv).setText(carLevel)
                activity.findViewById<TextView>(R.id.car_level_title_tv).setText("座 位 数")
                // This seat count from car_num_interval replaces the car level written into the
                // same car_level_tv two lines above, matching the relabelled title.
                val carNum = (CommonRequest.map["car_num_interval"] as java.util.HashMap<String, String>)[orderDetailVo.seatsId.toString()]
                activity.findViewById<TextView>(R.id.car_level_tv).setText(carNum)
                activity.findViewById<TextView>(R.id.seriesName_tv).setText(orderDetailVo.seriesName)
                activity.findViewById<EditText>(R.id.title_startadd1_et).setText(orderDetailVo.startAddr)
                activity.findViewById<EditText>(R.id.title_endadd1_et).setText(orderDetailVo.endAddr)
                activity.findViewById<EditText>(R.id.remark_desc_et).setText(orderDetailVo.remark)
                activity.findViewById<EditText>(R.id.title_via_et).setText(orderDetailVo.travelDetail)

                val riderList = orderDetailVo.orderRidersList
                // With no riders but a booker, the booker's name and phone are filled directly and
                // the picker arrows hidden; otherwise, including when the booker is also empty,
                // both fields become non-focusable pickers.
                if (riderList.isNullOrEmpty() && !TextUtils.isEmpty(orderDetailVo.booker)) {
                    activity.findViewById<ScEditText>(R.id.order_contact)!!.setText(orderDetailVo.booker)
                    activity.findViewById<ScEditText>(R.id.order_contact_phone)!!.setText(orderDetailVo.bookerTel)
                    activity.findViewById<ImageView>(R.id.order_contact_arr)!!.gone()
                    activity.findViewById<ImageView>(R.id.order_contact_phone_arr)!!.gone()
                } else {
                    activity.findViewById<ImageView>(R.id.order_contact_arr)!!.visible()
                    activity.findViewById<ImageView>(R.id.order_contact_phone_arr)!!.visible()
                    activity.findViewById<ScEditText>(R.id.order_contact)!!.hint = "请选择用车人"
                    activity.findViewById<ScEditText>(R.id.order_contact)!!.isFocusable = false

                    // The listener gets the order detail, the whole body and this callback to work
                    // with.
                    activity.findViewById<ScEditText>(R.id.order_contact)!!.setOnClickListener(
                            OrderContactClickListener(orderDetailVo, data, this)
                    )
                    activity.findViewById<ScEditText>(R.id.order_contact_phone)!!.hint = "请选择联系方式"
                    activity.findViewById<ScEditText>(R.id.order_contact_phone)!!.isFocusable = false
                    activity.findViewById<ScEditText>(R.id.order_contact_phone)!!.setOnClickListener(
                            OrderContactPhoneClickListener(orderDetailVo, data, this)
                    )
                }
            }

            if (taskDetailVo != null) {
                // Carrier-side values are kept on the activity for later use beyond this screen
                // fill.
                activity.carId = taskDetailVo.carId
                activity.driver = taskDetailVo.driver
                activity.driverId = taskDetailVo.driverId
                activity.wayName = activity.wayName
                activity.wayId = activity.wayId
                activity.orderId = taskDetailVo.orderId
                activity.findViewById<EditText>(R.id.title_km_et).setText(taskDetailVo.custMaxKilo)
                activity.findViewById<EditText>(R.id.title_time_et).setText(taskDetailVo.custMaxTime)
                activity.findViewById<EditText>(R.id.title_allprice_et).setText(taskDetailVo.custRentFee)
                // Overwrites the start and end times already set from the order detail.
                activity.findViewById<TextView>(R.id.ues_car_time_tv)
                        .setText(taskDetailVo.startDate)
                activity.findViewById<TextView>(R.id.use_car_end_tv)
                        .setText(taskDetailVo.preEndDate)
                val custFeeType = taskDetailVo.custFeeType
                // custFeeType 1 calls updateCheck with false; any other value, null included,
                // calls it with true.
                if (custFeeType == 1) {
                    val rb_allPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
                    val rb_dayPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                    activity.updateCheck(false, rb_allPrice, rb_dayPrice)
                } else {
                    val rb_allPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
                    val rb_dayPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                    activity.updateCheck(true, rb_allPrice, rb_dayPrice)
                }
                // isOwn must be non-null; isOwm 1 hides isown_layout, any other value shows it.
                activity.isOwm = taskDetailVo.isOwn!!.toInt()

                if (activity.isOwm == 1) {
                    activity.findViewById<LinearLayout>(R.id.isown_layout).gone()
                } else {
                    activity.findViewById<LinearLayout>(R.id.isown_layout).visible()
                }
                if (data.taskSchedulRecord != null) {
                    if (data.taskSchedulRecord != null) {
                        // schedPayType "1" calls updateCheck with true for the outsourced buttons,
                        // any other value or null with false, the reverse of the custFeeType
                        // mapping above.
                        if ("1".equals(data.taskSchedulRecord.schedPayType)) {
                            val rbOutAllprice: CustomDrawableSizeRadioButton = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
                            val rbOutDayprice: CustomDrawableSizeRadioButton = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                            activity.updateCheck(true, rbOutAllprice, rbOutDayprice)
                        } else {
                            val rbOutAllprice: CustomDrawableSizeRadioButton = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
                            val rbOutDayprice: CustomDrawableSizeRadioButton = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                            activity.updateCheck(false, rbOutAllprice, rbOutDayprice)
                        }
                        // Outsourced rent fee, kilometre and time limits come from the schedule
                        // record, not the task detail.
                        activity.findViewById<EditText>(R.id.title_out_allprice_et).setText(data.taskSchedulRecord.rentFee)

                        activity.findViewById<EditText>(R.id.title_km_et1).setText(data.taskSchedulRecord.maxKilo)
                        activity.findViewById<EditText>(R.id.title_time_et1).setText(data.taskSchedulRecord.maxTime);
                    }


                }
                // Task addresses and remark replace the order's; the via field takes addrDetail
                // here instead of the order's travelDetail.
                activity.findViewById<EditText>(R.id.title_startadd1_et).setText(taskDetailVo.startAddr)
                activity.findViewById<EditText>(R.id.title_endadd1_et).setText(taskDetailVo.endAddr)
                activity.findViewById<EditText>(R.id.title_via_et).setText(taskDetailVo.addrDetail)
                activity.findViewById<EditText>(R.id.remark_desc_et).setText(taskDetailVo.remark)
                // data.taskDetail is the same object checked non-null above, so the assertion
                // holds here.
                activity.seriesName = data.taskDetail!!.seriesName
                activity.findViewById<TextView>(R.id.title_car_et).setText(taskDetailVo.seriesName)
                activity.driver = data.taskDetail!!.driver
                activity.findViewById<EditText>(R.id.title_driver_et).setText(taskDetailVo.driver)
                // Keeps the current way name if the order detail is missing.
                activity.wayName = data.orderDetail?.wayName ?: activity.wayName
                // Shows the way name chosen on the line above, or the activity's previous one.
                activity.findViewById<EditText>(R.id.title_company_et).setText(activity.wayName)
            }

            // Runs for every non-null body, even when both orderDetail and taskDetail are null.
            activity.mCarTaskLongRentUi.handleUi(data)

            // A null orderDetail falls to the else branch.
            when (data.orderDetail?.useWay) {
                3 -> {//单接/送
                }
                4 -> {//长租
                }
                else -> {//其他
                }
            }

            // The task's seriesName replaces the order's seriesName on seriesName_tv.
            if (data.taskDetail != null) {
                if (data.taskDetail != null) {
                    activity.findViewById<TextView>(R.id.title_car_carLicense_et).setText(taskDetailVo?.carLicense)

                    activity.findViewById<TextView>(R.id.seriesName_tv).setText(taskDetailVo?.seriesName)
                }
            }
        }
    }

    /**
     * Errors are ignored, so the screen keeps its previous contents.
     */
    override fun onErrorResponse(err: String) {}
}
