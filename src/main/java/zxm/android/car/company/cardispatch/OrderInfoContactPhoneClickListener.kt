/*
 * Opens the activity's rider popup with the order's riders list when tapped. It ignores the tap
 * when that list is null.
 */
package zxm.android.car.company.cardispatch

import android.view.View
import zxm.android.car.company.order.vo.QueryOrderInfoVo

internal class OrderInfoContactPhoneClickListener(private val order: QueryOrderInfoVo, private val callback: PlushTaskDataCallback) : View.OnClickListener {
    override fun onClick(view: View) {
        if (order.orderRidersList != null) {
            callback.activity.showPopu(order.orderRidersList)
        }
    }
}
