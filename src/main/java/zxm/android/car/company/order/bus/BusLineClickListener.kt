/*
 * Opens the bus-line management screen for the order form and hands its result to
 * BusLineResultConsumer, which writes the chosen line back to the form.
 */
package zxm.android.car.company.order.bus

import android.content.Intent
import android.view.View
import rx_activity_result2.RxActivityResult

class BusLineClickListener(activity: AddBusOrderActivity) : View.OnClickListener {
    val activity:AddBusOrderActivity
    init {
        this.activity = activity
    }
    override fun onClick(v: View?) {
        val intent = Intent(activity, ManageBusLineActivity::class.java)
        intent.putExtra("type", activity.busLineModelPosition)
        // The line id is sent only once a line has been chosen.
        if (activity.mBusLineMsg != null) {
            intent.putExtra("lineId", activity.mBusLineMsg!!.lineId)
        }
        RxActivityResult.on(activity)
            .startIntent(intent).subscribe(BusLineResultConsumer(this))
    }
}
