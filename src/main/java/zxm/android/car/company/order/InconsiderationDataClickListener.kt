/*
 * Makes the tapped attribute tag the only selected one in the configuration float layout. It
 * clears the selected flag on the tag view of every child there, then flips the tapped tag's own
 * flag.
 */
package zxm.android.car.company.order

import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R

class InconsiderationDataClickListener(
        private val tvAttrTag: TextView,
        private val activity: PlushTaskOderDetailsActivity
) : View.OnClickListener {
    override fun onClick(v: View?)
    {
        val configurationLayout = activity.findViewById<QMUIFloatLayout>(R.id.configurationLayout)

        val childCount = configurationLayout.childCount
        for (i in 0 until childCount) {
            val textView = activity.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
            textView.isSelected = false
        }
        // The flip comes after the loop. If it came first, the loop would clear it again whenever
        // this tag is one of the layout's children.
        tvAttrTag.isSelected = !tvAttrTag.isSelected

        if (tvAttrTag.isSelected)
        {

        }else
        {

        }
    }
}
