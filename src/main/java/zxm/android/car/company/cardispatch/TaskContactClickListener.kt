/*
 * Click handler kept per order detail and activity; each tap reads the order's riders list at that
 * moment and hands it to PlushTaskActivity.showPopu.
 */
package zxm.android.car.company.cardispatch

import android.view.View
import zxm.android.car.company.cardispatch.vo.TaskDetailVo

/**
 * Passes orderRidersList to showPopu without a null check.
 */
internal class TaskContactClickListener(private val orderDetail: TaskDetailVo.OrderDetailRespBean, private val plushTaskActivity: PlushTaskActivity, holder: PlushTaskDetailsHolder, taskDetailVo: TaskDetailVo) : View.OnClickListener {
    override fun onClick(view: View) {
        plushTaskActivity.showPopu(orderDetail.orderRidersList)
    }
}
