package zxm.android.car.company.findorder

import android.text.TextUtils
import android.view.View
import zxm.android.car.company.cardispatch.bean.ProvinceVo

class RobOrderDrawerPopupAreaAdapterClickListener(
    private val adapter: RobOrderDrawerPopup.AreaAdapter,
    private val vh: RobOrderDrawerPopup.AreaAdapter.ViewHolder,
    private val entity: ProvinceVo
) : View.OnClickListener {
    /**
     * Reads the tag's selection state before any change and toggles the region's entry in
     * selectmapA. Regions with an empty centerDist remove the 中心市区 shortcut when they are added.
     * Tapping 中心市区 selects or clears every region with a centerDist together. Example: the map
     * holds 中心市区, A and B, where A and B have a centerDist. Deselecting A and then B leaves only
     * 中心市区, so the last branch clears the map.
     */
    override fun onClick(view: View) {
        val selected = vh.tvAttrTag.isSelected
        if (TextUtils.isEmpty(entity.centerDist)) {
            if (selected) {
                adapter.popup.pagerBottomPopup?.selectmapA?.remove(entity.name)
            } else {
                adapter.popup.pagerBottomPopup?.selectmapA!!.put(entity.name, entity.adCode)
                adapter.popup.pagerBottomPopup?.selectmapA?.remove("中心市区")
            }
        } else if ("中心市区" == entity.name) {
            if (selected) {
                adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
            } else {
                adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
                adapter.mList?.forEach { obj ->
                    obj.takeIf { it.centerDist?.isNotEmpty() == true }
                        ?.apply {
                            adapter.popup.pagerBottomPopup?.selectmapA!!.put(obj.name, obj.adCode)
                        }
                }
                adapter.popup.pagerBottomPopup?.selectmapA!!.put(entity.name, entity.adCode)
            }
        } else {
            if (selected) {
                adapter.popup.pagerBottomPopup?.selectmapA?.remove(entity.name)
            } else {
                adapter.popup.pagerBottomPopup?.selectmapA!!.put(entity.name, entity.adCode)
            }
            if (adapter.popup.pagerBottomPopup?.selectmapA?.size == 1 && adapter.popup.pagerBottomPopup?.selectmapA!!.containsKey(
                    "中心市区"
                )
            ) {
                adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
            }
        }
        // The title and the list are rebuilt from selectmapA, so both calls must come after the
        // map changes.
        adapter.popup.setADTitle()
        adapter.notifyDataSetChanged()
    }
}
