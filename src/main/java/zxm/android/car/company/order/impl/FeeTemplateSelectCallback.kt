/*
 * Converts the id-to-name selection returned by PriceItemBottomPopup into selected FeeTemplateVo
 * items. It stores them in ui.selectFeeTemplateMap under ui.showQType and writes the text returned
 * by ui.setCustFeeTemplateData into the value_tv of the "包含费用项" row.
 */
package zxm.android.car.company.order.impl

import android.widget.LinearLayout
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.order.AddOrderActivity

class FeeTemplateSelectCallback(
        private val activity: AddOrderActivity,
        private val ui: EditorOrderUI,
        private val title: String,
        private val tempType: Int,
        private val flag: Boolean
) : PriceItemBottomPopup.Call {

    override fun call(selectMap: HashMap<String, String>) {
        // An empty selection changes nothing, so the previously stored items and row text remain.
        if (selectMap.isNotEmpty()) {
            val items = ArrayList<FeeTemplateVo>()
            // Each entry becomes one item with isSelected = 1, and its itemId is parsed from the
            // key with toInt, which throws NumberFormatException on a non-numeric key; for
            // example, {"3":"A"} gives itemId 3 and itemName "A".
            val select = selectMap.entries.associateBy({
                val item = FeeTemplateVo().apply {
                    this.itemId = it.key.toInt()
                    this.itemName = it.value
                    this.isSelected = 1
                }
                items.add(item)
            }, {
                it.value
            })
            val setItems = ui.setCustFeeTemplateData(ui.showQType, items)
            ui.selectFeeTemplateMap[ui.showQType] = items
            val index = ui.tryIndex("包含费用项")
            if (index != -1) {
                val parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(index)
                // getChildAt returns null for an index beyond the container's children, so the
                // label is written only when the row exists.
                if (parentView != null) {
                    val tv = parentView.findViewById<TextView>(R.id.value_tv)
                    tv.text = setItems
                }
            }

        }
    }

}
