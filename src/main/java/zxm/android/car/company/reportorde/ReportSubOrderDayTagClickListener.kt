/*
 * Handles a tap on a day tag. It deselects every tag in dayLayout, selects the tapped one and
 * makes its day the only entry in selectMap. When datasMap has data for that day, the adapter's
 * list is replaced with just that data.
 */
package zxm.android.car.company.reportorde

import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R

internal class ReportSubOrderDayTagClickListener(
    private val tvAttrTag: TextView,
    private val outer: ReportSubOrderDataCallback
) : View.OnClickListener {

    override fun onClick(v: View) {

        val day = v.tag as String

        var layout = outer.activity.findViewById<QMUIFloatLayout>(R.id.dayLayout)
        for (j in 0..(layout.childCount - 1)) {
            val childView = outer.activity.findViewById<QMUIFloatLayout>(R.id.dayLayout).getChildAt(j)
            val tvAttrTag = childView.findViewById<TextView>(zxm.android.car.R.id.tv_attr_tag)
            tvAttrTag.isSelected = false
        }

        // This is the constructor's tvAttrTag, not the loop's shadowed local, so after the reset
        // this toggle selects it.
        tvAttrTag.isSelected = !tvAttrTag.isSelected

        outer.activity.selectMap.clear()
        outer.activity.selectMap.put(day, day)

        // If there is no data for the day, the list keeps its old items.
        var data = outer.activity.datasMap[day]
        if (data != null) {
            outer.activity.items.clear()
            outer.activity.items.add(data)
            outer.activity.adapter.notifyDataSetChanged()
        }
    }

}
