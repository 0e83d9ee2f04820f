/*
 * Fills the task screen of a PlushCarTaskActivity from an order-info response. It stores the
 * returned order, order id and use-way on the activity, then writes the order's fields into text
 * views and edit fields. Use-way 4 turns the duration row into a rental period in months and keeps
 * timePeriod as mTimePeriod. Other use-ways show a day count from calculateDay. The contact fields
 * either take the booker directly or become tap-to-pick fields that open showPopu with the order's
 * riders.
 */
package zxm.android.car.company.cardispatch

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import zxm.android.car.R
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.ScEditText

class QueryOrderInfoCallback(private val activity: PlushCarTaskActivity,private val orderId: String?) : HoCallback<QueryOrderInfoVo>() {
    /**
     * Errors leave the screen as it was, and no message is shown.
     */
    override fun onErrorResponse(err: String) {
    }

    override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderInfoVo>) {
        // A null body changes nothing on the activity.
        response.body?.let {
            activity.mQueryOrderInfoVo = it
            activity.orderId = orderId
            activity.findViewById<TextView>(R.id.orderNo_tv).text = orderId
            activity.findViewById<TextView>(R.id.title_order_et).text = orderId
            // The new use-way is stored on the activity before changUseWayUI is called.
            activity.mUseWay = it.useWay
            activity.changUseWayUI()
            // Use-way values outside 1 to 4 leave useWay_tv with its previous text.
            when (it.useWay) {
                1 -> activity.findViewById<TextView>(R.id.useWay_tv).text = "散租"
                2 -> activity.findViewById<TextView>(R.id.useWay_tv).text = "自驾"
                3 -> activity.findViewById<TextView>(R.id.useWay_tv).text = "单接/送"
                4 -> {
                    activity.findViewById<TextView>(R.id.useWay_tv).text = "长租"
                    // timePeriod must parse as an integer, so "12" gives 12. A non-numeric value
                    // makes toInt throw a NumberFormatException.
                    activity.mTimePeriod = it.timePeriod.toInt()
                }
            }
            activity.findViewById<TextView>(R.id.wayName_tv).text = it.wayName
            activity.findViewById<TextView>(R.id.ues_car_time_tv).text = it.startDate
            activity.findViewById<TextView>(R.id.use_car_end_tv).text = it.preEndDate
            // This reads activity.mUseWay, which was just set from it.useWay, so both checks
            // agree.
            if (activity.mUseWay == 4) {
                //长租
                activity.findViewById<TextView>(R.id.useDayCarTitle_tv).text = "租期"
                activity.findViewById<TextView>(R.id.useDayCar_tv).text = it.timePeriod
                activity.findViewById<TextView>(R.id.useDayCarU_tv).text = "月"
                activity.findViewById<TextView>(R.id.title_company_tv).text = "客户名称"
            } else {
                // The day count is taken from startDate to preEndDate.
                activity.findViewById<TextView>(R.id.useDayCar_tv).text = activity.calculateDay(it.startDate, it.preEndDate)
                activity.findViewById<TextView>(R.id.useDayCarTitle_tv).text = "用车天数"
                activity.findViewById<TextView>(R.id.useDayCarU_tv).text = "天"
                activity.findViewById<TextView>(R.id.title_company_tv).text = "外调公司"
            }
            // The !! throws if CommonRequest.map holds no "car_level" entry.
            val carLevelMap = CommonRequest.map["car_level"]!! as HashMap<*, *>
            // The table is keyed by strings, so carLevelId 3 looks up "3". A missing key gives
            // null, which leaves the text empty.
            val str = carLevelMap[it.carLevelId.toString()] as String?
            activity.findViewById<TextView>(R.id.car_level_tv).text = str
            activity.findViewById<TextView>(R.id.seriesName_tv).text = it.seriesName
            activity.findViewById<EditText>(R.id.title_startadd1_et).setText(it.startAddr)
            activity.findViewById<EditText>(R.id.title_endadd1_et).setText(it.endAddr)
            activity.findViewById<EditText>(R.id.remark_desc_et).setText(it.remark)
            activity.findViewById<EditText>(R.id.title_via_et).setText(it.travelDetail)
            // The booker fills the contact fields only when there are no riders and the booker is
            // non-empty. Otherwise both fields become pickers.
            if ((it.orderRidersList == null || it.orderRidersList.isEmpty()) && !TextUtils.isEmpty(it.booker)) {
                activity.findViewById<ScEditText>(R.id.order_contact).setText(it.booker)
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setText(it.bookerTel)
                activity.findViewById<ImageView>(R.id.order_contact_arr).gone()
                activity.findViewById<ImageView>(R.id.order_contact_phone_arr).gone()
            } else {
                activity.findViewById<ImageView>(R.id.order_contact_arr).visible()
                activity.findViewById<ImageView>(R.id.order_contact_phone_arr).visible()
                activity.findViewById<ScEditText>(R.id.order_contact).hint = "请选择用车人"
                // Turning focus off lets a tap fire the click listener instead of opening the
                // keyboard.
                activity.findViewById<ScEditText>(R.id.order_contact).isFocusable = false
                activity.findViewById<ScEditText>(R.id.order_contact).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The riders list is read from the captured response at click time. A null
                        // list makes the tap do nothing. An empty list still reaches showPopu when
                        // the booker is empty.
                        val ridersList = it.orderRidersList
                        if (ridersList != null) {
                            activity.showPopu(ridersList)
                        }
                    }
                })
                activity.findViewById<ScEditText>(R.id.order_contact_phone).hint = "请选择联系方式"
                activity.findViewById<ScEditText>(R.id.order_contact_phone).isFocusable = false
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // This is the same lookup as the contact field, so both fields open the
                        // same rider picker.
                        val ridersList = it.orderRidersList
                        if (ridersList != null) {
                            activity.showPopu(ridersList)
                        }
                    }
                })
            }
            // The long-rent part of the screen is adjusted from the order's hasDriver value, after
            // all fields above are filled.
            activity.mCarTaskLongRentUi.handleUi(it.hasDriver)
        }
    }
}
