/*
 * Loads one order from the server by id and copies it into the order-editing screen's fields and
 * state. loadData posts the id, stores the response in orderDetailsVo and calls showCommData, then
 * sets the service type, use way and door flag and hands off to doTempTypeData. showCommData picks
 * a mode-specific filler by useWay, rebuilds the adapter's selected mode, resolves car form and
 * level names from the activity's dictionary, fills contact, address, date and car-choice fields,
 * and shows or hides the edit, delete and task buttons. Each show method does nothing unless both
 * activity and orderDetailsVo are set, so none of them has any effect before loadData has stored
 * both.
 */
package zxm.android.car.company.order.impl

import android.text.TextUtils
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.hjq.toast.ToastUtils

import java.text.ParseException

import zxm.android.car.R
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.company.order.vo.RequstSeatParame
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.MyDateUtil
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.view.ScEditText
import zxm.util.GsonUtil
import zxm.util.LogX

/**
 * Both fields start null and are filled by loadData; the show methods read these fields instead of
 * taking parameters, so they can be called again later to refill the screen from the same loaded
 * order.
 */
class OrderDetailsImpl : OrderDetails {
    var activity: AddOrderActivity? = null
    var orderId: String? = null
    var orderDetailsVo: OrderDetailsVo? = null
    /**
     * The activity and id are stored before the request is sent, so the show methods can use them
     * when the callback runs.
     */
    override fun loadData(orderId: String, activity: AddOrderActivity) {
        this.activity = activity
        this.orderId = orderId
        val json = GsonUtil.toJson(QueryOrderInfoDto(orderId))
        OkgoNet.instance.post(API.queryOrderDetail, json,
            object : HoCallback<OrderDetailsVo?>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<OrderDetailsVo?>
                ) {
                    // The later !! reads throw if the response body is null.
                    orderDetailsVo = response.body
                    // showCommData runs before mDriveServiceType is copied below, so anything it
                    // reads sees the activity's earlier value of that field.
                    showCommData()
                    activity.mDriveServiceType = orderDetailsVo!!.driveServiceType
                    activity.mUseWay = orderDetailsVo!!.useWay.toString()
                    activity.chang202147()
                    // Only use ways 1 and 4 touch the electric door flag: it becomes true when the
                    // drive service type is 1 and false otherwise; other ways leave it unchanged.
                    if (activity.mUseWay == "1" || activity.mUseWay == "4") {
                        if (activity.mDriveServiceType == 1) {
                            activity.createOrderInfoDto!!.updateIsLectricDoor(true)
                        } else {
                            activity.createOrderInfoDto!!.updateIsLectricDoor(false)
                        }
                    }
                    // This runs last, after the use way and service type are already on the
                    // activity.
                    activity.doTempTypeData(1, orderId)
                }

                // Failures are ignored: the screen keeps its previous contents and no message is
                // shown.
                override fun onErrorResponse(err: String) {}
            })
    }

    override fun showCommData() {
        if (activity != null) {
            if (orderDetailsVo != null) {
                activity?.mUseWay = (orderDetailsVo!!.useWay.toString())
                // The map is cleared so that only the loaded order's mode stays selected; the key
                // is useWay as text, so useWay 3 gives the key "3" with the label "单接/送".
                activity!!.adapter!!.selectMap.clear()
                // Ways 5 and 6 fall into else here and are handled further down; the way 2 filler
                // sets nothing.
                when (orderDetailsVo!!.useWay) {
                    1 -> {
                        activity!!.adapter!!.selectMap.put(orderDetailsVo!!.useWay.toString(), "散租")
                        showDailyRentInfo()
                    }
                    2 -> {
                        activity!!.adapter!!.selectMap.put(orderDetailsVo!!.useWay.toString(), "班车")
                        showSelfDrivingInfo()
                    }
                    3 -> {
                        activity!!.adapter!!.selectMap.put(orderDetailsVo!!.useWay.toString(), "单接/送")
                        showSinglePickUpPersonInfo()
                    }
                    4 -> {
                        activity!!.adapter!!.selectMap.put(orderDetailsVo!!.useWay.toString(), "长租")
                        showLongRentInfo()
                    }
                    else -> {}
                }
                // The mode entry is found by useWay as text; if the map has no entry, the
                // adapter's list is left as it was.
                val dictGroupVo = activity!!.dictGroupVosMap[orderDetailsVo!!.useWay.toString()]
                activity!!.createOrderInfoDto!!.isShow(orderDetailsVo!!.useWay.toString())
                // Way 4 runs the long-rent filler a second time; other ways copy timePeriod only
                // when it is non-null.
                if (orderDetailsVo!!.useWay == 4) {
                    showLongRentInfo()
                } else {
                    if (orderDetailsVo!!.timePeriod != null) {
                        activity!!.mTimePeriod = orderDetailsVo!!.timePeriod
                    }
                }
                if (dictGroupVo != null) {
                    activity!!.adapter!!.data.clear()
                    activity!!.adapter!!.data.add(dictGroupVo)
                }
                // Ways 5 and 6 are given a one-item list built by hand with a fixed label, select
                // that item and reuse the daily-rent date filler; only way 5 also renames the
                // lessee title.
                if (orderDetailsVo!!.useWay == 5) {
                    activity!!.adapter!!.data.clear()
                    val temp = DictGroupVo()
                    temp.dictValue = "顺风车"
                    temp.dictId = orderDetailsVo!!.useWay.toString()
                    activity!!.adapter!!.data.add(temp)
                    activity!!.adapter!!.selectMap.put(
                        orderDetailsVo!!.useWay.toString(),
                        temp.dictValue
                    )
                    showDailyRentInfo()
                    activity!!.findViewById<TextView>(R.id.title_leasee).text = "同行车队"
                }
                if (orderDetailsVo!!.useWay == 6) {
                    activity!!.adapter!!.data.clear()
                    val temp = DictGroupVo()
                    temp.dictId = orderDetailsVo!!.useWay.toString()
                    temp.dictValue = "套单车"
                    activity!!.adapter!!.data.add(temp)
                    activity!!.adapter!!.selectMap.put(
                        orderDetailsVo!!.useWay.toString(),
                        temp.dictValue
                    )
                    showDailyRentInfo()
                }
                activity!!.adapter!!.notifyDataSetChanged()
                //监听点击
                activity!!.adapter!!.setOnItemChildClickListener { _, _, _ -> }
                // Only ParseException is caught here; a NullPointerException from a !!, such as a
                // null dictId_dictValue_2 below, is not.
                try {
                    activity?.dictId_1 = orderDetailsVo!!.carFormId
                    activity?.dictId_2 = orderDetailsVo!!.carLevelId
                    // The car form is looked up by carFormId; when it is missing, the car level
                    // field and picker are left untouched.
                    val vo2 = activity?.queryDictCarGroupMap!![activity?.dictId_1]
                    if (vo2 != null) {
                        activity?.dictId_dictValue_1 = vo2.dictValue
                        // pos2 stays 0 when no sub-item matches, so the picker then preselects the
                        // first level.
                        var pos2 = 0
                        if (vo2.subDictItems != null && !vo2.subDictItems.isEmpty()) {
                            val collection: MutableList<DictGroupVo2.SubDictItemsBean> =
                                vo2.subDictItems!!
                            val results: MutableList<DictGroupVo2.SubDictItemsBean> =
                                ArrayList()
                            // Sub-items whose dictId equals carLevelId are collected; the first
                            // match supplies both the level name and its position.
                            for (bean in collection) {
                                if (bean.dictId == activity?.dictId_2) results.add(bean)
                            }
                            if (!results.isEmpty()) {
                                activity?.dictId_dictValue_2 = results[0].dictValue
                                pos2 = vo2.subDictItems.indexOf(results[0])
                            }
                        }
                        // With form "A" and level "B" both non-empty the field shows "A-B";
                        // otherwise it shows only "A". In both cases the tag holds the form name.
                        if (activity?.dictId_dictValue_1!!.isNotEmpty() && activity?.dictId_dictValue_2!!.isNotEmpty()) {
                            val selectSeatModel =
                                activity?.dictId_dictValue_1 + "-" + activity?.dictId_dictValue_2 //选择的车型
                            activity!!.mBinding!!.carLevel.setText(selectSeatModel)
                            activity!!.mBinding!!.carLevel.tag = activity?.dictId_dictValue_1
                        } else {
                            activity!!.mBinding!!.carLevel.setText(activity?.dictId_dictValue_1)
                            activity!!.mBinding!!.carLevel.tag = activity?.dictId_dictValue_1
                        }
                        // pos1 is -1 when dictId_1 is not in oneIds, and then the picker
                        // preselection is skipped; pos2 cannot be -1, because it is the index of
                        // an element taken from that same list.
                        val pos1: Int = activity!!.oneIds.indexOf(activity!!.dictId_1)
                        if (pos1 != -1 && pos2 != -1) {
                            activity!!.pvCustomOptions!!.setSelectOptions(pos1, pos2, 0)
                        }
                    }
                } catch (e: ParseException) {
                    LogX.e(e)
                }
                activity!!.mBinding!!.brandCar.setText(orderDetailsVo!!.seriesName)
                activity!!.mBinding!!.brandCar.tag = orderDetailsVo!!.seriesId.toString()
                activity?.mBrandId = orderDetailsVo!!.brandId
                // The "car_num_interval" entry must already be in CommonRequest.map or the !!
                // throws; the seat text is the value stored under seatsId.
                val adContacts = CommonRequest.map["car_num_interval"]!!
                activity!!.mBinding!!.seatingEt.setText(adContacts[orderDetailsVo!!.seatsId])
                activity!!.mBinding!!.remarkDescEt.setText(orderDetailsVo!!.remark)
                activity?.start_longitude = orderDetailsVo!!.startLongitude
                activity?.start_latitude = orderDetailsVo!!.startLatitude
                activity?.start_mAdCode = orderDetailsVo!!.startAddrAdCode
                activity?.end_longitude = orderDetailsVo!!.endLongitude
                activity?.end_latitude = orderDetailsVo!!.endLatitude
                activity?.end_mAdCode = orderDetailsVo!!.endAddrAdCode
                // Unlike the earlier non-null check, this copy also requires timePeriod to be
                // non-empty.
                if (orderDetailsVo!!.timePeriod != null && orderDetailsVo!!.timePeriod.isNotEmpty()) {
                    activity?.mTimePeriod = orderDetailsVo!!.timePeriod
                }
                // orderType is copied only when it is positive; otherwise the activity keeps its
                // current value.
                if (orderDetailsVo!!.orderType > 0) {
                    activity?.mOrderType = orderDetailsVo!!.orderType
                }
                activity!!.mBinding!!.leasee.setText(orderDetailsVo!!.wayName)
                activity!!.mBinding!!.leasee.tag = orderDetailsVo!!.custWayId.toString()
                activity!!.mBinding!!.orderContact.setText(orderDetailsVo!!.booker)
                activity!!.mBinding!!.orderContactPhone.setText(orderDetailsVo!!.bookerTel)
                activity!!.mBinding!!.passengersEt.setText(orderDetailsVo!!.rider)
                activity!!.mBinding!!.passengersphoneEt.setText(orderDetailsVo!!.riderTel)
                // For isPeeOrder 1, status 1 and status 2 hide both edit and delete, and status 3
                // hides edit only. The task button is shown first and may be hidden again below.
                // Other orders show edit only in states 1 and 2.
                if (activity?.isPeeOrder == 1) {
                    if (activity?.isPeeOrderStatus == 2) {
                        activity!!.findViewById<TextView>(R.id.editor_tv).invisible()
                    }
                    if (activity?.isPeeOrderStatus == 2) {
                        activity!!.findViewById<TextView>(R.id.delete_order_tv).invisible()
                    }
                    activity!!.findViewById<TextView>(R.id.task_details_tv).visible()
                    if (activity?.isPeeOrderStatus == 3) {
                        activity!!.findViewById<TextView>(R.id.editor_tv).invisible()
                    }
                    if (activity?.isPeeOrderStatus == 1) {
                        activity!!.findViewById<TextView>(R.id.editor_tv).invisible()
                        activity!!.findViewById<TextView>(R.id.delete_order_tv).invisible()
                    }
                } else {
                    if (orderDetailsVo!!.state == 1 || orderDetailsVo!!.state == 2) {
                        activity!!.findViewById<TextView>(R.id.editor_tv).visible()
                    } else {
                        activity!!.findViewById<TextView>(R.id.editor_tv).invisible()
                    }
                }
                // This runs after both branches, so a task count of zero or less hides the task
                // button even where it was just made visible.
                if (activity!!.taskCount <= 0) {
                    activity!!.findViewById<TextView>(R.id.task_details_tv).gone()
                }
            }
            if (orderDetailsVo != null) {
                if (orderDetailsVo!!.useWay == 4) {
                    // For long rent, the driver option is checked only when hasDriver is 1.
                    activity!!.mBinding!!.lectricDoorY.setChecked(orderDetailsVo!!.hasDriver == 1)
                }
                // The address title is set before the address texts are written.
                activity!!.setAddressTitle()
                activity!!.findViewById<TextView>(R.id.new_start_address_et).text =
                    orderDetailsVo!!.startAddr
                activity!!.findViewById<TextView>(R.id.new_end_address_et).text =
                    orderDetailsVo!!.endAddr
            }
            // Any exception in this block is printed and the rest of the block is skipped; for
            // example, a name list longer than its id list stops the copying of later car choices.
            try {
                if (orderDetailsVo != null) {
                    if (orderDetailsVo!!.endDate != null && orderDetailsVo!!.endDate.isNotEmpty()) {
                        activity!!.findViewById<ConstraintLayout>(R.id.endDate_cl).visible()
                        activity!!.findViewById<TextView>(R.id.endDate_title_value_tv).text =
                            orderDetailsVo!!.endDate
                    }
                    if (orderDetailsVo!!.timePeriod != null && orderDetailsVo!!.timePeriod.isNotEmpty()) {
                        activity!!.findViewById<EditText>(R.id.use_day_count).setText(orderDetailsVo!!.timePeriod)
                    }
                    if (orderDetailsVo!!.isSendSms == 1) {
                        // performClick is used rather than setChecked, so the buttons' click
                        // listeners run as though the user had chosen.
                        activity!!.findViewById<RadioButton>(R.id.notify_msg_rb_y).performClick()
                    } else {
                        activity!!.findViewById<RadioButton>(R.id.notify_msg_rb_n).performClick()
                    }
                    // A new RequstSeatParame replaces any earlier selection each time this runs.
                    activity?.mRequstSeatParame = RequstSeatParame()
                    // Parallel comma lists are paired by index: names "X,Y" with ids "1,2" give
                    // the models (X,1) and (Y,2). Here the names list sets the loop length.
                    val carfroms = orderDetailsVo!!.carCategoryName.split(",")
                    val carfromIds = orderDetailsVo!!.carCategoryId.split(",")
                    val selectSeatResultModels1: MutableList<SelectSeatResultModel> = ArrayList()
                    carfroms.forEachIndexed { index, _ ->
                        val selectSeatResultModel = SelectSeatResultModel()
                        selectSeatResultModel.key = carfroms[index]
                        selectSeatResultModel.valueId = carfromIds[index]
                        selectSeatResultModels1.add(selectSeatResultModel)
                    }
                    // In this loop and the next, the id list sets the loop length and the names
                    // list is indexed to match it.
                    val carban = orderDetailsVo!!.carPackageId.split(",")
                    val carfrombanName = orderDetailsVo!!.carPackageName.split(",")
                    val selectSeatResultModels2: MutableList<SelectSeatResultModel> = ArrayList()
                    carban.forEachIndexed { index, _ ->
                        val selectSeatResultModel = SelectSeatResultModel()
                        selectSeatResultModel.key = carfrombanName[index]
                        selectSeatResultModel.valueId = carban[index]
                        selectSeatResultModels2.add(selectSeatResultModel)
                    }
                    val carBrands = orderDetailsVo!!.carSeriesId.split(",")
                    val names = orderDetailsVo!!.carSeriesName.split(",")
                    val selectSeatResultModels3: MutableList<SelectSeatResultModel> = ArrayList()
                    carBrands.forEachIndexed { index, _ ->
                        val selectSeatResultModel = SelectSeatResultModel()
                        selectSeatResultModel.key = names[index]
                        selectSeatResultModel.valueId = carBrands[index]
                        selectSeatResultModels3.add(selectSeatResultModel)
                    }
                    activity?.mRequstSeatParame!!.carfromResults = selectSeatResultModels1
                    activity?.mRequstSeatParame!!.carLeverResults = selectSeatResultModels2
                    activity?.mRequstSeatParame!!.carBrandResults = selectSeatResultModels3
                    activity?.mRequstSeatParame!!.startSeat = orderDetailsVo!!.minSeat
                    activity?.mRequstSeatParame!!.endSeat = orderDetailsVo!!.maxSeat
                    // These fields get the raw comma-joined names, overwriting the car level and
                    // brand texts set earlier in this method.
                    activity!!.findViewById<EditText>(R.id.carfrom_et)
                        .setText(orderDetailsVo!!.carCategoryName)
                    activity!!.findViewById<ScEditText>(R.id.car_level)
                        .setText(orderDetailsVo!!.carPackageName)
                    activity!!.findViewById<ScEditText>(R.id.brand_car)
                        .setText(orderDetailsVo!!.carSeriesName)
                    activity!!.findViewById<EditText>(R.id.seating_et)
                        .setText(orderDetailsVo!!.seatStr)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same as the daily-rent filler, plus the flight number.
     */
    override fun showSinglePickUpPersonInfo() {
        if (activity != null) {
            if (orderDetailsVo != null) {
                activity?.mStartTime = orderDetailsVo!!.startDate
                activity?.mEndTime = orderDetailsVo!!.preEndDate
                activity!!.mBinding!!.startTime.setText(orderDetailsVo!!.startDate)
                activity!!.mBinding!!.endTime.setText(orderDetailsVo!!.preEndDate)
                val startDate = orderDetailsVo!!.startDate
                val preDate = orderDetailsVo!!.preEndDate
                // Both strings must be non-empty for a count; if either is empty the field shows
                // "0天".
                val cnt = calculateTime(startDate, preDate)
                activity!!.mBinding!!.useDayCount.setText("${cnt}天")
                activity!!.mBinding!!.journeyDesc.setText(orderDetailsVo!!.travelDetail)
                activity!!.mBinding!!.flightNumDescEt.setText(orderDetailsVo!!.flightNum)
            }
        }
    }

    /**
     * Writes the start and planned end times both to the activity state and to the visible fields,
     * then writes the inclusive day count and the travel details.
     */
    override fun showDailyRentInfo() {
        if (activity != null) {
            if (orderDetailsVo != null) {
                activity?.mStartTime = orderDetailsVo!!.startDate
                activity?.mEndTime = orderDetailsVo!!.preEndDate
                activity!!.mBinding!!.startTime.setText(orderDetailsVo!!.startDate)
                activity!!.mBinding!!.endTime.setText(orderDetailsVo!!.preEndDate)
                val startDate = orderDetailsVo!!.startDate
                val preDate = orderDetailsVo!!.preEndDate
                val cnt = calculateTime(startDate, preDate)
                activity!!.mBinding!!.useDayCount.setText("${cnt}天")
                activity!!.mBinding!!.journeyDesc.setText(orderDetailsVo!!.travelDetail)
            }
        }
    }

    /**
     * The body is empty, so use way 2 fills no mode-specific fields.
     */
    override fun showSelfDrivingInfo() {
        if (activity != null) {
            if (orderDetailsVo != null) {
            }
        }
    }

    /**
     * Long rent writes the dates into its own start and end fields and timePeriod into the
     * rent-time field; no day count is computed.
     */
    override fun showLongRentInfo() {
        if (activity != null) {
            if (orderDetailsVo != null) {
                activity!!.mBinding!!.useCarEt.setText(orderDetailsVo!!.startDate)
                activity!!.mBinding!!.uesEndTimeTv.setText(orderDetailsVo!!.preEndDate)
                activity!!.findViewById<EditText>(R.id.rent_time_et)
                    .setText(orderDetailsVo!!.timePeriod)
            }
        }
    }

    /**
     * Counts whole days, both ends included: the millisecond difference is divided by 86,400,000,
     * the fraction is dropped, and 1 is added. From 09:00 on one day to 08:00 two days later is 47
     * hours, so 1 + 1 = 2; any two times on the same day give 1.
     */
    private fun calculateTime(mStartTime: String, mEndTime: String): Int {
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return 0
        } else {
            val dateStart = MyDateUtil.parseDate(mStartTime, "yyyy-MM-dd HH:mm")
            val dateEnd = MyDateUtil.parseDate(mEndTime, "yyyy-MM-dd HH:mm")
            val between = (dateEnd.time - dateStart.time) / (24 * 3600 * 1000) + 1
            // Integer division rounds toward zero, so an end less than a day before the start
            // still gives 1 and no warning; an end a full day or more earlier gives 0 or less and
            // shows the toast.
            if (between <= 0L) {
                ToastUtils.show("结束时间不能小于开始时间")
            }
            // A zero or negative count is still returned and displayed; the toast only warns.
            return between.toInt()
        }
    }
}
