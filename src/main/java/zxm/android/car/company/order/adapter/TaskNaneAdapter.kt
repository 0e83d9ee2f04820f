/*
 * Binds each NewTaskDetailsVo to a special_item_sku3 row, showing its taskId and marking the row
 * selected when that taskId is a key in map.
 */
package zxm.android.car.company.order.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.order.vo.NewTaskDetailsVo

class TaskNaneAdapter(data: MutableList<NewTaskDetailsVo>) : BaseQuickAdapter<NewTaskDetailsVo,BaseViewHolder>(R.layout.special_item_sku3,data) {
    val map: MutableMap<String,NewTaskDetailsVo> = HashMap();
    override fun convert(helper: BaseViewHolder, item: NewTaskDetailsVo) {
        helper.setText(R.id.tv_attr_tag, item.taskId)
        // Selection is read from map only while binding, so rows already shown keep their old
        // state until they are rebound.
        helper.getView<TextView>(R.id.tv_attr_tag).isSelected = map.containsKey(item.taskId)
    }

}
