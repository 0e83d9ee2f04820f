/*
 * Fills a report sub-order form from one order-detail response. It writes field values, visibility
 * and click listeners straight into the views of the given ReportSubOrderActivity, and stores
 * response data in that activity's fields. The steps run in a fixed order: copy plain fields,
 * switch the layout on mDzType, wire the address fields, set unit labels, then build either date
 * tags with one fee record (mDzType not 3) or editable fee item rows (mDzType 3). Later useWay
 * checks overwrite earlier labels, so the order of these blocks decides the final text. Each
 * listener and the fee watcher receives this callback rather than the activity.
 */
package zxm.android.car.company.reportorde

import android.graphics.Color
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding2.widget.RxTextView
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import zxm.android.car.R
import zxm.android.car.company.reportorde.vo.EffReportOrderDetailVo
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * Keeps no state of its own besides the activity; each response overwrites the activity's fields
 * and views.
 */
class ReportSubOrderDataCallback(val activity: ReportSubOrderActivity) : HoCallback<EffReportOrderDetailVo>() {
    override fun handleSuccess(json: String, response: HoBaseResponse<EffReportOrderDetailVo>) {
        // A response without a body returns at once, leaving every view and activity field
        // unchanged.
        val body = response.body ?: return
        // Stored before anything else because the type 3 fee block below reads the fee list back
        // through mEffReportOrderDetailVo.
        activity.mEffReportOrderDetailVo = body

        // The type switch and later checks read these saved copies, while the unit labels read
        // body.useWay; both hold the same value within this call.
        activity.mUseWay = body.useWay
        activity.mDzType = body.dzType
        activity.findViewById<TextView>(R.id.custWayName_et).text = body.custWayName
        activity.findViewById<TextView>(R.id.driver_et).text = body.driver
        activity.findViewById<TextView>(R.id.carLicense_et).text = body.carLicense
        activity.findViewById<TextView>(R.id.pickDriver_et).text = body.pickDriver
        activity.findViewById<TextView>(R.id.sendDriver_et).text = body.sendDriver
        activity.findViewById<TextView>(R.id.startTime_et).text = body.startDate
        activity.findViewById<TextView>(R.id.endTime_et).text = body.endDate
        activity.findViewById<EditText>(R.id.timePeriod_title_et).setText(body.timePeriod)
        activity.findViewById<EditText>(R.id.rentFee_et).setText(body.rentFee)

        // The order type decides which fields of the form are shown
        when (activity.mDzType) {
            // Type 1 shows the single driver row and hides the pick-up, send-off and both address
            // rows.
            1 -> {
                activity.findViewById<ConstraintLayout>(R.id.driver_cl).visible()
                activity.findViewById<ConstraintLayout>(R.id.pickDriver_cl).gone()
                activity.findViewById<ConstraintLayout>(R.id.sendDriver_cl).gone()
                activity.findViewById<ConstraintLayout>(R.id.startAddr_cl).gone()
                activity.findViewById<ConstraintLayout>(R.id.endAddr_cl).gone()
            }

            // Type 2 replaces the single driver with separate pick-up and send-off drivers; the
            // address rows keep their current visibility.
            2 -> {
                activity.findViewById<ConstraintLayout>(R.id.driver_cl).gone()
                activity.findViewById<ConstraintLayout>(R.id.pickDriver_cl).visible()
                activity.findViewById<ConstraintLayout>(R.id.sendDriver_cl).visible()
            }

            // Type 3 swaps the date tag area for dzType3layout, hides the plate and all driver
            // rows, shows both address rows and makes the car start and end time fields clickable.
            3 -> {
                activity.findViewById<ConstraintLayout>(R.id.driver_cl).gone()
                activity.findViewById<ConstraintLayout>(R.id.pickDriver_cl).gone()
                activity.findViewById<ConstraintLayout>(R.id.sendDriver_cl).gone()
                activity.findViewById<LinearLayout>(R.id.data_layout).gone()
                activity.findViewById<LinearLayout>(R.id.dzType3layout).visible()
                activity.findViewById<ConstraintLayout>(R.id.carLicense_cl).gone()
                activity.findViewById<View>(R.id.lin56View).visible()
                activity.findViewById<View>(R.id.lin5View).gone()

                activity.findViewById<ConstraintLayout>(R.id.startAddr_cl).visible()
                activity.findViewById<ConstraintLayout>(R.id.endAddr_cl).visible()

                activity.findViewById<TextView>(R.id.startCarTime_et).setOnClickListener(ReportSubOrderStartTimeClickListener(this))
                activity.findViewById<TextView>(R.id.endCarTime_et).setOnClickListener(ReportSubOrderEndTimeClickListener(this))

                // The over-mileage row is shown and mDzMxKilo set only for a positive limit; with
                // 0 the row keeps its current visibility and the field keeps its previous value.
                // The time limit below works the same way.
                if (body.maxKilo > 0) {
                    activity.findViewById<ConstraintLayout>(R.id.overMileageDz3_cl).visible()
                    activity.mDzMxKilo = body.maxKilo
                }

                if (body.maxTime > 0) {
                    activity.findViewById<ConstraintLayout>(R.id.overTimeDz3_cl).visible()
                    activity.mDzMaxTime = body.maxTime
                }
            }

            // Types 4 and 5 hide the address arrow icons. Type 4 also hides the pick-up row and
            // relabels the send-off row as the single driver. Any other value, 6 included, changes
            // nothing here.
            4 -> {
                activity.findViewById<ImageView>(R.id.startAddr_arr).gone()
                activity.findViewById<ImageView>(R.id.endAddr_arr).gone()
                activity.findViewById<ConstraintLayout>(R.id.pickDriver_cl).gone()
                activity.findViewById<TextView>(R.id.sendDriver_tv).text = "司机"
            }

            5 -> {
                activity.findViewById<ImageView>(R.id.startAddr_arr).gone()
                activity.findViewById<ImageView>(R.id.endAddr_arr).gone()
            }

            else -> {
            }
        }

        // Both address listeners are attached for every type, including those whose arrows were
        // just hidden.
        activity.findViewById<TextView>(R.id.startAddr_et).setOnClickListener(ReportSubOrderStartAddrClickListener(this))

        activity.findViewById<TextView>(R.id.endAddr_et).setOnClickListener(ReportSubOrderEndAddrClickListener(this))

        // Called after the type switch and before the address texts are written.
        activity.setAddressTitle()

        activity.findViewById<TextView>(R.id.startAddr_et).text = body.startAddr
        activity.findViewById<TextView>(R.id.endAddr_et).text = body.endAddr

        // Month units apply for useWay 4 and day units otherwise. Only the period labels last,
        // because the rent unit is overwritten just below.
        if (body.useWay == 4){
            activity.findViewById<TextView>(R.id.unit_rentFee_tv).text = "元/月"
            activity.findViewById<TextView>(R.id.timePeriod_title_tv).text = "租期"
            activity.findViewById<TextView>(R.id.unit_timePeriod_tv).text = "月"
        }else{
            activity.findViewById<TextView>(R.id.unit_rentFee_tv).text = "元/天"
            activity.findViewById<TextView>(R.id.timePeriod_title_tv).text = "用车天数"
            activity.findViewById<TextView>(R.id.unit_timePeriod_tv).text = "天"
        }

        // The rent unit comes from useWay together with priceType, replacing the label set above.
        val str = PriceUnitUtils.getUnitStr(body.useWay, body.priceType)
        activity.findViewById<TextView>(R.id.unit_rentFee_tv).text = str

        activity.findViewById<LinearLayout>(R.id.layout_menu).visible()

        // Every type except 3 shows the travel dates as tags and a single fee record.
        if (activity.mDzType != 3){
            if (!body.travelDateList.isNullOrEmpty()) {
                activity.findViewById<LinearLayout>(R.id.data_layout).visible()
                activity.findViewById<QMUIFloatLayout>(R.id.dayLayout).removeAllViews()
                // Each date becomes one inflated tag holding the date as both its text and its
                // view tag, with its own click listener.
                for (day in body.travelDateList) {
                    val view = LayoutInflater.from(activity.findViewById<QMUIFloatLayout>(R.id.dayLayout).context)
                        .inflate(R.layout.special_item_sku, null)
                    val attrTagTv = view.findViewById<TextView>(R.id.tv_attr_tag)
                    attrTagTv.text = day
                    attrTagTv.tag = day
                    attrTagTv.setOnClickListener(ReportSubOrderDayTagClickListener(attrTagTv, this))
                    activity.findViewById<QMUIFloatLayout>(R.id.dayLayout).addView(view)
                }

                // The first date starts selected: selectMap is reset to hold only that date, keyed
                // and valued by it, and the first child, the first tag added, is marked selected.
                // For example, dates ["d1","d2"] leave selectMap as {d1=d1}.
                activity.selectMap.clear()
                activity.selectMap[body.travelDateList[0]] = body.travelDateList[0]

                val childAt = activity.findViewById<QMUIFloatLayout>(R.id.dayLayout).getChildAt(0)
                childAt.isSelected = true
            }else{
                activity.findViewById<LinearLayout>(R.id.data_layout).gone()
            }

            // Stored even when null, so a response without fee records clears the previous list.
            activity.mFeeReportTravelVOList = body.feeReportTravelVOList

            // With dates, every fee record is indexed in datasMap by travelDate, and a later
            // record with the same date replaces an earlier one.
            if (!body.travelDateList.isNullOrEmpty()) {
                if (body.feeReportTravelVOList != null) {
                    for (bean in body.feeReportTravelVOList) {
                        activity.datasMap[bean.travelDate] = bean
                    }
                }
                val firstRecord = body.feeReportTravelVOList?.firstOrNull()
                // Looks up the first record's date rather than taking the record itself. With
                // records A(d1) and B(d1), datasMap[d1] is B, so the list shows B.
                val bean = if (firstRecord != null) activity.datasMap[firstRecord.travelDate] else null
                if (bean != null) {
                    activity.items.clear()
                    activity.items.add(bean)
                    activity.adapter.notifyDataSetChanged()
                }
            }else{
                // Without dates, only the first record is shown, stored under the fixed key
                // "oneData".
                if (body.feeReportTravelVOList != null) {
                    if (body.feeReportTravelVOList.isNotEmpty()) {
                        val bean = body.feeReportTravelVOList[0]
                        activity.datasMap["oneData"] = bean
                        activity.items.clear()
                        activity.items.add(bean)
                        activity.adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // Type 3 builds one editable row for each fee item of the first travel record.
        if (activity.mDzType == 3){
            activity.mFeeReportTravelVOList = activity.mEffReportOrderDetailVo?.feeReportTravelVOList

            if (activity.mFeeReportTravelVOList != null) {
                if (activity.mFeeReportTravelVOList!!.isNotEmpty()) {
                    activity.findViewById<LinearLayout>(R.id.costDetailslayout).removeAllViews()
                    // Any exception while inflating or binding stops the loop and is only printed,
                    // so rows added before it stay.
                    try {
                        activity.findViewById<LinearLayout>(R.id.costDetailslayout)
                            .removeAllViews()
                        val feeItemDetailVOList = activity.mFeeReportTravelVOList!![0].feeItemDetailVOList
                        if (feeItemDetailVOList != null) {
                            for (feeItemDetailVO in feeItemDetailVOList) {
                                val view = LayoutInflater.from(activity.findViewById<LinearLayout>(R.id.costDetailslayout).context)
                                    .inflate(R.layout.new_add_e_item_view, null)
                                view.findViewById<TextView>(R.id.key_tv).text = feeItemDetailVO.itemName
                                val itemValue_et = view.findViewById<EditText>(R.id.value_et)
                                view.findViewById<TextView>(R.id.unit_tv).visible()
                                view.findViewById<TextView>(R.id.unit_tv).text = feeItemDetailVO.itemUnit
                                itemValue_et.inputType =
                                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                                // Null, empty or "0" values go into the hint, so the field starts
                                // with no text; a null value leaves no hint either.
                                if (feeItemDetailVO.itemValue.isNullOrEmpty() || feeItemDetailVO.itemValue == "0") {
                                    itemValue_et.hint = feeItemDetailVO.itemValue
                                } else {
                                    itemValue_et.setText(feeItemDetailVO.itemValue)
                                }

                                // textChanges emits the current text on subscribe, so skip(1)
                                // drops that first emission after the 300 ms debounce and only
                                // user edits reach the watcher, on the main thread.
                                RxTextView.textChanges(itemValue_et)
                                    .debounce(300, TimeUnit.MILLISECONDS)
                                    .skip(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ReportSubOrderValueWatcher(itemValue_et, feeItemDetailVO, this))
                                activity.findViewById<LinearLayout>(R.id.costDetailslayout)
                                    .addView(view)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // For useWay 2, the end time is replaced with preEndDate, the send-off row becomes the
        // single driver, and the period labels end as "租期" and "月".
        if (body.useWay == 2){
            activity.findViewById<ConstraintLayout>(R.id.pickDriver_cl).gone()
            activity.findViewById<TextView>(R.id.sendDriver_tv).text = "司机"

            activity.findViewById<TextView>(R.id.endTime_et).text = body.preEndDate
            activity.findViewById<TextView>(R.id.unit_timePeriod_tv).text = "元/天"
            activity.findViewById<TextView>(R.id.timePeriod_title_tv).text = "租期"
            activity.findViewById<TextView>(R.id.unit_timePeriod_tv).text = "月"
        }

        // useWay 2 and 4 lock the dates, period and rent: the arrows are hidden and both inputs
        // are disabled and lose focus.
        if (activity.mUseWay == 2 || activity.mUseWay == 4){
            activity.findViewById<ImageView>(R.id.startTime_arr).gone()
            activity.findViewById<ImageView>(R.id.endTime_arr).gone()

            activity.findViewById<EditText>(R.id.timePeriod_title_et).isEnabled = false
            activity.findViewById<EditText>(R.id.timePeriod_title_et).clearFocus()
            activity.findViewById<EditText>(R.id.rentFee_et).isEnabled = false
            activity.findViewById<EditText>(R.id.rentFee_et).clearFocus()
        } else{
            activity.findViewById<ImageView>(R.id.startTime_arr).visible()
            activity.findViewById<ImageView>(R.id.endTime_arr).visible()

            // Otherwise both inputs are editable and grey. Focus is requested twice, so
            // rentFee_et, asked last, ends up focused.
            activity.findViewById<EditText>(R.id.timePeriod_title_et).isEnabled = true
            activity.findViewById<EditText>(R.id.timePeriod_title_et).setTextColor(Color.parseColor("#aaaaaa"))
            activity.findViewById<EditText>(R.id.timePeriod_title_et).requestFocus()

            activity.findViewById<EditText>(R.id.rentFee_et).setTextColor(Color.parseColor("#aaaaaa"))
            activity.findViewById<EditText>(R.id.rentFee_et).isEnabled = true
            activity.findViewById<EditText>(R.id.rentFee_et).requestFocus()

            // The start and end times are captured from the text already written above, which is
            // startDate and endDate on this branch, before the date pickers are attached.
            activity.mStartTime = activity.findViewById<TextView>(R.id.startTime_et).text.toString()
            activity.findViewById<TextView>(R.id.startTime_et).setOnClickListener(ReportSubOrderStartDateClickListener(this))
            activity.mEndTime = activity.findViewById<TextView>(R.id.endTime_et).text.toString()
            activity.findViewById<TextView>(R.id.endTime_et).setOnClickListener(ReportSubOrderEndDateClickListener(this))
        }

        if (activity.mDzType == 6 || activity.mUseWay == 16){
        }
    }

    /**
     * Errors are ignored, so the form keeps whatever it already showed.
     */
    override fun onErrorResponse(err: String) {
    }

}
