/*
 * Runs after the cancel dialog is confirmed. It passes the current task detail's taskId and isOwn
 * to cancelOrdeleteTask, and does nothing when the holder or its detail is null.
 */
package zxm.android.car.company.cardispatch

import android.view.View

internal class ConfirmCancelClickListener(private val cancelListener: CancelTaskClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        val mPlushTaskDetailsHolder = cancelListener.activity.mPlushTaskDetailsHolder
        if (mPlushTaskDetailsHolder != null) {

            val mtaskDetail = mPlushTaskDetailsHolder!!.mtaskDetail
            if (mtaskDetail != null) {

                cancelListener.activity.cancelOrdeleteTask(mtaskDetail.taskId, mtaskDetail.isOwn)
            }
        }
    }
}
