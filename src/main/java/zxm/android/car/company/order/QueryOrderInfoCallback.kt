/*
 * Handles the order-detail query response by copying the returned order into the detail activity's
 * fields and views. It stores the whole order and its start and end coordinates and ad codes on
 * the activity, then fills labels, dates and addresses. The contact fields are filled from either
 * the booker or the first rider. When the activity's fromType is 1, it also pre-fills the planned
 * car and driver. An error response or a null body leaves the screen as it was. Every view is
 * found by id on each access, so the activity's layout must already be set.
 */
package zxm.android.car.company.order

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.util.gone
import zxm.android.car.view.ScEditText

class QueryOrderInfoCallback(
        private val activity: PlushTaskOderDetailsActivity
) : HoCallback<QueryOrderInfoVo>() {
    /**
     * Errors are ignored: no field or view is touched.
     */
    override fun onErrorResponse(err: String)
    {
    }

    override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderInfoVo>)
    {
        val queryOrderInfoVo = response.body

        // A null body skips everything below, so the activity keeps any earlier order it held.
        if(queryOrderInfoVo!=null) {
            // The whole order and the route endpoints are kept on the activity so its own methods
            // can use them after this callback returns.
            activity.mQueryOrderInfoVo = queryOrderInfoVo
            activity.start_longitude = queryOrderInfoVo.startLongitude
            activity.start_latitude = queryOrderInfoVo.startLatitude
            activity.start_mAdCode = queryOrderInfoVo.startAddrAdCode
            activity.end_longitude = queryOrderInfoVo.endLongitude
            activity.end_latitude = queryOrderInfoVo.endLatitude
            activity.end_mAdCode = queryOrderInfoVo.endAddrAdCode

            // startDate must be non-null. Otherwise the !! throws here, before any view is filled.
            activity.check2Hous(queryOrderInfoVo?.startDate!!)

            val orderNo_tv = activity.findViewById<TextView>(R.id.orderNo_tv)
            orderNo_tv.text = queryOrderInfoVo?.orderId

            // Codes 1 to 6 each get a fixed label. Any other code leaves useWay_tv showing
            // whatever text it already had.
            when (queryOrderInfoVo.useWay) {
                1 -> {
                    val useWay_tv = activity.findViewById<TextView>(R.id.useWay_tv)
                    useWay_tv.text = "散租"
                }
                2 -> {
                    val useWay_tv = activity.findViewById<TextView>(R.id.useWay_tv)
                    useWay_tv.text = "自驾"
                }
                3 -> {
                    val useWay_tv = activity.findViewById<TextView>(R.id.useWay_tv)
                    useWay_tv.text = "单接/送"
                }
                4 -> {
                    val useWay_tv = activity.findViewById<TextView>(R.id.useWay_tv)
                    useWay_tv.text = "长租"
                }
                5 -> {
                    val useWay_tv = activity.findViewById<TextView>(R.id.useWay_tv)
                    useWay_tv.text = "顺风车"
                }
                6 -> {
                    val useWay_tv = activity.findViewById<TextView>(R.id.useWay_tv)
                    useWay_tv.text = "套单车"
                }
            }


            val wayName_tv = activity.findViewById<TextView>(R.id.wayName_tv)
            wayName_tv.text = queryOrderInfoVo?.wayName

            // The start and planned end dates are written to both the ...1 and the ...2 views, so
            // either layout shows the same times.
            val ues_car_time_tv = activity.findViewById<TextView>(R.id.ues_car_time_tv1)
            ues_car_time_tv.text = queryOrderInfoVo?.startDate



            val use_car_end_tv = activity.findViewById<TextView>(R.id.use_car_end_tv1)
            use_car_end_tv.text = queryOrderInfoVo?.preEndDate

            val ues_car_time_tv2 = activity.findViewById<TextView>(R.id.ues_car_time_tv2)
            ues_car_time_tv2.text = queryOrderInfoVo?.startDate



            val use_car_end_tv2 = activity.findViewById<TextView>(R.id.use_car_end_tv2)
            use_car_end_tv2.text = queryOrderInfoVo?.preEndDate

            val useDayCar_tv = activity.findViewById<TextView>(R.id.useDayCar_tv)
            // Both dates must be non-null or !! throws. The value returned by calculateDay is
            // shown with a day suffix appended.
            useDayCar_tv.text = activity.calculateDay(queryOrderInfoVo?.startDate!!,queryOrderInfoVo?.preEndDate!!)+"天"


            // Needs the shared dictionary to hold a car_level table, or !! throws. The order's
            // carLevelId is looked up as a string key, and an unknown id yields null.
            val carLevelMap = CommonRequest.getMap()["car_level"]!!
            val carLevelVal = carLevelMap.get(queryOrderInfoVo.carLevelId.toString())
            val car_level_tv = activity.findViewById<TextView>(R.id.car_level_tv)
            car_level_tv.text= carLevelVal

            // The row's title is relabelled, and the seat-count label is then written to the same
            // car_level_tv. For example, after car level text "A" is set above, seatsId 3 maps
            // through car_num_interval and replaces "A" with that label.
            val car_level_title_tv = activity.findViewById<TextView>(R.id.car_level_title_tv)
            car_level_title_tv.text="座 位 数"
            val carNumIntervalMap = CommonRequest.getMap()["car_num_interval"]!!
            val carNumIntervalVal = carNumIntervalMap.get(queryOrderInfoVo.seatsId.toString())
            val car_level_tv2 = activity.findViewById<TextView>(R.id.car_level_tv)
            car_level_tv2.text= carNumIntervalVal

            val seriesName_tv = activity.findViewById<TextView>(R.id.seriesName_tv)
            seriesName_tv.text= queryOrderInfoVo?.seriesName

            //联系人
            val booker= queryOrderInfoVo?.booker//预定人
            val bookerTel= queryOrderInfoVo?.bookerTel//预定人电话
            val orderRiders = queryOrderInfoVo?.orderRidersList
            val startAddr =  activity.findViewById<EditText>(R.id.title_startadd1_et)
            startAddr.setText(queryOrderInfoVo?.startAddr)


            val endAddr =  activity.findViewById<EditText>(R.id.title_endadd1_et)
            endAddr.setText(queryOrderInfoVo?.endAddr)

            val remark_desc_et =  activity.findViewById<EditText>(R.id.remark_desc_et)
            remark_desc_et.setText(queryOrderInfoVo?.remark)

            val title_via_et =  activity.findViewById<EditText>(R.id.title_via_et)
            title_via_et.setText(queryOrderInfoVo?.travelDetail)

            // Booker details are used only when there are no riders and the booker name is
            // non-empty. The arrows are hidden because these fields are then filled directly. In
            // any other case, for example riders present or an empty booker, all four fields
            // become non-focusable pickers with hints.
            if (orderRiders.isNullOrEmpty() && !TextUtils.isEmpty(booker))
            {
                val orderContact= activity.findViewById<ScEditText>(R.id.order_contact)
                orderContact.setText(booker)

                val orderContactPhone= activity.findViewById<ScEditText>(R.id.order_contact_phone)
                orderContactPhone.setText(bookerTel)

                val order_contact_arr = activity.findViewById<ImageView>(R.id.order_contact_arr)
                order_contact_arr.gone()

                val order_contact_phone_arr = activity.findViewById<ImageView>(R.id.order_contact_phone_arr)
                order_contact_phone_arr.gone()

                val orderContact2= activity.findViewById<ScEditText>(R.id.order_contact2)
                orderContact2.setText(booker)

                val orderContactPhone2= activity.findViewById<ScEditText>(R.id.order_contact_phone2)
                orderContactPhone2.setText(bookerTel)

                val order_contact_arr2 = activity.findViewById<ImageView>(R.id.order_contact_arr2)
                order_contact_arr2.gone()

                val order_contact_phone_arr2 = activity.findViewById<ImageView>(R.id.order_contact_phone_arr2)
                order_contact_phone_arr2.gone()
            }else {
                val orderContact = activity.findViewById<ScEditText>(R.id.order_contact)
                orderContact.hint = "请选择用车人"
                orderContact.isFocusable = false
                // Each picker gets its own listener holding this order, so picking rewrites only
                // that one field.
                orderContact.setOnClickListener(OrderRidersContactClickListener(queryOrderInfoVo,activity))

                val orderContact2 = activity.findViewById<ScEditText>(R.id.order_contact2)
                orderContact2.hint = "请选择用车人"
                orderContact2.isFocusable = false
                orderContact2.setOnClickListener(OrderRidersContact2ClickListener(queryOrderInfoVo,activity))

                val orderContactPhone = activity.findViewById<ScEditText>(R.id.order_contact_phone)
                orderContactPhone.hint = "请选择联系方式"
                orderContactPhone.isFocusable = false
                orderContactPhone.setOnClickListener(OrderRidersPhoneClickListener(queryOrderInfoVo,activity))

                val orderContactPhone2 = activity.findViewById<ScEditText>(R.id.order_contact_phone2)
                orderContactPhone2.hint = "请选择联系方式"
                orderContactPhone2.isFocusable = false
                orderContactPhone2.setOnClickListener(OrderRidersPhone2ClickListener(queryOrderInfoVo,activity))
            }




            // This runs after the branch above, so a rider list with entries gives picker fields
            // that already show the first rider. For example, with two riders, the first one's
            // name and phone appear in both pairs.
            if (!orderRiders.isNullOrEmpty())
            {
                val order_info = queryOrderInfoVo.orderRidersList.get(0)
                val orderContact= activity.findViewById<ScEditText>(R.id.order_contact)
                orderContact.setText(order_info.rider)
                // The rider id is stored as the view tag so it is kept alongside the displayed
                // name.
                orderContact.setTag(order_info.riderId)

                val orderContactPhone= activity.findViewById<ScEditText>(R.id.order_contact_phone)
                orderContactPhone.setText(order_info.riderTel)

                val orderContact2= activity.findViewById<ScEditText>(R.id.order_contact2)
                orderContact2.setText(order_info.rider)
                orderContact2.setTag(order_info.riderId)

                val orderContactPhone2= activity.findViewById<ScEditText>(R.id.order_contact_phone2)
                orderContactPhone2.setText(order_info.riderTel)


            }

            val startAddr2 =  activity.findViewById<EditText>(R.id.title_startadd2_et)
            startAddr2.setText(queryOrderInfoVo?.startAddr)

            val endAddr2 =  activity.findViewById<EditText>(R.id.title_endadd2_et)
            endAddr2.setText(queryOrderInfoVo?.endAddr)

            val remark_desc2_et =  activity.findViewById<EditText>(R.id.remark_desc2_et)
            remark_desc2_et.setText(queryOrderInfoVo?.remark)


            val title_detailsAdd_et =  activity.findViewById<EditText>(R.id.title_detailsAdd_et)
            title_detailsAdd_et.setText(queryOrderInfoVo?.travelDetail)

            // A fromType of 1 pre-fills the planned car and driver from the order. This goes
            // through setFromTypeUi first, which is called before these views are written.
            if (activity.fromType==1)
            {
                activity.setFromTypeUi()
                val title_car_et = activity.findViewById<TextView>(R.id.title_car_et)
                title_car_et.setText(queryOrderInfoVo?.preCarSeries)
                val title_driver_et = activity.findViewById<EditText>(R.id.title_driver_et)
                title_driver_et.setText(queryOrderInfoVo?.preCarDriver)

                // The planned driver and car ids are copied onto the activity's selected ids, so
                // they count as already chosen.
                activity.driverId=queryOrderInfoVo?.preDriverId
                activity.carId=queryOrderInfoVo?.preCarId

                val title_allprice_et = activity.findViewById<EditText>(R.id.title_allprice_et)
                // The total price is reset to empty rather than taken from the order, and the
                // order is then flagged as own on the activity.
                title_allprice_et.setText("")

                activity.isOwn = true
            }




        }


    }
}
