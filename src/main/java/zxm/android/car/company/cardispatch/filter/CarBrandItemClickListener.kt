/*
 * Handles taps on the brand list of OwnCarFilterActivity and keeps activity.mCarBrandMap, which
 * maps the seriesName of each selected entry to its seriesId, in step with mCarBrandList. Each tap
 * is debounced to 500 ms. The entry with seriesId "0" becomes the only selection. The "9999" entry
 * opens CarBrandActivity and appends the returned series. Any other entry toggles on or off. Every
 * path that changes the map then notifies an adapter, so the checked state is redrawn from the
 * map.
 */
package zxm.android.car.company.cardispatch.filter

import android.content.Intent
import android.view.View
import android.widget.TextView

import cc.taylorzhang.singleclick.determineTriggerSingleClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import io.reactivex.functions.Consumer

import rx_activity_result2.Result
import rx_activity_result2.RxActivityResult

import zxm.android.car.R
import zxm.android.car.company.car.CarBrandActivity
import zxm.android.car.company.order.dto.CarBrandModel
import zxm.android.car.util.visible

internal class CarBrandItemClickListener(private val activity: OwnCarFilterActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The entry is read at tap time, so the debounced handler works on the row that was
        // tapped.
        val model = activity.mCarBrandList[i]
        view.determineTriggerSingleClick(500, false, object : View.OnClickListener {
            override fun onClick(v: View) {
                // The "0" entry clears every other selection and is stored alone.
                if (model.seriesId == "0") {
                    activity.mCarBrandMap.clear()
                    activity.mCarBrandMap[model.seriesName] = model.seriesId
                    adapter.notifyDataSetChanged()
                } else {
                    if (model.seriesId == "9999") {
                        // The prerequisites are checked in order: the car-form map first, then the
                        // level map. The first empty one shows its prompt in attention_tv, and no
                        // screen is launched.
                        if (activity.mCarFromMap == null || activity.mCarFromMap!!.isEmpty()) {
                            (activity.findViewById<View>(R.id.attention_tv) as TextView).visible()
                            (activity.findViewById<View>(R.id.attention_tv) as TextView).text = "请选择车型"
                        } else if (activity.mCarLeverMap == null || activity.mCarLeverMap!!.isEmpty()) {
                            (activity.findViewById<View>(R.id.attention_tv) as TextView).visible()
                            (activity.findViewById<View>(R.id.attention_tv) as TextView).text = "请选择车辆级别"
                        } else {
                            val intent = Intent(activity, CarBrandActivity::class.java)
                            intent.putExtra("type", 2)
                            // The result arrives asynchronously, after this click handler has
                            // already returned.
                            RxActivityResult.on(activity).startIntent(intent)
                                .subscribe(object : Consumer<Result<OwnCarFilterActivity>> {
                                    override fun accept(result: Result<OwnCarFilterActivity>) {
                                        val data = result.data()
                                        // Only result code 30002 is handled. Any other result
                                        // leaves the list and the map unchanged.
                                        if (30002 == result.resultCode()) {
                                            val mSeriesName = data.getStringExtra("mSeriesName")
                                            val mSeriesId = data.getStringExtra("mSeriesId")
                                            val mBrandId = data.getStringExtra("brandId")

                                            val train = CarBrandModel()
                                            train.seriesName = mSeriesName
                                            train.seriesId = mSeriesId
                                            train.ext = mBrandId
                                            // The duplicate check is by seriesName. A series
                                            // already in the list is neither added again nor
                                            // selected.
                                            if (activity.mCarBrandList.filter { it.seriesName == train.seriesName }.isEmpty()) {
                                                // Inserting at size - 1 keeps the current last entry
                                                // at the end. With 5 entries, for example, the new
                                                // series goes to index 4 and the old last entry
                                                // moves to index 5.
                                                activity.mCarBrandList.add(activity.mCarBrandList.size - 1, train)
                                                activity.mCarBrandMap.remove("不限")
                                                activity.mCarBrandMap[train.seriesName] = train.seriesId
                                                // This refresh goes through
                                                // activity.mCarBrandAdapter, because the click's
                                                // adapter parameter is not captured in this
                                                // callback.
                                                activity.mCarBrandAdapter.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                })
                        }
                        // Returning here skips the toggle below, so the "9999" entry itself is
                        // never put into the map.
                        return
                    }
                    if (activity.mCarBrandMap.containsKey(model.seriesName)) {
                        activity.mCarBrandMap.remove(model.seriesName)
                    } else {
                        activity.mCarBrandMap[model.seriesName] = model.seriesId
                    }
                    // After the toggle, the "0" and "9999" entries are removed from the map.
                    // Picking a specific series therefore drops the exclusive "0" selection.
                    if (activity.mCarBrandList.filter { it.seriesId == "0" || it.seriesId == "9999" }.isNotEmpty()) {
                        activity.mCarBrandList.filter { it.seriesId == "0" || it.seriesId == "9999" }.forEach {
                            activity.mCarBrandMap.remove(it.seriesName)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
}
