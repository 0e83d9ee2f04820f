/*
 * Toggles one entry in mCarLeverMap (packageName to packageId) and refreshes the list. It then
 * reloads the brand list, filtered by the selected category ids and the selected package ids.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import zxm.android.car.company.order.dto.CarLeverModel

class CarLeverClickListener(private val activity: OrderCarFilterActivity, private val item: CarLeverModel, private val adapter: BaseQuickAdapter<*, *>) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.mCarLeverMap.containsKey(item.packageName)) activity.mCarLeverMap.remove(item.packageName)
        else activity.mCarLeverMap[item.packageName] = item.packageId
        adapter.notifyDataSetChanged()
        // Both id lists are snapshots of map values taken after the toggle. Either list may be
        // empty when passed on.
        val categoryIds = activity.mCarFromMap.map { it.value } as ArrayList
        val packageIds = activity.mCarLeverMap.map { it.value } as ArrayList
        activity.queryCarBrandList(categoryIds, packageIds)
    }

}
