/*
 * Takes the item-type list from the HTTP response and puts a "全部" entry with itemId -1 at its
 * head. It then sets a CarItemTypeAdapter with an ItemTypeItemClick on carItemTypeRv. A null or
 * empty body leaves the RecyclerView as it was, and error responses do nothing.
 */
package zxm.android.car.company.cardispatch.filter

import androidx.recyclerview.widget.RecyclerView
import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

class ItemTypeCallback(private val activity: OrderCarFilterActivity) : HoCallback<MutableList<ItemTypeVo>>() {
    override fun onErrorResponse(err: String) {

    }

    override fun handleSuccess(json: String, response: HoBaseResponse<MutableList<ItemTypeVo>>) {
        response.body?.apply {
            run {
                if (isNotEmpty()) {
                    ItemTypeVo().apply {
                        itemName = "全部"
                        itemId = -1
                        // Index 0 matters: ItemTypeItemClick treats list[0] as this entry and
                        // checks for itemId -1.
                        add(0, this)
                    }
                    val adapter = activity.CarItemTypeAdapter(this)
                    activity.findViewById<RecyclerView>(R.id.carItemTypeRv).adapter = adapter
                    // The click handler gets the same list instance the adapter shows, with the
                    // extra entry included.
                    adapter.setOnItemClickListener(ItemTypeItemClick(activity, this))
                }
            }
        }
    }
}
