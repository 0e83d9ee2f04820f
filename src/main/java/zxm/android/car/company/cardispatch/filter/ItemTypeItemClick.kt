/*
 * Keeps mCarItemTypeMap (itemName to itemId as text) for the item-type list, whose entry 0 is the
 * -1 "全部" entry. Tapping that entry selects all, or clears all if everything is already selected.
 * Tapping another entry toggles it, and the "全部" key stays in the map only while every other entry
 * is selected.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import cc.taylorzhang.singleclick.determineTriggerSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import zxm.android.car.company.cardispatch.vo.ItemTypeVo

class ItemTypeItemClick(private val activity: OrderCarFilterActivity, private val list: MutableList<ItemTypeVo>) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = list[i]
        view.determineTriggerSingleClick(500, false) {
            //全部条目
            if (item.itemId == -1) {
                // A full selection holds one key per list entry, "全部" included, so equal sizes
                // mean everything is selected.
                if (activity.mCarItemTypeMap.size == list.size) activity.mCarItemTypeMap.clear()
                else list.forEach {
                    activity.mCarItemTypeMap[it.itemName] = it.itemId.toString()
                }
                adapter.notifyDataSetChanged()
                return@determineTriggerSingleClick
            }
            if (activity.mCarItemTypeMap.containsKey(item.itemName)) activity.mCarItemTypeMap.remove(item.itemName)
            else activity.mCarItemTypeMap[item.itemName] = item.itemId.toString()
            // Drops the "全部" key whenever the selection is short of full. Example: 3 types all
            // selected means 4 keys. Deselecting one leaves 3, so "全部" is removed.
            if (activity.mCarItemTypeMap.size != list.size) activity.mCarItemTypeMap.remove(list[0].itemName)

            val targetMap = activity.mCarItemTypeMap.filter { it.key != "全部" }

            val tagetList = list.filter { it.itemName != "全部" }

            // Adds "全部" back once every other entry is selected, for example when the last of 3
            // types is tapped on.
            if (targetMap.size == tagetList.size)
                activity.mCarItemTypeMap[list[0].itemName] = list[0].itemId.toString()

            adapter.notifyDataSetChanged()
        }
    }

}
