/*
 * Makes the seat tags in `seatLayout` a single choice that can be emptied. Clicking an unselected
 * tag first clears every child and then selects it; clicking the selected tag only deselects it.
 */
package zxm.android.car.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.car.R

internal class SeatClickListener(private val tvAttrTag: TextView, private val popup: SearchDrawerPopup2) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (!tvAttrTag.isSelected) {
            for (i in 0 until popup.findViewById<QMUIFloatLayout>(R.id.seatLayout).childCount) {
                val seatCB = popup.findViewById<QMUIFloatLayout>(R.id.seatLayout).getChildAt(i)
                    .findViewById<TextView>(R.id.tv_attr_tag)
                seatCB.isSelected = false
            }
            // The flag was false on this branch, so after the clear this selects the clicked tag.
            tvAttrTag.isSelected = !tvAttrTag.isSelected
        } else {
            tvAttrTag.isSelected = false
        }
    }
}
