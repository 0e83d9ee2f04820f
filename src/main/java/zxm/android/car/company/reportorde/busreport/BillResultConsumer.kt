/*
 * Forwards the result from the edit screen opened by the add-bill flow straight to the activity's
 * rxActivityResult handler.
 */
package zxm.android.car.company.reportorde.busreport

import io.reactivex.functions.Consumer
import rx_activity_result2.Result

internal class BillResultConsumer(private val activity: BusSubReportOrderActivity) :
    Consumer<Result<BusSubReportOrderActivity>> {
    override fun accept(t: Result<BusSubReportOrderActivity>) {
        activity.rxActivityResult(t)
    }
}
