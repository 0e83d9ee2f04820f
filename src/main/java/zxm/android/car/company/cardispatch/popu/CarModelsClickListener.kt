/*
 * Toggles one car-model tag in `car_models_fl`, then recomputes the "all" tag at child 0. It
 * counts the selected tags from child 1 onward and selects the "all" tag only when that count
 * equals `data.size - 1`, so `data` must hold one entry per child, the "all" entry included.
 */
package zxm.android.car.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.car.R

internal class CarModelsClickListener(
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
        for (i in 1 until popup.findViewById<QMUIFloatLayout>(R.id.car_models_fl)
            .childCount) {
            val carseriesCB = popup.findViewById<QMUIFloatLayout>(R.id.car_models_fl)
                .getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
            if (carseriesCB.isSelected) j++
        }
        val allCB =
            popup.findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(0)
                .findViewById<TextView>(R.id.tv_attr_tag)
        // With 5 data entries (the "all" entry plus 4 models), the "all" tag is selected only once
        // all 4 model tags are selected; clearing any one of them clears it.
        allCB.isSelected = j == data.size - 1
    }
}
