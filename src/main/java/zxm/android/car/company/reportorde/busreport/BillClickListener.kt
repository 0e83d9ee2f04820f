/*
 * Handles taps on the bill button: a workday must be selected, then the button's current label
 * picks the add or edit flow. The add flow makes sure the shared travel map has an entry for that
 * day before it opens the edit screen. Both flows send the returned result back to the activity
 * through a consumer.
 */
package zxm.android.car.company.reportorde.busreport

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.hjq.toast.ToastUtils
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import rx_activity_result2.RxActivityResult
import zxm.android.car.R
import zxm.android.car.company.reportorde.busreport.model.EffReportOrderDetail

internal class BillClickListener(private val activity: BusSubReportOrderActivity) :
    View.OnClickListener {
    override fun onClick(p: View?) {
        if (activity.mSharedViewModel.currSelectDay.isNullOrEmpty()) {
            ToastUtils.show("请选择工作日")
            return
        }

        if (activity.findViewById<TextView>(R.id.bill_tv).text == activity.addBillTxt) {
            val data: EffReportOrderDetail.FeeReportTravelVO? = activity.mSharedViewModel.selectfeeReportTravelMap
                .get(activity.mSharedViewModel.currSelectDay)
            var d: EffReportOrderDetail.FeeReportTravelVO? = data
            // An entry already in the map for this day is kept, so earlier edits survive. Only a
            // day with no entry gets a fresh copy parsed from the template JSON, stamped with that
            // day.
            if (d == null) {
                d = Json.decodeFromString<EffReportOrderDetail.FeeReportTravelVO>(
                    activity.templateJson
                )
                d.travelDate = activity.mSharedViewModel.currSelectDay
            }
            activity.mSharedViewModel.selectfeeReportTravelMap.put(
                activity.mSharedViewModel.currSelectDay, d
            )
            val intent: Intent = Intent(activity, EditBusReportOrderActivity::class.java)
            RxActivityResult.on(activity)
                .startIntent(intent)
                .subscribe(BillResultConsumer(activity))
        }
        if (activity.findViewById<TextView>(R.id.bill_tv).text == activity.editBillTxt) {
            val intent: Intent = Intent(activity, EditBusReportOrderActivity::class.java)
            RxActivityResult.on(activity)
                .startIntent(intent)
                .subscribe(EditBillResultConsumer(activity))
        }
    }
}
