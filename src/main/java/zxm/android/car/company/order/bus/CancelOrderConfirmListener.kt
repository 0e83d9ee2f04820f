/*
 * Cancels the order on screen by building a detail that holds only its orderId and passing it to
 * CancelOrderClickListener.
 */
package zxm.android.car.company.order.bus

import android.view.View
import zxm.android.car.company.order.busModel.BusOrderDetailsModel

/**
 * Confirm of "是否取消该订单": cancels the shown order through CancelOrderClickListener.
 */
class CancelOrderConfirmListener(val activity: AddBusOrderActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val detail = BusOrderDetailsModel()
        detail.orderId = activity.orderId
        // The clicked view is forwarded unchanged to the cancel listener's onClick.
        CancelOrderClickListener(CancelOrderTarget(this, detail)).onClick(v)
    }
}
