/*
 * Sends a tap on a level row to a new CarLeverClickListener for the matching mCarLeverlList entry,
 * through a single-click guard.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import cc.taylorzhang.singleclick.determineTriggerSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CarLeverItemClick(private val activity: OrderCarFilterActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = activity.mCarLeverlList[i]
        // Position i indexes activity.mCarLeverlList, so that list must match the adapter's row
        // order.
        view.determineTriggerSingleClick(500, false, CarLeverClickListener(activity, item, adapter))
    }

}
