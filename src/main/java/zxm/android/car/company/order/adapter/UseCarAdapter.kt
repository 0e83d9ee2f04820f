/*
 * Shows each DictGroupVo's dictValue in an item_rb row and marks the row selected when its dictId
 * is a key in selectMap.
 */
package zxm.android.car.company.order.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.car.DictGroupVo

class UseCarAdapter(data: MutableList<DictGroupVo>) : BaseQuickAdapter<DictGroupVo,BaseViewHolder>(R.layout.item_rb,data) {

     var selectMap = HashMap<String,String>()
     override fun convert(helper: BaseViewHolder, item: DictGroupVo) {
        val rb = helper.getView<TextView>(R.id.rb)
        helper.setText(R.id.rb, item.dictValue)
        // dictId is matched through toString, so selectMap keys must use that same string form.
        rb.isSelected = selectMap.containsKey(item.dictId.toString())
    }
}
