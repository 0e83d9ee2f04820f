/*
 * Asks the user to confirm using cancel_tv's current label, so the prompt is "是否" followed by that
 * label, and calls cancelOrdeleteTask only on confirm.
 */
package zxm.android.car.company.carTeam.owncarteam

import android.view.View
import android.widget.TextView
import zxm.android.car.R
import zxm.util.DialogUtil

/**
 * 删除外调车辆：确认后删除
 */
internal class CancelClickListener(private val activity: ThireAddCarActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = activity.findViewById<TextView>(R.id.cancel_tv).text.toString()
        DialogUtil.createConfirmDialog(activity, "是否$text", R.string.confirm, View.OnClickListener {
            activity.cancelOrdeleteTask()
        }).show()
    }
}
