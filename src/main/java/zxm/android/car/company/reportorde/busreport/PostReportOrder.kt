/*
 * Posts a JSON body to API.reportOrder on the IO dispatcher and converts the response to
 * BaseModel. On success it broadcasts the report-list refresh action, closes ReportDetailsActivity
 * through AcManager and finishes the calling activity. On failure it dismisses the loading dialog
 * and rethrows, so the caller's scope handles the error.
 */
package zxm.android.car.company.reportorde.busreport

import android.content.Intent
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.reflect.TypeToken
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import zxm.android.car.base.BaseModel
import zxm.android.car.company.reportorde.ReportDetailsActivity
import zxm.android.car.company.reportorde.ReportOrderListActivity
import zxm.android.car.config.http.API
import zxm.android.car.util.AcManager

/**
 * 提交报表
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postReportOrder(
    activity: BusSubReportOrderActivity,
    body: String
) {
    // Shown before the request. It is dismissed on both the success and the failure path.
    activity.mLoadingDialog.show()
    try {
    // Any exception thrown in this block is rethrown by await below and caught by the outer catch.
    async(Dispatchers.IO + SupervisorJob()) {
        if (!isActive) throw CancellationException()
        val request = BodyRequest()
        request.setPath(API.reportOrder)
        request.method = Method.POST
        // The group comes from whatever CoroutineExceptionHandler is in the context, and it may be
        // null.
        request.setGroup(coroutineContext[CoroutineExceptionHandler])
        request.setTag(null)
        request.json(body)
        // The global interceptor runs after the path, method and body are set, so it sees the
        // complete request. It is skipped when none is configured.
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<BaseModel?>())
        // This is a blocking call, which is acceptable because the block runs on Dispatchers.IO.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        val converter = request.converter
        try {
            // A NetException is passed on unchanged. Any other conversion error is wrapped in
            // ConvertException along with the response.
            converter.onConvert<BaseModel>(object : TypeToken<BaseModel>() {}.type, response)
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, null, e)
        }
    }.await()
    } catch (e: Throwable) {
        activity.mLoadingDialog.dismiss()
        // The exception is rethrown so the caller's error handling still runs.
        throw e
    }
    // Reached only on success. An exception from await skips the refresh broadcast and
    // closing both screens.
    activity.mLoadingDialog.dismiss()
    activity.sendBroadcast(Intent(ReportOrderListActivity.FeereporListActivity_Action_Refresh))

    //关闭报账单详情
    AcManager.getAcitivityManager().finishActivity(ReportDetailsActivity::class.java)
    // The calling activity is finished only after the details screen has been closed.
    activity.finish()
}
