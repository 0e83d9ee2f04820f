/*
 * Fills the bus order screen from a fetched order's details. The callback copies ids, state, dates
 * and selections from the response into fields of AddBusOrderActivity, which the activity's later
 * calls and dialogs read, and writes the matching text into its views. Comma-separated category,
 * package and series strings are split into lists of name/id pairs for the seat request
 * parameters. When the order has a bus line, its trips are rebuilt into a BusLineMode and shown,
 * and the line type tags are locked. It reads views and the TagFlowLayout adapter directly, so the
 * activity's layout and adapter must already be set up when the response arrives.
 */
package zxm.android.car.company.order.bus

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.zhy.view.flowlayout.TagFlowLayout
import zxm.android.car.R
import zxm.android.car.company.order.busModel.BusLineMode
import zxm.android.car.company.order.busModel.BusOrderDetailsModel
import zxm.android.car.company.order.task.AddOrderTaskActivity
import zxm.android.car.company.order.vo.RequstSeatParame
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil

/**
 * Holds the activity it fills; every result of handleSuccess is a side effect on that activity's
 * fields and views.
 */
class QueryOrderDetailCallback(private val activity: AddBusOrderActivity) : HoCallback<BusOrderDetailsModel>() {

    /**
     * A response with a null body changes nothing on the screen.
     */
    override fun handleSuccess(json: String, response: HoBaseResponse<BusOrderDetailsModel>) {
        val body: BusOrderDetailsModel? = response.body
        if (null != body) {
            activity.mBrandId = body.brandId
            // When state is null, mState keeps whatever value the activity already had, and the
            // label and click choice below use that value.
            if (body.state != null) {
                activity.mState = Integer.parseInt(body.state)
            }
            if (activity.mState == 4 || activity.mState == 6) {
                activity.findViewById<TextView>(R.id.cancelOrDelOrder_tv).text = "删除订单"
            } else {
                activity.findViewById<TextView>(R.id.cancelOrDelOrder_tv).text = "取消订单"
            }
            if (body.isSendSms == 1) {
                activity.findViewById<RadioButton>(R.id.notify_msg_rb_y).performClick()
            } else {
                activity.findViewById<RadioButton>(R.id.notify_msg_rb_n).performClick()
            }
            // The listener reads activity.mState when clicked, not when attached, so a later
            // change to mState changes which dialog opens.
            activity.findViewById<TextView>(R.id.cancelOrDelOrder_tv).setOnClickListener {
                if (activity.mState == 4 || activity.mState == 6 ) {
                    DialogUtil.createConfirmDialog(activity, "是否删除订单", R.string.confirm, View.OnClickListener {
                        activity.updateOrderState()
                    }).show()
                } else {
                    DialogUtil.createConfirmDialog(activity, "是否取消该订单", R.string.confirm, CancelOrderConfirmListener(activity)).show()
                }
            }
            activity.mSeriesId = body.seriesId
            activity.findViewById<TextView>(R.id.carBrand_tv).text = body.seriesName
            // Each loop pairs entries by index across two comma lists, e.g. carCategoryName "A,B"
            // with carCategoryId "1,2" gives (A,1) and (B,2). If the driving list is longer than
            // its partner, indexing throws, the catch only prints it, and every later step inside
            // this block is skipped.
            try {
                // The parameter object is replaced before parsing, so a failure part-way leaves a
                // fresh object with only some lists set.
                activity.mRequstSeatParame = RequstSeatParame()
                val carCategoryNames = body.carCategoryName.split(",")
                val carCategoryIds = body.carCategoryId.split(",")
                val carCategoryLists = ArrayList<SelectSeatResultModel>()
                // Category pairs are driven by the names list, package and series pairs by the ids
                // list; extra entries in the other list are ignored.
                for (index in carCategoryNames.indices) {
                    val selectSeatResultModel = SelectSeatResultModel()
                    selectSeatResultModel.key = carCategoryNames[index]
                    selectSeatResultModel.valueId = carCategoryIds[index]
                    carCategoryLists.add(selectSeatResultModel)
                }
                val carLeverIds = body.carPackageId.split(",")
                val carLeverNames = body.carPackageName.split(",")
                val carLeverLists = ArrayList<SelectSeatResultModel>()
                for (index in carLeverIds.indices) {
                    val selectSeatResultModel = SelectSeatResultModel()
                    selectSeatResultModel.key = carLeverNames[index]
                    selectSeatResultModel.valueId = carLeverIds[index]
                    carLeverLists.add(selectSeatResultModel)
                }
                val carBrandIds = body.carSeriesId.split(",")
                val carBrandNames = body.carSeriesName.split(",")
                val carBrandLists = ArrayList<SelectSeatResultModel>()
                for (index in carBrandIds.indices) {
                    val selectSeatResultModel = SelectSeatResultModel()
                    selectSeatResultModel.key = carBrandNames[index]
                    selectSeatResultModel.valueId = carBrandIds[index]
                    carBrandLists.add(selectSeatResultModel)
                }
                activity.mRequstSeatParame.carfromResults = carCategoryLists
                activity.mRequstSeatParame.carLeverResults = carLeverLists
                activity.mRequstSeatParame.carBrandResults = carBrandLists
                activity.mRequstSeatParame.startSeat = body.minSeat
                activity.mRequstSeatParame.endSeat = body.maxSeat
                activity.findViewById<TextView>(R.id.carFrom_tv).text = body.carCategoryName
                activity.findViewById<TextView>(R.id.carLever_tv).text = body.carPackageName
                activity.findViewById<TextView>(R.id.carBrand_tv).text = body.carSeriesName
                activity.findViewById<TextView>(R.id.carSeat_tv).text = body.seatStr
            } catch (e: Exception) {
                e.printStackTrace()
            }

            activity.mStartTime = body.startDate
            activity.mEndTime = body.preEndDate
            activity.findViewById<TextView>(R.id.startTime_tv).text = body.startDate
            activity.findViewById<TextView>(R.id.endTime_tv).text = body.preEndDate
            // Runs whether or not the parsing above failed, using the raw start and expected end
            // dates.
            activity.queryScheduleDays(body.startDate, body.preEndDate, body.orderId)

            // When orderBusLine is null, this whole block is skipped, so the line and its trips
            // stay unfilled.
            body.orderBusLine?.let {
                // mBusScheduleId is only updated when the order has a bus line.
                activity.mBusScheduleId=body.busScheduleId
                activity.findViewById<TextView>(R.id.busLineName_tv).text = body.orderBusLine.name
                // Type 0 selects the first tag (position 0); any other type, not only 1, selects
                // the second.
                if (body.orderBusLine.type == 0) {
                    activity.busLineModelPosition = 0
                    activity.findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter.setSelectedList(intArrayOf(0))
                } else {
                    activity.busLineModelPosition = 1
                    activity.findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter.setSelectedList(intArrayOf(1))
                }
                activity.isGoneBusItemView()
                activity.mBusLineMsg = BusLineMode()
                val busLineMode = activity.mBusLineMsg
                if (null != busLineMode) {
                    busLineMode.lineId = it.lineId
                    busLineMode.name = it.name
                    busLineMode.type = it.type
                    busLineMode.createTime = it.createTime
                    val tripsBeanList = ArrayList<BusLineMode.TripsBean>()
                    busLineMode.trips = tripsBeanList
                    if (it.trips != null) {
                        for (tripsBean in it.trips) {
                            val tripsBean1 = BusLineMode.TripsBean()
                            tripsBean1.type = tripsBean.type
                            tripsBean1.tripId = tripsBean.tripId
                            tripsBean1.description = tripsBean.description
                            tripsBeanList.add(tripsBean1)
                            // Trips of type 0 set the outbound start, end and interval; any other
                            // type sets only the return start and end. With several trips of the
                            // same type, the last one in the list wins.
                            if (tripsBean.type == 0) {
                                activity.goStartTime = tripsBean.startTime
                                activity.goEndTime = tripsBean.endTime
                                activity.goInterval = tripsBean.interval
                            } else {
                                activity.backStartTime = tripsBean.startTime
                                activity.backEndTime = tripsBean.endTime
                            }
                        }
                    }
                }

                // Called after all trips are copied, so the display sees the complete trip list
                // and the go/back times set above.
                activity.showBusLineModelData(activity.mBusLineMsg!!)
                // Lock the line type selection
                val tagFlowLayout = activity.findViewById<TagFlowLayout>(R.id.mFlowLayout)
                // Disables each tag view currently attached to the layout, so the line type cannot
                // be changed for an existing order; with no children the range is empty and
                // nothing is locked.
                for (i in 0..tagFlowLayout.childCount - 1) {
                    val view = tagFlowLayout.getChildAt(i)
                    view.isEnabled = false
                }
            }
            activity.findViewById<EditText>(R.id.remark_et).setText(body.remark)
            activity.findViewById<TextView>(R.id.company_tv).text = body.wayName
            activity.mCustomWayId=body.custWayId
            activity.findViewById<EditText>(R.id.orderContact).setText(body.booker)
            activity.findViewById<EditText>(R.id.orderContactPhone).setText(body.bookerTel)
            activity.findViewById<EditText>(R.id.passengersEt).setText(body.rider)
            activity.findViewById<EditText>(R.id.passengersphoneEt).setText(body.riderTel)
            activity.findViewById<EditText>(R.id.rentFee_et).setText(body.rentFee)


            // hasTask is compared as the string "1"; null or any other value hides the task
            // details link.
            if ("1" == body.hasTask) {
                activity.findViewById<TextView>(R.id.task_details_tv).visible()
            } else {
                activity.findViewById<TextView>(R.id.task_details_tv).gone()
            }
            // The listener is attached even when the view is hidden; it opens the task screen for
            // this order with from set to 2 and the order's drive service type.
            activity.findViewById<TextView>(R.id.task_details_tv).setOnClickListener {
                val intent = Intent(activity, AddOrderTaskActivity::class.java)
                intent.putExtra("orderId", body.orderId)
                intent.putExtra("from", 2)
                intent.putExtra("driveServiceType", body.driveServiceType)
                activity.startActivity(intent)
            }
            // Only orderType "2" hides the edit and cancel/delete controls; other values leave
            // their visibility as it was.
            if ("2" == body.orderType) {
                activity.findViewById<TextView>(R.id.editor_tv).gone()
                activity.findViewById<TextView>(R.id.cancelOrDelOrder_tv).gone()
            }
        }
    }

    /**
     * Error responses are ignored, so the screen keeps whatever it showed before the request.
     */
    override fun onErrorResponse(err: String) {

    }
}
