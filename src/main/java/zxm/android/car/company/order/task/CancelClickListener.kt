/*
 * Asks the user to confirm before calling the activity's cancelOrdeleteTask, with the cancel_tv
 * label in the prompt.
 */
package zxm.android.car.company.order.task

import android.app.Activity
import android.view.View
import android.widget.TextView

import zxm.android.car.R
import zxm.util.DialogUtil

class CancelClickListener(private val activity:AddOrderTaskActivity) :View.OnClickListener{


    override fun onClick(v: View?) {
        // The label is read at click time, so the prompt follows whatever cancel_tv shows then.
        val text = activity.findViewById<TextView>(R.id.cancel_tv).text
        DialogUtil.createConfirmDialog(activity as Activity,"是否$text",R.string.confirm,
            View.OnClickListener {
                activity.cancelOrdeleteTask()
            }).show()
    }
}
