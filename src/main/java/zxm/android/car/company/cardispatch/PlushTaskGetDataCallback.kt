/*
 * Fills the task-publishing screen from a fetched order. On a successful response it copies the
 * order's coordinates, area codes and use mode into the activity's fields. It then writes labels,
 * hints, text and visibility on the activity's views, looking each one up by id. The use mode
 * decides which address rows stay visible and whether the second panel shows a lease in months or
 * a day count. When fromType is 1, car, driver and fee fields are also pre-filled. The order
 * object is stored on the activity first, so the later long-rent step reads it back from there,
 * and the activity gets the final say on layout through isContainsDriver.
 */
package zxm.android.car.company.cardispatch

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.util.gone
import zxm.android.car.view.ScEditText
import zxm.view.CustomDrawableSizeRadioButton

/**
 * @Description: 网络请求回调
 */
class PlushTaskGetDataCallback(override val activity: PlushTaskActivity) : PlushTaskDataCallback,
    HoCallback<QueryOrderInfoVo?>() {
    /**
     * A null body skips every step, leaving the screen untouched. Each view is fetched afresh by
     * findViewById, so the activity's layout must already be inflated when this runs.
     */
    override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderInfoVo?>) {
        val body = response.body
        if (body != null) {
            // Stored before anything else because the long-rent block further down reads the order
            // back through activity.mQueryOrderInfoVo rather than through body.
            activity.mQueryOrderInfoVo = body
            activity.start_longitude = body.startLongitude
            activity.start_latitude = body.startLatitude
            activity.start_mAdCode = body.startAddrAdCode
            activity.end_longitude = body.endLongitude
            activity.end_latitude = body.endLatitude
            activity.end_mAdCode = body.endAddrAdCode
            val date = body.startDate
            // check2Hous receives the raw start date before any view is filled.
            activity.check2Hous(date)
            activity.findViewById<TextView>(R.id.orderNo_tv).text = body.orderId
            val schedPayType = body.schedPayType
            // Null or empty pay type leaves both radio buttons as they are. "3" passes true to
            // updateCheck, and any other non-empty value passes false.
            if (!schedPayType.isNullOrEmpty()) {
                if (body.schedPayType == "3") {
                    val rb_allPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
                    val rb_dayPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                    activity.updateCheck(true, rb_allPrice, rb_dayPrice)
                } else {
                    val rb_allPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
                    val rb_dayPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                    activity.updateCheck(false, rb_allPrice, rb_dayPrice)
                }
            }
            // Saved on the activity so the lease-or-days branch below reads the same value. Use
            // modes other than 1 to 4 leave useWay_tv and all address rows unchanged.
            activity.mUseWay = body.useWay
            when (body.useWay) {
                1 -> {
                    activity.findViewById<TextView>(R.id.useWay_tv).text = "散租"
                }
                // Modes 2 and 4 run the same steps. They hide both end-address rows, the via row
                // and the detail-address block, and relabel both start fields as a single usage
                // location.
                2 -> {
                    activity.findViewById<TextView>(R.id.useWay_tv).text = "自驾"
                    activity.findViewById<RelativeLayout>(R.id.end_address_rl1).gone()
                    activity.findViewById<RelativeLayout>(R.id.end_address_rl2).gone()
                    activity.findViewById<LinearLayout>(R.id.title_via_et_rl1).gone()
                    activity.findViewById<ConstraintLayout>(R.id.title_detailsAdd_et_cl2).gone()
                    activity.findViewById<TextView>(R.id.title_startadd1_tv).text = "用车地点"
                    activity.findViewById<TextView>(R.id.title_startadd2_tv).text = "用车地点"
                    activity.findViewById<EditText>(R.id.title_startadd1_et).hint = "请选择用车地点"
                    activity.findViewById<EditText>(R.id.title_startadd2_et).hint = "请选择用车地点"
                }
                3 -> {
                    activity.findViewById<TextView>(R.id.useWay_tv).text = "单接/送"
                }
                4 -> {
                    activity.findViewById<TextView>(R.id.useWay_tv).text = "长租"

                    //使用方式-长租   字段隐藏
                    activity.findViewById<RelativeLayout>(R.id.end_address_rl1).gone()
                    activity.findViewById<RelativeLayout>(R.id.end_address_rl2).gone()
                    activity.findViewById<LinearLayout>(R.id.title_via_et_rl1).gone()
                    activity.findViewById<ConstraintLayout>(R.id.title_detailsAdd_et_cl2).gone()
                    activity.findViewById<TextView>(R.id.title_startadd1_tv).text = "用车地点"
                    activity.findViewById<TextView>(R.id.title_startadd2_tv).text = "用车地点"
                    val title_startadd1_et = activity.findViewById<EditText>(R.id.title_startadd1_et)
                    title_startadd1_et.hint = "请选择用车地点"
                    val title_startadd2_et = activity.findViewById<EditText>(R.id.title_startadd2_et)
                    title_startadd2_et.hint = "请选择用车地点"
                }
            }

            //长租文本 第二栏
            val title_company_tv = activity.findViewById<TextView>(R.id.title_company_tv)
            val rent_cost_rl = activity.findViewById<RelativeLayout>(R.id.rent_cost_rl)
            // Mode 4 shows timePeriod with a month unit. mTimePeriod is only converted and
            // assigned when the text is non-empty, so an empty period keeps the activity's
            // previous value.
            if (activity.mUseWay == 4) {
                activity.findViewById<TextView>(R.id.useDayCarTitle_tv).text = "租期"
                activity.findViewById<TextView>(R.id.useDayCar_tv).text = body.timePeriod
                if (body.timePeriod.isNotEmpty()) {
                    activity.mTimePeriod = body.timePeriod.toInt()
                }
                activity.findViewById<TextView>(R.id.useDayCarU_tv).text = "月"
                title_company_tv.text = "客户名称"
            } else {
                // Every other mode shows the day count that calculateDay derives from startDate
                // and preEndDate. It also hides rent_cost_rl, which stays visible only for mode 4.
                val useDayCar_tv = activity.findViewById<TextView>(R.id.useDayCar_tv)
                useDayCar_tv.text = activity.calculateDay(body.startDate, body.preEndDate)
                activity.findViewById<TextView>(R.id.useDayCarTitle_tv).text = "用车天数"
                activity.findViewById<TextView>(R.id.useDayCarU_tv).text = "天"
                title_company_tv.text = "外调公司"

                //非长租，租费不显示
                rent_cost_rl.gone()
            }
            // Both lookups use the dictionaries in CommonRequest.map, keyed by the id as a string.
            // For example, carLevelId 2 reads key "2". The `!!` requires those dictionaries to be
            // loaded before this response arrives. A missing key sets null text.
            val car_level = CommonRequest.map["car_level"]
            val car_level_tv = car_level!![body.carLevelId.toString()]
            activity.findViewById<TextView>(R.id.car_level_tv2).text = car_level_tv
            activity.findViewById<TextView>(R.id.car_level_title_tv).text = "座 位 数"
            val car_num_interval = CommonRequest.map["car_num_interval"]
            val car_num_interval_tv = car_num_interval!![body.seatsId.toString()]
            activity.findViewById<TextView>(R.id.car_level_tv).text = car_num_interval_tv
            activity.findViewById<TextView>(R.id.seriesName_tv).text = body.seriesName
            //依次为：预订人，手机号，用车人（名字，手机号）
            val orderRidersList = body.orderRidersList

            //起点及目的
            activity.findViewById<EditText>(R.id.title_startadd1_et).setText(body.startAddr)
            activity.findViewById<EditText>(R.id.title_endadd1_et).setText(body.endAddr)
            activity.findViewById<EditText>(R.id.remark_desc_et).setText(body.remark)
            //途径点
            activity.findViewById<EditText>(R.id.title_via_et).setText(body.travelDetail)

            //用车人
            if (orderRidersList.isNullOrEmpty() && !TextUtils.isEmpty(body.getBooker())) {
                activity.findViewById<ScEditText>(R.id.order_contact).setText(body.booker)
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setText(body.bookerTel)
                activity.findViewById<ImageView>(R.id.order_contact_arr).gone()
                activity.findViewById<ImageView>(R.id.order_contact_phone_arr).gone()

                activity.findViewById<ScEditText>(R.id.order_contact2).setText(body.booker)
                activity.findViewById<ScEditText>(R.id.order_contact_phone2).setText(body.bookerTel)
                activity.findViewById<ImageView>(R.id.order_contact_arr2).gone()
                activity.findViewById<ImageView>(R.id.order_contact_phone_arr2).gone()
            } else {
                activity.findViewById<ScEditText>(R.id.order_contact).hint = "请选择用车人"
                activity.findViewById<ScEditText>(R.id.order_contact).isFocusable = false
                activity.findViewById<ScEditText>(R.id.order_contact).setOnClickListener(
                    OrderInfoContactClickListener(
                        body,
                        this
                    )
                )
                activity.findViewById<ScEditText>(R.id.order_contact2).hint = "请选择用车人"
                activity.findViewById<ScEditText>(R.id.order_contact2).isFocusable = false
                activity.findViewById<ScEditText>(R.id.order_contact2).setOnClickListener(
                    OrderInfoContact2ClickListener(
                        body,
                        this
                    )
                )
                activity.findViewById<ScEditText>(R.id.order_contact_phone).hint = "请选择联系方式"
                activity.findViewById<ScEditText>(R.id.order_contact_phone).isFocusable = false
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setOnClickListener(
                    OrderInfoContactPhoneClickListener(
                        body,
                        this
                    )
                )
                activity.findViewById<ScEditText>(R.id.order_contact_phone2).hint = "请选择联系方式"
                activity.findViewById<ScEditText>(R.id.order_contact_phone2).isFocusable = false
                activity.findViewById<ScEditText>(R.id.order_contact_phone2).setOnClickListener(
                    OrderInfoContactPhone2ClickListener(
                        body,
                        this
                    )
                )
            }
            // Runs after the picker setup, so when riders exist the fields are pickers and also
            // pre-filled. Only the first rider is used. Its riderId is stored as the view tag on
            // both panels' contact fields.
            if (!orderRidersList.isNullOrEmpty()) {
                val orderRidersRespBean = body.orderRidersList[0]
                //用车人
                val order_contact_et = activity.findViewById<ScEditText>(R.id.order_contact)
                order_contact_et.setText(orderRidersRespBean.rider)
                order_contact_et.tag = orderRidersRespBean.riderId
                //联系方式
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setText(orderRidersRespBean.riderTel)

                val order_contact_et2 = activity.findViewById<ScEditText>(R.id.order_contact2)
                order_contact_et2.setText(orderRidersRespBean.rider)
                order_contact_et2.tag = orderRidersRespBean.riderId
                //联系方式
                activity.findViewById<ScEditText>(R.id.order_contact_phone2).setText(orderRidersRespBean.riderTel)
            }
            // Second-panel copies of the address and remark fields, filled regardless of use mode
            // even when their rows were hidden above.
            activity.findViewById<EditText>(R.id.title_startadd2_et).setText(body.startAddr)
            activity.findViewById<EditText>(R.id.title_endadd2_et).setText(body.endAddr)
            activity.findViewById<EditText>(R.id.remark_desc2_et).setText(body.remark)
            //详细地址
            activity.findViewById<EditText>(R.id.title_detailsAdd_et).setText(body.travelDetail)

            //车辆数据
            if (activity.fromType == 1) {
                // setFromTypeUi runs before the car, driver and fee fields are written, and the
                // driver and car ids are passed to the activity alongside the visible text.
                activity.setFromTypeUi()
                //车牌号
                activity.findViewById<TextView>(R.id.title_car_et).text = body.getPreCarLicense()
                //司机
                activity.findViewById<EditText>(R.id.title_driver_et).setText(body.getPreCarDriver())
                activity.setDriverId(body.preDriverId)
                activity.setCarId(body.preCarId)
                //用车总费用
                activity.findViewById<EditText>(R.id.title_allprice_et).setText("")
                // The total-price field is cleared while isOwn still holds its earlier value.
                // isOwn is then set to true before the rent fee is written, so any listener on the
                // field sees these two changes in that order.
                activity.isOwn = true
                activity.findViewById<EditText>(R.id.title_allprice_et).setText(body.getRentFee())
                //用车总费用
                activity.findViewById<EditText>(R.id.title_out_allprice_et).setText(body.getRentFee())
                //公里费用标准
                activity.findViewById<EditText>(R.id.title_km_et).setText(body.getMaxKilo())
                //时长费用标准
                activity.findViewById<EditText>(R.id.title_time_et).setText(body.getMaxTime())

                //同行费用选中
                if (!body.peerFeeTemplateList.isNullOrEmpty()) {
                    // Every peer-fee template is marked selected before being handed over.
                    // setPeerFeeTemplateData is called first with 1 and then, when the pay type is
                    // non-empty, again with that type as an int. custFeeItemList is cleared before
                    // the itemIds are added, so it holds exactly this order's templates.
                    body.peerFeeTemplateList?.forEach {
                        it.isSelected = 1
                    }
                    activity.setPeerFeeTemplateData(1, body.peerFeeTemplateList)
                    if (!body.schedPayType.isNullOrEmpty()) {
                        activity.setPeerFeeTemplateData(body.schedPayType.toInt(), body.peerFeeTemplateList)
                    }
                    activity.custFeeItemList.clear()
                    body.peerFeeTemplateList.forEach {
                        activity.custFeeItemList.add(it.itemId)
                    }
                }
            }

            //使用方式 是否带司机
            activity.mQueryOrderInfoVo?.let {
                // Builds a TaskDetailVo carrying only the time period, use mode, driver flag, max
                // kilometres and rent fee, which is all mPulshLongRentUi.handleUi receives from
                // this order.
                val taskDetailVo = TaskDetailVo()
                val orderDetailRespBean = TaskDetailVo.OrderDetailRespBean()
                orderDetailRespBean.timePeriod = it.getTimePeriod()
                orderDetailRespBean.useWay = it.useWay
                orderDetailRespBean.hasDriver = it.hasDriver
                taskDetailVo.orderDetail = orderDetailRespBean
                val taskDetailRespBean = TaskDetailVo.TaskDetailRespBean()
                taskDetailRespBean.custMaxKilo = it.maxKilo
                taskDetailRespBean.custRentFee = it.rentFee
                taskDetailVo.taskDetail = taskDetailRespBean
                activity.mPulshLongRentUi.handleUi(taskDetailVo)
            }

            // Publish types 2 and 3 get the extra mShunCarUiHandle pass. isContainsDriver then
            // runs last, after every visibility change above, so its changes are applied on top of
            // them.
            if (activity.pubType == 2 || activity.pubType == 3) {
                activity.mShunCarUiHandle.handleUi()
            }

            //按用车方式、是否带司机及发布类型处理界面
            activity.isContainsDriver(body.useWay, body.hasDriver, activity.pubType)
        }
    }

    /**
     * A failed request runs nothing here, so the screen keeps whatever it showed before.
     */
    override fun onErrorResponse(err: String) {

    }
}
