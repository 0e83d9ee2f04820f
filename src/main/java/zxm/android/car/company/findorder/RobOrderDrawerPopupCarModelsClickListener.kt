/*
 * Toggles one car-model tag in car_models_fl. Child 0 acts as the select-all tag, and it is
 * selected exactly when the selected count of the other tags equals data.size − 1.
 */
package zxm.android.car.company.findorder

import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R

class RobOrderDrawerPopupCarModelsClickListener(
    private val tvAttrTag: TextView, private val popup: RobOrderDrawerPopup, private val data: List<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tag = tvAttrTag.tag as String
        tvAttrTag.isSelected = !tvAttrTag.isSelected
        // Starts at index 1 so the select-all tag is not counted. With 5 data items, 4 selected
        // models turn it on, and 3 turn it off.
        val selectTimes = (1 until popup.findViewById<QMUIFloatLayout>(R.id.car_models_fl).childCount)
            .map { popup.findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(it).findViewById<TextView>(R.id.tv_attr_tag) }
            .filter { it.isSelected }.count()
        popup.findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected =
                selectTimes == data.size - 1 // 全选按钮 和其他选项不能相互独立
    }

}
