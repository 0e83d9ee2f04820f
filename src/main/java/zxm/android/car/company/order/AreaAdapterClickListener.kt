/*
 * Toggles one area tag in the activity's shared map selectmapA, which maps name to adCode, then
 * redraws the list. Areas without centerDist toggle alone. 中心市区 selects or clears the whole
 * centerDist group. Other group members toggle one at a time.
 */
package zxm.android.car.company.order

import android.text.TextUtils
import android.view.View
import zxm.android.car.company.cardispatch.bean.ProvinceVo

class AreaAdapterClickListener(private val adapter: PlushTaskOderDetailsActivity.AreaAdapter, private val holder: PlushTaskOderDetailsActivity.AreaAdapter.ViewHolder, private val entity: ProvinceVo) : View.OnClickListener {

    override fun onClick(v: View) {
        //转态为true 则为 点亮转态
        val isSelected = holder.tvAttrTag.isSelected
        //且名字不为 中心市区的   需要判断当前街道下是否有选中的中心 区 ，如果有选中的中心区，需要把中心区 的选中去掉
        if (TextUtils.isEmpty(entity.centerDist)) {
            if (isSelected) {
                adapter.activity.selectmapA.remove(entity.name)
            } else {
                adapter.activity.selectmapA[entity.name] = entity.adCode
                // Picking an area outside the center group drops the 中心市区 group tag.
                adapter.activity.selectmapA.remove("中心市区")
            }
        } else {
            if ("中心市区" == entity.name) {
                if (isSelected) {
                    //点亮
                    adapter.activity.selectmapA.clear()
                } else {
                    // Rebuilds the map from nothing: every listed entry with a centerDist, then
                    // 中心市区 itself.
                    adapter.activity.selectmapA.clear()
                    adapter.mList?.forEach {
                        val centerDist = it.centerDist
                        if (!centerDist.isNullOrEmpty()) {
                            adapter.activity.selectmapA[it.name] = it.adCode
                        }
                    }
                    adapter.activity.selectmapA[entity.name] = entity.adCode
                }
            } else {
                if (isSelected) {
                    adapter.activity.selectmapA.remove(entity.name)
                } else {
                    adapter.activity.selectmapA[entity.name] = entity.adCode
                }
                //只剩下中心市区被选中时 清空选择
                if (adapter.activity.selectmapA.size == 1 && adapter.activity.selectmapA.containsKey("中心市区")) {
                    adapter.activity.selectmapA.clear()
                }
            }
        }
        // Redraws every item, since one click can change many entries.
        adapter.notifyDataSetChanged()
    }

}
