/*
 * Posts the add-car form as JSON and, once it succeeds, tells the car list to refresh, shows a
 * success toast and closes the screen. The request runs on the IO dispatcher inside an async
 * block, and the caller suspends on await, so the steps after it only run on success. Any network
 * or conversion failure is rethrown by await to the caller.
 */
package zxm.android.car.company.car.own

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
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import zxm.android.car.R
import zxm.android.car.config.http.API
import zxm.android.car.model.req.car.own.ReqAddCar
import zxm.util.GsonUtil
import zxm.util.ToastUtil

/**
 * 车辆 添加车辆信息
 */
internal suspend fun CoroutineScope.addCarInfo(activity: AddCarActivity, data: ReqAddCar) {
    val url = API.Host + "/car/message/car/addCarInfo"
    // Because a SupervisorJob is passed in, this job is not a child of the scope's job, so a
    // failed request does not cancel the scope's other children; await still rethrows the failure.
    val deferred: Deferred<Any> = async(Dispatchers.IO + SupervisorJob()) {
        if (!isActive) throw CancellationException()

        val request = BodyRequest().apply {
            setPath(url)
            method = Method.POST
            setGroup(coroutineContext[CoroutineExceptionHandler])
            setTag(null)
            json(GsonUtil.toJson(data))
        }
        NetConfig.requestInterceptor?.interceptor(request)
        // Sets String as the expected result type for the converter.
        request.okHttpRequest.setKType(typeOf<String>())
        // This is a blocking execute, which is why the block runs on Dispatchers.IO.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        try {
            request.converter.onConvert<String>(
                object : TypeToken<String>() {}.type, response
            )
        } catch (e: NetException) {
            // NetException subtypes pass through unchanged so callers see the original network
            // error.
            throw e
        } catch (e: Throwable) {
            // Any other conversion failure is wrapped so it still carries the response.
            throw ConvertException(response, cause = e)
        }
    }
    // Throws if the request failed, so the broadcast, toast and finish below are skipped.
    deferred.await()
    activity.sendBroadcast(Intent(CarListActivity.Action_Refresh))
    ToastUtil.showLong(R.string.add_success)
    activity.finish()
}
