/*
 * Builds a POST body request within the caller's coroutine scope and lets the global interceptor
 * adjust it. It then runs the request synchronously through OkHttp, so the current thread blocks
 * until the response arrives. Finally it converts the body with the request's converter into a
 * mutable brand list.
 */
package zxm.android.car.company.cardispatch.filter

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import zxm.android.car.company.order.dto.CarBrandModel

// Posts to the given path and converts the response into a list of CarBrandModel.
@JvmSynthetic
suspend inline fun CoroutineScope.carBrandListRequest(
    path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null
): MutableList<CarBrandModel> {
    // Checked once before building, so a cancelled scope sends nothing.
    if (!isActive) throw CancellationException()
    val request: BaseRequest = BodyRequest().apply {
        this.path = path
        this.method = Method.POST
        // The context's CoroutineExceptionHandler, or null if none, is stored as the request
        // group.
        this.group = this@carBrandListRequest.coroutineContext[CoroutineExceptionHandler]
        this.tag = tag
        // Runs after the defaults, so the caller can override path, method, group or tag.
        block?.invoke(this)
    }
    // Runs after the caller's block and before execution, so the interceptor sees the final
    // settings.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<List<CarBrandModel>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        // The token supplies the full generic Type, which survives erasure; the result is cast
        // unchecked.
        return converter.onConvert(CarBrandListTypeToken().type, response) as MutableList<CarBrandModel>
    } catch (e: NetException) {
        // NetException passes through; any other failure, including a failed cast, becomes
        // ConvertException carrying the response.
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
