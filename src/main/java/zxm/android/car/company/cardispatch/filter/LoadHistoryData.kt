/*
 * Fetches category, level and brand lists one after another from the server, each posted as JSON
 * from the given parameter map, then replaces the activity's three lists and refreshes their
 * adapters and layouts.
 */
package zxm.android.car.company.cardispatch.filter

import android.widget.LinearLayout
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import zxm.android.car.R
import zxm.android.car.company.order.dto.CarBrandModel
import zxm.android.car.company.order.dto.CarFromModel
import zxm.android.car.company.order.dto.CarLeverModel
import zxm.android.car.config.http.API
import zxm.android.car.util.visible
import zxm.util.GsonUtil

internal suspend fun CoroutineScope.loadHistoryData(
    activity: OwnCarFilterActivity,
    carFromParame: MutableMap<*, *>,
    carLeverParame: MutableMap<*, *>,
    carBrandParame: MutableMap<*, *>
) {

    val job1: Deferred<List<CarFromModel>> =
        Post<List<CarFromModel>>(API.queryCarFromList, null) {
            json(GsonUtil.toJson(carFromParame))
        }
    // Awaiting before the next Post is built makes the three requests sequential; a failure in any
    // await stops the function before any list is cleared.
    val categoryResult = job1.await()

    val job2: Deferred<List<CarLeverModel>> =
        Post<List<CarLeverModel>>(API.queryCarLeverList, null) {
            json(GsonUtil.toJson(carLeverParame))
        }
    val packageResult = job2.await()

    val job3: Deferred<List<CarBrandModel>> =
        Post<List<CarBrandModel>>(API.queryCarSeriesByCategoryIdAndPackageIdByWayId, null) {
            json(GsonUtil.toJson(carBrandParame))
        }
    val carBrandResult = job3.await()

    activity.mCarFromList.clear()
    // A null or empty result leaves the list cleared rather than keeping old items.
    if (!categoryResult.isNullOrEmpty()) {
        activity.mCarFromList.addAll(categoryResult)
    }

    activity.mCarLeverlList.clear()
    if (!packageResult.isNullOrEmpty()) {
        activity.mCarLeverlList.addAll(packageResult)
    }

    activity.mCarBrandList.clear()
    if (!carBrandResult.isNullOrEmpty()) {
        activity.mCarBrandList.addAll(carBrandResult)
        // The extra more entry is appended only when brands came back and orderId is null or
        // empty.
        if (activity.orderId.isNullOrEmpty()) {
            val carBrandModel = CarBrandModel()
            carBrandModel.seriesName = "选择更多"
            carBrandModel.seriesId = "9999"
            activity.mCarBrandList.add(carBrandModel)
        }
    }
    // These view and adapter calls need the scope to resume on the main thread.
    activity.findViewById<LinearLayout>(R.id.carBrandlayout).visible()
    activity.findViewById<LinearLayout>(R.id.carLevelLayout).visible()
    activity.mCarFromAdapter.notifyDataSetChanged()
    activity.mCarLeverAdapter.notifyDataSetChanged()
    activity.mCarBrandAdapter.notifyDataSetChanged()
}
