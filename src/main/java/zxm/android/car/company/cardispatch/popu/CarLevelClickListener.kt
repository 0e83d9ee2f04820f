/*
 * Toggles one car-level tag in the popup's carLevelLayout, then selects the first tag only when
 * every later tag counted from data is selected.
 */
package zxm.android.car.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.car.R

/**
 * 车辆标签监听器
 */
internal class CarLevelClickListener(
        private val tvAttrTag: TextView,
        private val popup: SearchDrawerPopup2,
        private val data: List<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val id = tvAttrTag.tag as String
        // Toggling before counting makes the count below include this click.
        tvAttrTag.isSelected = !tvAttrTag.isSelected
        //其他标签全部选中时选中第一个（全部）标签，否则取消其选中状态
        var hasSelected = 0
        val n = popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).childCount
        for (i in 1 until n) {
            val attrView = popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(i)
            val attrVv = attrView.findViewById<TextView>(R.id.tv_attr_tag)
            if (attrVv.isSelected) {
                hasSelected += 1
            }
        }
        val attrView = popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(0)
        val attrVv = attrView.findViewById<TextView>(R.id.tv_attr_tag)
        // With four data entries, three selected later tags select the first one; clearing any of
        // them drops the count to two and deselects it.
        attrVv.isSelected = hasSelected == data.size - 1
    }
}
