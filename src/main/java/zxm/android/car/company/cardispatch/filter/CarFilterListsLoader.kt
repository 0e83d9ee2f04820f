/*
 * Fetches three option lists for the filter screen (car sources, car levels and car series), each
 * request carrying its own parameter map serialized to JSON. It copies the results into the
 * activity's lists and then refreshes the matching adapters. The requests run one after another,
 * and each is awaited before the next is sent. All list changes come after the third await, so if
 * an await throws, load stops before any list is cleared.
 */
package zxm.android.car.company.cardispatch.filter

import android.widget.LinearLayout
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import zxm.android.car.R
import zxm.android.car.company.order.dto.CarBrandModel
import zxm.android.car.company.order.dto.CarFromModel
import zxm.android.car.company.order.dto.CarLeverModel
import zxm.android.car.config.http.API
import zxm.android.car.util.visible
import zxm.util.GsonUtil

class CarFilterListsLoader(
    private val activity: OrderCarFilterActivity,
    private val carFromParame: Map<*, *>,
    private val carLeverParame: Map<*, *>,
    private val carBrandParame: Map<*, *>
) {

    suspend fun load(coroutineScope: CoroutineScope) {

        val dictGroupVos = coroutineScope.Post<List<CarFromModel>>(API.queryCarFromList) {
            json(
                GsonUtil.toJson(
                    carFromParame
                )
            )
        }.await()

        val dictGroupVos02 = coroutineScope.Post<List<CarLeverModel>>(API.queryCarLeverList) {
            json(
                GsonUtil.toJson(
                    carLeverParame
                )
            )
        }.await()

        val carBrandGroupVos =
            coroutineScope.Post<List<CarBrandModel>>(API.queryCarSeriesByCategoryIdAndPackageId) {
                json(GsonUtil.toJson(carBrandParame))
            }.await()

        // Each list is cleared first, so a null or empty response leaves it empty rather than
        // keeping older items.
        activity.mCarFromList.clear()
        if (!dictGroupVos.isNullOrEmpty()) {
            activity.mCarFromList.addAll(dictGroupVos)
        }
        activity.mCarLeverlList.clear()
        if (!dictGroupVos02.isNullOrEmpty()) {
            activity.mCarLeverlList.addAll(dictGroupVos02)
        }
        activity.mCarBrandList.clear()
        if (!carBrandGroupVos.isNullOrEmpty()) {
            activity.mCarBrandList.addAll(carBrandGroupVos)
            // The extra "选择更多" entry with seriesId "9999" goes at the end, but only when series
            // came back and the activity has no orderId.
            if (activity.orderId.isNullOrEmpty()) {
                val dictGroupVo04 = CarBrandModel()
                dictGroupVo04.seriesName = "选择更多"
                dictGroupVo04.seriesId = "9999"
                activity.mCarBrandList.add(dictGroupVo04)
            }
        }
        activity.findViewById<LinearLayout>(R.id.carBrandlayout).visible()
        activity.findViewById<LinearLayout>(R.id.carLevelLayout).visible()

        // Adapters are notified last, so they redraw from the lists that were just filled.
        activity.mCarFromAdapter.notifyDataSetChanged()
        activity.mCarLeverAdapter.notifyDataSetChanged()
        activity.mCarBrandAdapter.notifyDataSetChanged()
    }
}
