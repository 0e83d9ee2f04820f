/*
 * Opens the owner activity's popup with the order's rider list when a view is clicked.
 */
package zxm.android.car.company.cardispatch

import android.view.View

import zxm.android.car.company.cardispatch.vo.TaskDetailVo

internal class OrderContactClickListener(private val orderDetail: TaskDetailVo.OrderDetailRespBean, private val taskDetail: TaskDetailVo?, private  val owner: TaskDetailCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null list makes the click do nothing; an empty list is still passed to the popup.
        if (orderDetail.orderRidersList != null) {
            owner.activity.showPopu(orderDetail.orderRidersList)
        }


    }
}
