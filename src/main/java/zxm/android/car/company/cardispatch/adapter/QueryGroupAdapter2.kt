/*
 * Binds car groups with a selection tick and keeps the chosen groups in map, keyed by groupId and
 * mapped to groupName. GroupId -1 is an exclusive choice: picking it clears every other pick, and
 * picking any other group removes it.
 */
package zxm.android.car.company.cardispatch.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.me.bean.QueryGroupVo

class QueryGroupAdapter2(data: MutableList<QueryGroupVo>) : BaseQuickAdapter<QueryGroupVo, BaseViewHolder>(R.layout.item_car_group2, data) {
    val map: MutableMap<Int, String> = HashMap()

    override fun convert(holder: BaseViewHolder, bean: QueryGroupVo) {
        holder.setText(R.id.groupName_tv, bean.groupName)
                .setText(R.id.remk_tv, bean.remark)
        val view=holder.getView<ImageView>(R.id.checkiamge)
        // Selection is read from map, not from the view, so recycled rows show the current choice.
        view.isSelected= map.containsKey(bean.groupId)
        view.setOnClickListener{
            if (bean.groupId == -1) {
                map.clear()
                map.put(bean.groupId, bean.groupName)
            }else{
                map.remove(-1)
                if(map.containsKey(bean.groupId)){
                    map.remove(bean.groupId)
                }else{
                    map.put(bean.groupId, bean.groupName)
                }
            }
            // A full refresh is needed because one tap can change the ticks on other rows.
            this.notifyDataSetChanged()
        }
    }
}
