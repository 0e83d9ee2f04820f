/*
 * Asks for confirmation before deleting a task, passing this listener to a DeleteConfirmListener
 * that receives the dialog's answer.
 */
package zxm.android.car.company.cardispatch

import android.view.View

import zxm.android.car.R
import zxm.util.DialogUtil

class DeleteTaskClickListener(val activity: PlushCarTaskActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DialogUtil.createConfirmDialog(activity, "是否删除任务",R.string.confirm, DeleteConfirmListener(this)).show()
    }
}
