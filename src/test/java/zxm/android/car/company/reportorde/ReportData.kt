/*
 * Sets up orders and expense reports on the test server through the app's own HTTP client, then
 * reads back what the list screens show. Every setup call goes through post, which waits with
 * StartFlow.waitUntil until a callback has set its flag, so the steps run strictly in order.
 * doneOrder creates and completes an order and returns its id, which reported and lineReported
 * need. rows, row and texts read a fragment's adapter data, a laid-out row view and the visible
 * text under a view, so tests can compare the screens with what was posted.
 */
package zxm.android.car.company.reportorde

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import zxm.android.car.R
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.start.StartFlow
import zxm.util.GsonUtil

/** Orders and reports made through the app's client, and the rows of the report lists. */
object ReportData {

    /**
     * Makes the asynchronous OkgoNet call blocking. The callbacks only write the captured locals,
     * and waitUntil, labelled with the url, polls done. A refusal becomes an AssertionError naming
     * the url. A success returns response.body, which may be null, so callers that read a field
     * use !!.
     */
    fun post(url: String, body: Map<String, Any?>): Map<String, Any?>? {
        var done = false
        var reply: Map<String, Any?>? = null
        var error: String? = null
        // The map is sent as one JSON string, so keys that callers merge in travel as top-level
        // fields next to the defaults.
        OkgoNet.getInstance().post(url, GsonUtil.toJson(body), object : HoCallback<Map<String, Any?>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Map<String, Any?>>) {
                reply = response.body
                done = true
            }

            override fun onErrorResponse(err: String) {
                error = err
                done = true
            }
        })
        // Without this wait the method would return before either callback ran, with reply still
        // null.
        StartFlow.waitUntil(url) { done }
        // The error is checked first, so a refused call never returns a reply.
        if (error != null) throw AssertionError("$url refused: $error")
        return reply
    }

    /** A finished order of the company (state 3) for the customer [cust]; its id. */
    fun doneOrder(cust: String, extra: Map<String, Any?> = emptyMap()): String {
        // Map.plus keeps the right-hand value for a duplicate key, so extra overrides the
        // defaults. For example, doneLineOrder's useWay 2 replaces the 1 here, and an empty
        // endAddr replaces the default address.
        val order = post(
            API.addOrder, mapOf(
                "custWayName" to cust, "useWay" to 1, "startDate" to "2026-12-01 08:00", "preEndDate" to "2026-12-03 18:00",
                "startAddr" to "广州南站", "endAddr" to "深圳北站", "rentFee" to "300"
            ) + extra
        )!!
        val id = order["orderId"].toString()
        // The reply of the completion is not read; only a refusal stops the caller, through post's
        // AssertionError.
        post(API.completeOrder, mapOf("orderId" to id))
        return id
    }

    /** An expense report of an order, as ReportSubOrderActivity sends it; its flowId. */
    fun reported(orderId: String, startMileage: String = "1000", endMileage: String = "1200"): String {
        // There is one travel record with a single fee item (itemId 2, value 50). The mileage
        // defaults to 1000 at the start and 1200 at the end.
        val travel = mapOf(
            "startAddr" to "广州南站", "endAddr" to "深圳北站", "startTime" to "2026-12-01 08:00", "endTime" to "2026-12-03 18:00",
            "startMileage" to startMileage, "endMileage" to endMileage, "travelDetail" to "广州-深圳",
            "feeItemDetailVOList" to listOf(mapOf("itemId" to "2", "itemValue" to "50"))
        )
        val attach = mapOf("startTime" to "2026-12-01 08:00", "endTime" to "2026-12-03 18:00", "timePeriod" to "3", "rentFee" to "300")
        // The nesting the server receives is order, then feeReportTaskVOList, then
        // feeReportTravelVOList, then the travel record.
        val task = mapOf("feeReportTravelVOList" to listOf(travel))
        return post(API.reportOrder, mapOf("orderId" to orderId, "feeReportTaskVOList" to listOf(task), "attach" to attach))!!["flowId"].toString()
    }

    /** A line order's report of the month 2026-12 as BusSubReportOrderActivity sends it: date to start and end mileage; its flowId. */
    fun lineReported(orderId: String, days: Map<String, Pair<String, String>>): String {
        // Builds one travel record per map entry, in the map's iteration order. The key is the
        // date, and it also prefixes the start and end times. An empty map sends an empty list.
        val travels = days.map { (date, mileage) ->
            mapOf(
                "travelDate" to date, "startAddr" to "广州南站", "endAddr" to "深圳北站", "startTime" to "$date 08:00", "endTime" to "$date 18:00",
                "startMileage" to mileage.first, "endMileage" to mileage.second, "feeItemDetailVOList" to listOf(mapOf("itemId" to "2", "itemValue" to "30"))
            )
        }
        return post(API.Host + "/taxi/order/report", mapOf("orderId" to orderId, "reportMonth" to "2026-12", "feeReportTravelVOList" to travels))!!["flowId"].toString()
    }

    /** A finished line (专线) order of December 2026 for [cust]; its id. */
    fun doneLineOrder(cust: String): String =
        doneOrder(cust, mapOf("useWay" to 2, "startDate" to "2026-12-01 07:30", "preEndDate" to "2026-12-31 18:00"))

    /**
     * The caller picks T, and the cast is not checked. A T that does not match the adapter's item
     * type fails only when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> rows(fragment: Fragment): List<T> =
        (fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<T, *>).data

    /** The view of a list row, laid out as on a phone screen. */
    fun row(fragment: Fragment, position: Int): View {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out at a fixed 480 by 4000 pixels makes the RecyclerView bind view
        // holders without a real window. A position whose row does not fit in that height has no
        // holder, and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts shown under [root]. */
    fun texts(root: View): List<String> {
        // Collects texts depth first, a parent before its children, so the result follows the view
        // tree's order.
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE drops its whole subtree, so hidden rows add no text.
            if (v.visibility != View.VISIBLE) return
            // TextView subclasses such as EditText and Button count too, and empty texts are left
            // out.
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
