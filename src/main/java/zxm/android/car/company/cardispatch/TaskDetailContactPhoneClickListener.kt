/*
 * On each tap, looks up the riders list of the order detail it was built with and, when the list
 * exists, asks PlushTaskActivity to show it.
 */
package zxm.android.car.company.cardispatch

import android.view.View
import zxm.android.car.company.cardispatch.vo.TaskDetailVo

/**
 * Opens the riders popup only when the order has a riders list.
 */
internal class TaskDetailContactPhoneClickListener(private val orderDetail: TaskDetailVo.OrderDetailRespBean, private val taskDetail: TaskDetailVo.TaskDetailRespBean, private val plushTaskActivity: PlushTaskActivity, holder: PlushTaskDetailsHolder, taskDetailVo: TaskDetailVo) : View.OnClickListener {
    override fun onClick(view: View) {
        // Empty lists are passed on; only a null list makes the tap do nothing.
        if (orderDetail.orderRidersList != null) {
            plushTaskActivity.showPopu(orderDetail.orderRidersList)
        }
    }
}
