/*
 * On confirm, calls updateOrderState with the activity's orderId and the value 5; a null orderId
 * throws.
 */
package zxm.android.car.company.order

import android.view.View

internal class ConfirmDeleteListener(private val parent: DeleteClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        parent.activity.updateOrderState(parent.activity.orderId!!, 5)
    }
}
