/*
 * Toggles one colour tag in `colorLayout`, then sets the "all" tag at child 0 to match. Tags from
 * child 1 onward are counted, and the "all" tag is selected only if the count equals `data.size -
 * 1`, one fewer than the entries in `data`.
 */
package zxm.android.car.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.car.R

internal class ColorClickListener(
    private val tvAttrTag: TextView,
    private val popup: SearchDrawerPopup2,
    private val data: List<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        val keyId = tvAttrTag.tag as String
        val isSelected = tvAttrTag.isSelected
        tvAttrTag.isSelected = !isSelected

        //判断:是否除了全部按钮外选中的按钮数量是否等于总数量
        var j = 0
        for (i in 1 until popup.findViewById<QMUIFloatLayout>(R.id.colorLayout).childCount) {
            val carseriesCB = popup.findViewById<QMUIFloatLayout>(R.id.colorLayout)
                .getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
            if (carseriesCB.isSelected) j++
        }
        val allCB = popup.findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(0)
            .findViewById<TextView>(R.id.tv_attr_tag)
        // For example, with 4 data entries and 3 colour tags, selecting the third colour tag turns
        // the "all" tag on.
        allCB.isSelected = j == data.size - 1
    }
}
