/*
 * Toggles one car-level tag. The first child in carLevelLayout is the select-all tag, and it is
 * selected only when every other option is selected.
 */
package zxm.android.car.company.findorder

import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R

class RobOrderDrawerPopupCarLevelClickListener(
    private val tvAttrTag: TextView, private val popup: RobOrderDrawerPopup, private val data: List<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val tag = tvAttrTag.tag as String
        tvAttrTag.isSelected = !tvAttrTag.isSelected
        // Counts the selected tags from index 1 onward. For example, if data holds 4 items, the
        // select-all tag needs all 3 other tags selected.
        val selectTimes = (1 until popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).childCount)
            .map { popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(it).findViewById<TextView>(R.id.tv_attr_tag) }
            .filter { it.isSelected }.count()
        popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected =
                selectTimes == data.size - 1 // 全选按钮 和其他选项不能相互独立
    }

}
