/*
 * Opens the activity's rider popup with orderRidersList when the view is clicked. If the order has
 * no rider list, nothing is shown.
 */
package zxm.android.car.company.order

import android.view.View
import zxm.android.car.company.order.vo.QueryOrderInfoVo

class OrderRidersPhone2ClickListener constructor(private val orderInfo: QueryOrderInfoVo,private val activity: PlushTaskOderDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val orderRidersList = orderInfo.orderRidersList
        if (orderRidersList != null) {
            activity.showPopu(orderRidersList)
        }
    }
}
