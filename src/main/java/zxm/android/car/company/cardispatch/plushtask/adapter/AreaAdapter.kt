/*
 * Shows ProvinceVo entries as tappable tags and keeps a multi-selection in selectmapA, mapping
 * each entry's name to its adCode. Each bind sets a tag's selected state from the map, and each
 * tap edits the map and then rebinds the whole list, so the map alone holds selection state.
 * Entries with an empty centerDist and those with a centerDist follow different tap rules.
 */
package zxm.android.car.company.cardispatch.plushtask.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.view.AbsBaseAdapter

class AreaAdapter(mContext: Context, var selectmapA: MutableMap<String, String>) : AbsBaseAdapter<ProvinceVo, AreaAdapter.ViewHolder>(mContext, R.layout.special_item_city) {

    override fun createViewHolder(view: View): ViewHolder {
        return AreaAdapter.ViewHolder(view)
    }

    override fun convertView(entity: ProvinceVo, position: Int, vh: ViewHolder) {
        entity.apply {
            vh.tvAttrTag.text = name
            // Selection comes from the map rather than the recycled view, so a reused holder does
            // not keep an old highlight.
            val select = selectmapA.containsKey(name)
            //设置item选中时的背景
            vh.tvAttrTag.isSelected = select

            vh.tvAttrTag.setOnClickListener {
                // This is the state set at bind time, which matches the map because each tap ends
                // in a full rebind.
                val selected = vh.tvAttrTag.isSelected
                if (TextUtils.isEmpty(centerDist)) {//非城市
                    if (selected) {
                        selectmapA.remove(name)
                    } else {
                        selectmapA.put(name, adCode)
                        // Picking any entry with an empty centerDist drops the "中心市区" entry.
                        selectmapA.remove("中心市区")
                    }
                } else {//城市
                    if ("中心市区" == name) {
                        if (selected) {
                            selectmapA.clear()
                        } else {
                            selectmapA.clear()
                            // Selects every entry whose centerDist is non-empty; for example,
                            // cities A and B give {A, B, 中心市区}.
                            mList?.forEach {
                                if (it.centerDist?.isNotEmpty() == true)
                                    selectmapA.put(it.name, it.adCode)
                            }
                            selectmapA.put(name, adCode)
                        }
                    } else {
                        //所有普通城市同时存在
                        if (selected)
                            selectmapA.remove(name)
                        else
                            selectmapA.put(name, adCode)
                        // Once the last ordinary city is removed, a lone "中心市区" entry is cleared
                        // too; for example, {A, 中心市区} becomes empty after A is deselected.
                        if (selectmapA.size == 1 && selectmapA.containsKey("中心市区")) {
                            selectmapA.clear()
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(view: View) : AbsBaseAdapter.IViewHolder {
        val tvAttrTag: TextView = view.findViewById(R.id.tv_attr_tag)
    }
}
