/*
 * On click, passes the task id held by the delete listener's activity to that activity's
 * cancelOrdeleteTask, skipping a null or empty id.
 */
package zxm.android.car.company.cardispatch

import android.view.View

/**
 * 确认后删除当前任务
 */
internal class DeleteConfirmListener(private val deleteListener: DeleteTaskClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        val taskId = deleteListener.activity.taskId
        if (!taskId.isNullOrEmpty()) {
            deleteListener.activity.cancelOrdeleteTask(taskId)
        }
    }
}
