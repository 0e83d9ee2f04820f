/*
 * Keeps the popup's shared district selection, the map `selectmapA` on `pagerBottomPopup` keyed by
 * name with `adCode` values, in step with a click on one area tag. The entry's `centerDist` and
 * name pick one of three cases: an entry outside the central districts, the aggregate "中心市区"
 * entry, or a single central district. Every case ends by refreshing the popup title and redrawing
 * the adapter.
 */
package zxm.android.car.company.cardispatch.popu

import android.text.TextUtils
import android.view.View

import zxm.android.car.company.cardispatch.bean.ProvinceVo

internal class AreaClickListener(
    private val adapter: SearchDrawerPopup2.AreaAdapter,
    private val vh: SearchDrawerPopup2.AreaAdapter.ViewHolder,
    private val entity: ProvinceVo
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The state before the click comes from the view's selected flag, and this handler never
        // sets that flag itself.
        val isSelected = vh.tvAttrTag.isSelected
        // An empty `centerDist` marks an entry outside the central districts; the later branches
        // handle entries whose `centerDist` is set.
        if (TextUtils.isEmpty(entity.centerDist)) {
            //不是中心城区的项点击
            if (isSelected) {
                //取消选择
                adapter.popup.pagerBottomPopup?.selectmapA?.remove(entity.name)
            } else {
                adapter.popup.pagerBottomPopup?.selectmapA!![entity.name] = entity.adCode
                // Choosing an outside entry drops the aggregate entry, so "中心市区" is never kept
                // alongside an outside district.
                adapter.popup.pagerBottomPopup?.selectmapA?.remove("中心市区")
            }
        } else if ("中心市区" == entity.name) {
            //点击中心城区:取消时清空全部选择,选中时选中所有中心城区的区县
            if (isSelected) {
                //取消选择
                adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
            } else {
                // Selecting the aggregate replaces any earlier choice: a map of {A}, with central
                // districts B and C, becomes {B, C, 中心市区}.
                adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
                // A null `mList` gives an empty loop.
                for (provinceVo in (adapter.mList as List<ProvinceVo>?).orEmpty()) {
                    if (!provinceVo.centerDist.isNullOrEmpty()) {
                        adapter.popup.pagerBottomPopup?.selectmapA!![provinceVo.name] =
                            provinceVo.adCode
                    }
                }
                adapter.popup.pagerBottomPopup?.selectmapA!![this.entity.name] = this.entity.adCode
            }
        } else {
            if (isSelected) {
                //取消选择
                adapter.popup.pagerBottomPopup?.selectmapA?.remove(entity.name)
            } else {
                adapter.popup.pagerBottomPopup?.selectmapA!![entity.name] = entity.adCode
            }

            //判断中心城区是否应该被选中
            if (null != adapter.popup.pagerBottomPopup?.selectmapA && adapter.popup.pagerBottomPopup?.selectmapA!!.size == 1 && adapter.popup.pagerBottomPopup?.selectmapA!!.containsKey(
                    "中心市区"
                )
            ) {
                // If only "中心市区" is left after this toggle, it is cleared; if other central
                // districts remain, its key stays.
                adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
            }
        }
        adapter.popup.setADTitle()
        adapter.notifyDataSetChanged()
    }
}
