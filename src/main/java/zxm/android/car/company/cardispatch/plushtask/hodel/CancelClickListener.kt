/*
 * Asks for confirmation before cancelling or deleting the current task. The prompt reuses the
 * cancel_tv label, so the dialog matches the button's current wording.
 */
package zxm.android.car.company.cardispatch.plushtask.hodel

import android.view.View
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.util.DialogUtil

internal class CancelClickListener(private val activity: NewPlushTaskActivity,private val hodel:TaskDetailsHodel) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = activity.findViewById<TextView>(R.id.cancel_tv).text.toString()
        DialogUtil.createConfirmDialog(activity, "是否$text", R.string.confirm, View.OnClickListener {
            // Passes "1" when mIsOwn is true and "0" otherwise. taskId_2 is asserted non-null, so
            // an unset id throws here.
            val s = if(hodel.activity.plshTaskViewModel.mIsOwn)"1" else "0"
            hodel.cancelOrdeleteTask(hodel.activity.taskId_2!!,s)
        }).show()
    }
}
