/*
 * Makes the seat tags single-choice. Tapping a selected tag only deselects it. Tapping any other
 * tag deselects every child of seatLayout and then selects the tapped one.
 */
package zxm.android.car.company.findorder

import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R

class RobOrderDrawerPopupSeatClickListener(
    private val tvAttrTag: TextView, private val popup: RobOrderDrawerPopup
) : View.OnClickListener {
    override fun onClick(view: View) {
        // An early return here lets the user clear the seat filter without picking another seat.
        if (tvAttrTag.isSelected) {
            tvAttrTag.isSelected = false
            return
        }
        (0 until popup.findViewById<QMUIFloatLayout>(R.id.seatLayout).childCount)
            .map { popup.findViewById<QMUIFloatLayout>(R.id.seatLayout).getChildAt(it).findViewById<TextView>(R.id.tv_attr_tag) }
            .forEach { it.isSelected = false }

        // The loop above has just cleared this tag, so the toggle always ends in the selected
        // state.
        tvAttrTag.isSelected = !tvAttrTag.isSelected
    }

}
