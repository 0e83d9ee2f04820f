/*
 * Opens the customer list to choose a customer for the order and sends its result to
 * CustomerResultConsumer, which fills the activity's customer fields.
 */
package zxm.android.car.company.order.bus

import android.content.Intent
import android.view.View
import rx_activity_result2.RxActivityResult
import zxm.android.car.company.client.CustomerListActivity

class CustomerClickListener(activity: AddBusOrderActivity) : View.OnClickListener {
    val activity:AddBusOrderActivity
    init {
        this.activity = activity
    }
    override fun onClick(v: View?) {
        val intent = Intent(
            activity,
            CustomerListActivity::class.java
        )
        // The type extra is always 2 when the list is opened from here.
        intent.putExtra("type", 2)
        RxActivityResult.on(activity).startIntent(intent)
            .subscribe(CustomerResultConsumer(this))
    }
}
