/*
 * Keeps the activity's selectmapA, a name-to-adCode map of picked areas, in step with taps on area
 * tags, then redraws the list. Areas with a centerDist are grouped under the "中心市区" entry, so the
 * group and its members are chosen together.
 */
package zxm.android.car.company.cardispatch

import android.text.TextUtils
import android.view.View
import zxm.android.car.company.cardispatch.bean.ProvinceVo

internal class AreaItemClickListener(private val adapter: PlushTaskActivity.AreaAdapter, private val holder: PlushTaskActivity.AreaAdapter.ViewHolder, private val entity: ProvinceVo) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reads the tag's state before this click, so true means the tap deselects the area.
        val selected = holder.tvAttrTag.isSelected
        if (TextUtils.isEmpty(entity.centerDist)) {
            if (selected) {
                adapter.activity.selectmapA.remove(entity.name)
            } else {
                adapter.activity.selectmapA.put(entity.name, entity.adCode)
                // Picking an area without a centerDist drops the "中心市区" group choice.
                adapter.activity.selectmapA.remove("中心市区")
            }
        } else {
            if ("中心市区" == entity.name) {
                if (selected) {
                    adapter.activity.selectmapA.clear()
                } else {
                    // Choosing the group clears everything first. It then adds every listed area
                    // with a non-empty centerDist, so with 中心市区, A and B listed the map becomes
                    // those three.
                    adapter.activity.selectmapA.clear()
                    if (adapter.mList != null)
                        for (vo in adapter.mList!!) {
                            if (vo.centerDist != null && vo.centerDist.length != 0) {
                                adapter.activity.selectmapA.put(vo.name, vo.adCode)
                            }
                        }
                    adapter.activity.selectmapA.put(entity.name, entity.adCode)
                }
            } else {
                if (selected) {
                    adapter.activity.selectmapA.remove(entity.name)
                } else {
                    adapter.activity.selectmapA.put(entity.name, entity.adCode)
                }
                // If deselecting leaves only "中心市区" (for example, after tapping A and then B out
                // of the group), the group entry is cleared as well.
                if (adapter.activity.selectmapA.size == 1) {
                    if (adapter.activity.selectmapA.containsKey("中心市区")) {
                        adapter.activity.selectmapA.clear()
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }
}
