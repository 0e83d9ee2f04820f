/*
 * Item click handler for the colour list: it looks up the tapped entry by position and passes a
 * CarColorClickListener for that entry to determineTriggerSingleClick with 500 and false. The
 * selection change therefore runs through that helper rather than directly in this method.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import cc.taylorzhang.singleclick.determineTriggerSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import zxm.android.car.company.car.DictGroupVo

class CarColorItemClick(
    val activity: OrderCarFilterActivity,
    val list: List<DictGroupVo>
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dictGroupVo = list.get(position)
        view.determineTriggerSingleClick(
            500, false,
            CarColorClickListener(
                this,
                dictGroupVo,
                adapter
            )
        )
    }
}
