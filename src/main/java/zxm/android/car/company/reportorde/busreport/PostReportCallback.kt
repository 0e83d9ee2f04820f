/*
 * When the popup's call() fires, serializes the report DTO with Gson and hands the JSON to the
 * activity's postReportOrder.
 */
package zxm.android.car.company.reportorde.busreport

import zxm.android.car.company.reportorde.busreport.model.BusReportorderDto
import zxm.android.car.company.topup.view.TopUpTispPopup
import zxm.util.GsonUtil

class PostReportCallback(
    private val activity: BusSubReportOrderActivity,
    private val dto: BusReportorderDto
) : TopUpTispPopup.C {
    override fun call() {
        val json: String = GsonUtil.toJson(dto)
        activity.postReportOrder(json)
    }
}
