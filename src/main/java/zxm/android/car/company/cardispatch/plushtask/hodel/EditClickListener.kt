/*
 * Toggles the task screen between viewing and editing, using the edit_tv label itself as the
 * state. Any text other than "编辑" is treated as edit mode and switches back to viewing. Entering
 * edit mode shows the confirm button, hides t_view and memu_ll, and clears isShowDetailsArr.
 * Leaving edit mode reverses all of that.
 */
package zxm.android.car.company.cardispatch.plushtask.hodel

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.R
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.util.gone
import zxm.android.car.util.visible

internal class EditClickListener(private val activity: NewPlushTaskActivity,private val hodel:TaskDetailsHodel) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.findViewById<TextView>(R.id.edit_tv).text.toString() == "编辑") {
            activity.findViewById<TextView>(R.id.edit_tv).text = "取消"
            activity.findViewById<Button>(R.id.onClick_confirm_btn).visible()
            activity.findViewById<View>(R.id.t_view).gone()
            activity.findViewById<LinearLayout>(R.id.memu_ll).gone()
            hodel.activity.isShowDetailsArr = false
        } else {
            activity.findViewById<TextView>(R.id.edit_tv).text = "编辑"
            activity.findViewById<Button>(R.id.onClick_confirm_btn).gone()
            activity.findViewById<View>(R.id.t_view).visible()
            activity.findViewById<LinearLayout>(R.id.memu_ll).visible()
            hodel.activity.isShowDetailsArr = true
            // Reposting the stored mTaskDetailVo on "queryTaskDetail" lets observers refill the
            // rows from the saved detail when editing is cancelled.
            LiveEventBus.get<Any>("queryTaskDetail").post(hodel.mTaskDetailVo)
        }
        // All four adapters are refreshed so their rows rebind against the new isShowDetailsArr
        // value.
        hodel.activity.orderClientFootAdapter.notifyDataSetChanged()
        hodel.activity.orderClientCostAdapter.notifyDataSetChanged()
        hodel.activity.handPublishAdapter.notifyDataSetChanged()
        hodel.activity.schedulAkeyAdapter.notifyDataSetChanged()
    }
}
