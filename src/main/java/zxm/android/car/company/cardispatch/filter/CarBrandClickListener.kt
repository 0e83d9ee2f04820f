/*
 * Handles a tap on one brand entry by editing the activity's shared mCarBrandMap (seriesName to
 * seriesId) and refreshing the list. The seriesId "0" entry becomes the only selection. The "9999"
 * entry needs mCarFromMap and mCarLeverMap to be non-empty, then opens CarBrandActivity and merges
 * the brand it returns. Any other entry toggles in or out, and both special entries are
 * deselected.
 */
package zxm.android.car.company.cardispatch.filter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import rx_activity_result2.RxActivityResult
import zxm.android.car.R
import zxm.android.car.company.car.CarBrandActivity
import zxm.android.car.company.order.dto.CarBrandModel
import zxm.android.car.util.visible

class CarBrandClickListener(private val activity: OrderCarFilterActivity, private val item: CarBrandModel, private val adapter: BaseQuickAdapter<*, *>) : View.OnClickListener {
    override fun onClick(view: View) {
        //不限
        if (item.seriesId == "0") {
            // Clearing first keeps this entry exclusive, so the map ends with exactly one key.
            activity.mCarBrandMap.clear()
            activity.mCarBrandMap[item.seriesName] = item.seriesId
            adapter.notifyDataSetChanged()
            return
        }
        //其他品牌
        if (item.seriesId == "9999") {
            // The checks run in order, so if both maps are empty only the first hint shows, and
            // the picker is never opened.
            if (activity.mCarFromMap.isNullOrEmpty()) {
                activity.findViewById<TextView>(R.id.attention_tv).visible()
                activity.findViewById<TextView>(R.id.attention_tv).text = "请选择车型"
                return
            }
            if (activity.mCarLeverMap.isNullOrEmpty()) {
                activity.findViewById<TextView>(R.id.attention_tv).visible()
                activity.findViewById<TextView>(R.id.attention_tv).text = "请选择车辆级别"
                return
            }
            val intent = Intent(activity, CarBrandActivity::class.java)
            intent.putExtra("type", 2)
            RxActivityResult.on(activity).startIntent(intent).subscribe {
                val data = it.data()
                // The result comes back asynchronously, and it changes nothing unless resultCode
                // is 30002.
                if (30002 == it.resultCode()) {
                    //保存用户选中的车辆类型品牌
                    val seriesName = data.getStringExtra("mSeriesName")
                    val seriesId = data.getStringExtra("mSeriesId")
                    val brandId = data.getStringExtra("brandId")
                    val mCarBrandModel = CarBrandModel()
                    mCarBrandModel.seriesName = seriesName
                    mCarBrandModel.seriesId = seriesId
                    mCarBrandModel.ext = brandId
                    // A name already in the list is not inserted twice, but it is still selected
                    // below. At size - 1 the new brand goes just before the last list element.
                    if (activity.mCarBrandList.none { m -> m.seriesName == mCarBrandModel.seriesName })
                        activity.mCarBrandList.add(activity.mCarBrandList.size - 1, mCarBrandModel)
                    activity.mCarBrandMap[mCarBrandModel.seriesName] = mCarBrandModel.seriesId
                    // A returned brand deselects both special entries, the same rule as a concrete
                    // tap.
                    activity.mCarBrandList.filter { m -> m.seriesId == "0" || m.seriesId == "9999" }
                        .forEach { m -> activity.mCarBrandMap.remove(m.seriesName) }
                    activity.mCarBrandAdapter.notifyDataSetChanged()
                }
            }
            return
        }
        //具体车型
        if (activity.mCarBrandMap.containsKey(item.seriesName)) activity.mCarBrandMap.remove(item.seriesName)
        else activity.mCarBrandMap[item.seriesName] = item.seriesId
        // Example: with only the "0" entry selected, tapping brand A adds A, then this step
        // removes the "0" entry's name, leaving just A.
        val toRemoves = activity.mCarBrandList.filter {
            val ids = mutableListOf<String>("0", "9999")
            it.seriesId in ids
        }
        if(toRemoves.isNotEmpty())
        toRemoves.forEach {model->
            activity.mCarBrandMap.remove(model.seriesName)
        }
        adapter.notifyDataSetChanged()
    }

}
