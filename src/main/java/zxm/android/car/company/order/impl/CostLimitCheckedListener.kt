/*
 * Records the kilometre-limit radio choice as 1 or 0 in ui.mIsLimitKilo and shows or hides the
 * matching rows inside costDetails_ll. Rows are found by label through ui.tryIndex, where -1 means
 * the row is absent.
 */
package zxm.android.car.company.order.impl

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import zxm.android.car.R
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class CostLimitCheckedListener(
        private val activity: AddOrderActivity,
        private val ui: EditorOrderUI
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val kiloIndex = ui.tryIndex("限公里数")
        val totalIndex = ui.tryIndex("总公里")
        // When the limit row is absent the whole handler is skipped, including the flag update, so
        // mIsLimitKilo keeps its previous value.
        if (kiloIndex != -1) {
            if (checkedId == R.id.isLimitKilo_rb_yes) {//限公里数
                ui.mIsLimitKilo = 1
                val costView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(kiloIndex)
                costView.visible()
                val valueEt = costView.findViewById<EditText>(R.id.value_et)
                // An empty or "0" stored maximum is shown as a blank field instead of "0";
                // mMaxKilo must be non-null here, because the !! throws otherwise.
                if (ui.mMaxKilo?.isEmpty()!! || "0" == ui.mMaxKilo) {
                    valueEt.setText("")
                } else {
                    valueEt.setText(ui.mMaxKilo)
                }
                // The total-kilometre row follows the same visibility as the limit row, but only
                // when tryIndex finds it.
                if (totalIndex != -1) {
                    val totalView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(totalIndex)
                    totalView.visible()
                }
            } else {
                ui.mIsLimitKilo = 0
                val costView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(kiloIndex)
                costView.gone()
                if (totalIndex != -1) {
                    val totalView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(totalIndex)
                    totalView.gone()
                }
            }
        }
    }
}
