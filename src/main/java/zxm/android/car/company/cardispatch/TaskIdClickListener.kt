/*
 * On each click, passes the activity's taskId_2 to cancelOrdeleteTask; taskId_2 must be non-null
 * first.
 */
package zxm.android.car.company.cardispatch

import android.view.View

internal class TaskIdClickListener(private val holder: PlushCarTaskActivity.ActivityHolder): View.OnClickListener {
    override fun onClick(v: View?) {
        holder.activity.cancelOrdeleteTask(holder.activity.taskId_2!!)
    }
}
