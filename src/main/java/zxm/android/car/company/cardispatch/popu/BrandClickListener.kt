/*
 * Flips the bound tag view's selected flag on each click and changes nothing else.
 */
package zxm.android.car.company.cardispatch.popu

import android.view.View
import android.widget.TextView

internal class BrandClickListener(private val tvAttrTag: TextView) :
    View.OnClickListener {
    override fun onClick(v: View) {
        tvAttrTag.isSelected = !tvAttrTag.isSelected
    }
}
