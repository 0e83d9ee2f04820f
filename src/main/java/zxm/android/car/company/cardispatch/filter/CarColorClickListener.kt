/*
 * Toggles one car colour in the activity's mCarColorMap, which maps each selected dictValue to its
 * dictId, and keeps the list's first entry, the "全部" one, in step with the real colours. Tapping
 * the entry whose dictId is "-1" selects every colour, or clears them all when the map already
 * holds as many entries as the list. Tapping any other entry flips that entry and then re-derives
 * the first entry from the real colours. The adapter is redrawn after every tap.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import zxm.android.car.company.car.DictGroupVo

class CarColorClickListener(
    private val parent: CarColorItemClick,
    private val item: DictGroupVo,
    private val adapter: BaseQuickAdapter<*, *>,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (item.dictId == "-1") {
            if (parent.activity.mCarColorMap.size == parent.list.size) {
                parent.activity.mCarColorMap.clear()
            } else {
                for (bean in parent.list) {
                    parent.activity.mCarColorMap[bean.dictValue] = bean.dictId
                }
            }
        } else {
            if (parent.activity.mCarColorMap.containsKey(item.dictValue)) {
                parent.activity.mCarColorMap.remove(item.dictValue)
            } else {
                parent.activity.mCarColorMap[item.dictValue] = item.dictId
            }
            // After a deselect there are fewer keys than list entries, so the first entry is
            // dropped. For example, with [全部, red, white] all selected, removing red leaves
            // {white, 全部}, and this step removes 全部.
            if (parent.activity.mCarColorMap.size != parent.list.size) {
                parent.activity.mCarColorMap.remove(parent.list.get(0).dictValue)
            }
            val newMap = java.util.HashMap<String, String>()
            for (key in parent.activity.mCarColorMap.keys) {
                if (key != "全部") {
                    newMap[key] = parent.activity.mCarColorMap[key]!!
                }
            }
            val dictGroupVos = java.util.ArrayList<DictGroupVo>()
            for (bean in parent.list) {
                if (bean.dictValue != "全部") {
                    dictGroupVos.add(bean)
                }
            }
            // Every real colour is selected, so the "all" entry is selected too
            if (newMap.size == dictGroupVos.size) {
                parent.activity.mCarColorMap[parent.list.get(0).dictValue] =
                    parent.list.get(0).dictId.toString()
            }
        }

        adapter.notifyDataSetChanged()
    }

}
