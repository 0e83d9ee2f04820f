/*
 * Toggles a vehicle category in the activity's mCarFromMap, keyed by name with the id as value,
 * refreshes the grid, then asks the activity to reload levels for every selected category id.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import cc.taylorzhang.singleclick.determineTriggerSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

internal class CarFromItemClickListener(
    private val activity: OwnCarFilterActivity
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val model = activity.mCarFromList[i]

        view.determineTriggerSingleClick(500, false) {

            if (activity.mCarFromMap.containsKey(model.categoryName)) {
                activity.mCarFromMap.remove(model.categoryName)
            } else {
                activity.mCarFromMap[model.categoryName] = model.categoryId
            }

            adapter.notifyDataSetChanged()

            val list = mutableListOf<String>()
            // mapKeys only visits each entry here; its returned map is discarded and the ids
            // arrive through list.add.
            activity.mCarFromMap.mapKeys {
                list.add(it.value)
            }

            activity.queryCarLeverList(list)
        }
    }
}
