/*
 * Sends a tap on a brand list row to a new CarBrandClickListener for the matching mCarBrandList
 * entry, through a single-click guard.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import cc.taylorzhang.singleclick.determineTriggerSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CarBrandItemClick(private val activity: OrderCarFilterActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = activity.mCarBrandList[i]
        // Position i indexes activity.mCarBrandList, so the adapter must show that list in the
        // same order.
        view.determineTriggerSingleClick(500, false, CarBrandClickListener(activity, item, adapter))
    }

}
