/*
 * Fetches the effective report order detail with a blocking POST on the IO dispatcher, then
 * rebuilds the activity's travel map and views from it. The request is assembled by hand: path,
 * method, group and JSON body, then the global interceptor and the result type, and finally an
 * OkHttp call whose response goes through the configured converter. A null result leaves the
 * screen unchanged.
 */
package zxm.android.car.company.reportorde.busreport

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.reflect.TypeToken
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import okhttp3.Request
import okhttp3.Response
import zxm.android.car.R
import zxm.android.car.company.reportorde.busreport.model.EffReportOrderDetail
import zxm.android.car.config.http.API
import zxm.android.car.util.visible
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

// Posts the detail query on the IO dispatcher and fills the report views with the result.
internal suspend fun BusSubReportOrderActivity.loadReportOrderDetail(scope: CoroutineScope, json: String) {
    val deferred: Deferred<EffReportOrderDetail?> =
        scope.async(context = Dispatchers.IO + SupervisorJob()) {
            // Stops before any request is built if the scope is already cancelled.
            if (!this.isActive) {
                throw CancellationException()
            }
            val bodyRequest = BodyRequest()
            bodyRequest.setPath(API.queryEffReportOrderDetail)
            bodyRequest.method = Method.POST
            bodyRequest.setGroup(this.coroutineContext[CoroutineExceptionHandler])
            bodyRequest.setTag(null)
            bodyRequest.json(json)
            val request: BaseRequest = bodyRequest
            // The interceptor runs after path, method and body are set, so it sees the complete
            // request.
            NetConfig.requestInterceptor?.interceptor(request)
            request.okHttpRequest.setKType(typeOf<EffReportOrderDetail?>())
            val okHttpRequest: Request = request.buildRequest()
            // execute() blocks this IO thread until the response arrives. Network failures escape
            // async and are rethrown by await below.
            val response: Response = request.okHttpClient.newCall(okHttpRequest).execute()
            val converter: NetConverter = request.converter
            try {
                @Suppress("LocalVariableName")
                val r_type: Type = object : TypeToken<EffReportOrderDetail>() {}.type
                val r: EffReportOrderDetail? = converter.onConvert<EffReportOrderDetail>(
                    r_type, response
                )
                return@async r
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, cause = e)
            }
        }
    // await resumes in the caller's coroutine context, so the view updates below run there and not
    // on the IO dispatcher.
    val deferredResult: EffReportOrderDetail? = deferred.await()
    // Stores the detail, derives the travel map, and refreshes the order data, workdays and month
    // group 0. It then scrolls to the top and reveals the month row and both action buttons.
    if (deferredResult != null) {
        mEffReportOrderDetail = deferredResult
        createFeeReportTravelMap()
        showOrderData()
        showWrkDay()
        setGroupMonth(0)
        findViewById<NestedScrollView>(R.id.myScrollView).smoothScrollTo(0, 0)
        findViewById<LinearLayout>(R.id.reportMonth_cl).visible()
        findViewById<TextView>(R.id.sub_report_tv).visible()
        findViewById<TextView>(R.id.bill_tv).visible()
    }
}
