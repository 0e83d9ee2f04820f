/*
 * Toggles one configuration tag in the popup's configurationLayout, then selects the first tag
 * only when as many later tags are selected as brands has entries beyond one.
 */
package zxm.android.car.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.car.R

/**
 * 配置标签监听器
 */
internal class ConfigurationClickListener(private val tvAttrTag: TextView, private val popup: SearchDrawerPopup2, private val brands: List<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        // The count below runs after this toggle, so it reflects the click.
        tvAttrTag.isSelected = !tvAttrTag.isSelected
        //其他标签全部选中时选中第一个（全部）标签，否则取消其选中状态
        var hasSelected = 0
        val n = popup.findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount
        for (i in 1 until n) {
            val attrView = popup.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
            val attrVv = attrView.findViewById<TextView>(R.id.tv_attr_tag)
            if (attrVv.isSelected) {
                hasSelected += 1
            }
        }
        val attrView = popup.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(0)
        val attrVv = attrView.findViewById<TextView>(R.id.tv_attr_tag)
        // If brands has a single entry, zero selected later tags already select the first tag.
        attrVv.isSelected = hasSelected == brands.size - 1
    }
}
