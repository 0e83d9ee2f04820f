package zxm.android.car.company.cardispatch

import android.view.View

/**
 * Clicks cancel or delete taskId_2, which must be non-null first.
 */
internal class TaskIdClickListener(private val outer: PlushCarTaskActivity.InitConfig16): View.OnClickListener {
    override fun onClick(v: View?) {
        outer.activity.cancelOrdeleteTask(outer.activity.taskId_2!!)
    }
}
