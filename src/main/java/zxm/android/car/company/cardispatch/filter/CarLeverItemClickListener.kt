/*
 * Toggles a vehicle level in mCarLeverMap, keyed by package name with the id as value, then
 * requests brands filtered by both the selected category ids and the selected level ids.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import cc.taylorzhang.singleclick.determineTriggerSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

internal class CarLeverItemClickListener(
    private val activity: OwnCarFilterActivity
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val model = activity.mCarLeverlList[i]

        view.determineTriggerSingleClick(500, false) {

            if (activity.mCarLeverMap.containsKey(model.packageName)) {
                activity.mCarLeverMap.remove(model.packageName)
            } else {
                activity.mCarLeverMap[model.packageName] = model.packageId
            }
            adapter.notifyDataSetChanged()

            // Category ids are gathered fresh from mCarFromMap so the brand query reflects both
            // filters; an empty map sends an empty list.
            val carFromList = mutableListOf<String>()
            activity.mCarFromMap.mapKeys {
                carFromList.add(it.value)
            }

            val carLeverList = mutableListOf<String>()
            // Values, not keys, are collected.
            activity.mCarLeverMap.mapKeys {
                carLeverList.add(it.value)
            }
            activity.queryCarBrandList(carFromList, carLeverList)
        }
    }
}
