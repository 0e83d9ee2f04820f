/*
 * Asks the user to confirm before cancelling the task. The prompt is "是否" followed by the current
 * cancel_tv label, and it hands the confirmation to ConfirmCancelClickListener.
 */
package zxm.android.car.company.cardispatch

import android.view.View
import android.widget.TextView
import zxm.android.car.R
import zxm.util.DialogUtil

internal class CancelTaskClickListener(val activity: PlushTaskActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val cancelTv = activity.findViewById<TextView>(R.id.cancel_tv)
        val text = cancelTv.text

        val confirmDialog = DialogUtil.createConfirmDialog(activity, "是否" + text, R.string.confirm, ConfirmCancelClickListener(this))
        confirmDialog.show()
    }
}
