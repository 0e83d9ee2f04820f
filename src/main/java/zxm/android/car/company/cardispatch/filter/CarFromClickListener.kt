/*
 * Toggles one entry in mCarFromMap (categoryName to categoryId) and refreshes the list. It then
 * reloads the level list from every selected category id.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import zxm.android.car.company.order.dto.CarFromModel

class CarFromClickListener(private val activity: OrderCarFilterActivity, private val item: CarFromModel, private val adapter: BaseQuickAdapter<*, *>) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.mCarFromMap.containsKey(item.categoryName)) activity.mCarFromMap.remove(item.categoryName)
        else activity.mCarFromMap[item.categoryName] = item.categoryId
        adapter.notifyDataSetChanged()
        // The ids are read after the toggle, so the query reflects this tap. An empty selection
        // still queries, with an empty list.
        val ids = activity.mCarFromMap.map {
            it.value
        } as ArrayList
        activity.queryCarLeverList(ids)
    }

}
