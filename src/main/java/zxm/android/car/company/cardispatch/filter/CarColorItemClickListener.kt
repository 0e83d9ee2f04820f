/*
 * Handles taps on the colour filter grid, keeping the activity's mCarColorMap, colour value to
 * dict id, in step with a select-all entry.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import cc.taylorzhang.singleclick.determineTriggerSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import zxm.android.car.company.car.DictGroupVo

internal class CarColorItemClickListener(
    private val activity: OwnCarFilterActivity,
    private val list: List<DictGroupVo>
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val dictGroupVo = list[i]

        // Runs only past the 500 ms click guard.
        view.determineTriggerSingleClick(500, false) {

            // 点击全部
            if (dictGroupVo.dictId == "-1") {
                // A full map means all is already on, so the tap clears it; otherwise every entry
                // is put in.
                if (activity.mCarColorMap.size == list.size) {
                    activity.mCarColorMap.clear()
                } else {
                    list.forEach {
                        activity.mCarColorMap[it.dictValue] = it.dictId
                    }
                }
                adapter.notifyDataSetChanged()
                return@determineTriggerSingleClick
            }

            if (activity.mCarColorMap.containsKey(dictGroupVo.dictValue)) {
                activity.mCarColorMap.remove(dictGroupVo.dictValue)
            } else {
                activity.mCarColorMap[dictGroupVo.dictValue] = dictGroupVo.dictId
            }
            // A partial selection drops the first entry, treated as the all option; with four
            // entries all checked, deselecting one leaves 3, then 2.
            if (activity.mCarColorMap.size != list.size) {
                activity.mCarColorMap.remove(list[0].dictValue)
            }
            val newList = activity.mCarColorMap.filter {
                it.key != "全部"
            }

            val list2 = list.filter {
                it.dictValue != "全部"
            }
            // Once every non-全部 entry is picked the all entry returns: three colours picked gives
            // 3 == 3.
            if (newList.size == list2.size) {
                activity.mCarColorMap[list[0].dictValue] = list[0].dictId.toString()
            }

            adapter.notifyDataSetChanged()
        }
    }
}
