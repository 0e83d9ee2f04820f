/*
 * Handles a successful item-type response. It puts a "全部" entry with itemId -1 at the front of the
 * returned list, attaches a CarItemTypeAdapter to carItemTypeRv and wires debounced clicks that
 * edit activity.mCarItemTypeMap, which maps item names to their ids as strings. Tapping "全部"
 * selects or clears everything. Tapping any other item toggles that item, and "全部" stays in the
 * map only while every other item is selected. A null or empty body leaves the view untouched.
 */
package zxm.android.car.company.cardispatch.filter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cc.taylorzhang.singleclick.determineTriggerSingleClick

import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

class CarItemTypeCallback(private val activity: OwnCarFilterActivity): HoCallback<MutableList<ItemTypeVo>>() {

    override fun handleSuccess(json: String, response: HoBaseResponse<MutableList<ItemTypeVo>>) {
        val mCarItemType = response.body
        if (mCarItemType != null && mCarItemType.isNotEmpty()) {
            val itemTypeVo = ItemTypeVo()
            itemTypeVo.itemName = "全部"
            itemTypeVo.itemId = -1
            // The entry is placed at index 0 because the click logic below reads mCarItemType[0]
            // as this entry.
            mCarItemType.add(0, itemTypeVo)
            val itemTypeAdapter = activity.CarItemTypeAdapter(mCarItemType)
            (activity.findViewById<View>(R.id.carItemTypeRv) as RecyclerView).adapter = itemTypeAdapter
            itemTypeAdapter.setOnItemClickListener { adapter, view, i ->

                val model = mCarItemType[i]
                view.determineTriggerSingleClick(500, false, object : View.OnClickListener {
                    override fun onClick(view: View) {

                        if (model.itemId == -1) {
                            // Both sizes include "全部". With 4 types plus "全部", a map of 5 means
                            // everything is selected, so it is cleared; otherwise all 5 names are
                            // added.
                            if (activity.mCarItemTypeMap.size == mCarItemType.size) {
                                activity.mCarItemTypeMap.clear()
                            } else {
                                for (itemTypeVo1 in mCarItemType) {
                                    activity.mCarItemTypeMap[itemTypeVo1.getItemName()] = itemTypeVo1.getItemId().toString()
                                }
                            }
                            adapter.notifyDataSetChanged()
                        } else {
                            if (activity.mCarItemTypeMap.containsKey(model.getItemName())) {
                                activity.mCarItemTypeMap.remove(model.getItemName())
                            } else {
                                activity.mCarItemTypeMap[model.getItemName()] = model.getItemId().toString()
                            }

                            // "全部" is removed whenever not every entry is selected. Deselecting
                            // one type from a full map of 5 leaves 4, and removing "全部" then
                            // leaves 3.
                            if (activity.mCarItemTypeMap.size != mCarItemType.size) {
                                activity.mCarItemTypeMap.remove(mCarItemType[0].getItemName())
                            }
                            val temMap = activity.mCarItemTypeMap.filterKeys { it != "全部" }
                            val temList = mCarItemType.filter { it.getItemName() != "全部" }
                            // "全部" is added back once every real type is selected. With 3 of 4
                            // selected, tapping the fourth makes both counts 4.
                            if (temMap.size == temList.size) {
                                activity.mCarItemTypeMap[mCarItemType[0].getItemName()] = mCarItemType[0].getItemId().toString()
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
            }
        }
    }

    /**
     * A failed request leaves the current list and selection as they were.
     */
    override fun onErrorResponse(err: String) {
    }

}
