/*
 * Builds a POST body request in the caller's coroutine scope and lets the global interceptor
 * adjust it. It then executes the request synchronously on the configured OkHttp client. The
 * response is parsed by the request's converter, guided by a type token for a mutable list of
 * CarFromModel.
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
import zxm.android.car.company.order.dto.CarFromModel

// Posts to the given path and converts the response into a list of CarFromModel.
@JvmSynthetic
suspend inline fun CoroutineScope.carFromListRequest(
    path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null
): MutableList<CarFromModel> {
    // A cancelled scope fails here, before any request is built or sent.
    if (!isActive) throw CancellationException()
    val request: BaseRequest = BodyRequest().apply {
        this.path = path
        this.method = Method.POST
        // The scope's exception handler becomes the request group; it is null when the context has
        // none.
        this.group = this@carFromListRequest.coroutineContext[CoroutineExceptionHandler]
        this.tag = tag
        // The caller's block runs last in apply, so it can replace any default set above.
        block?.invoke(this)
    }
    // The interceptor runs before the type is attached and before the call executes.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<List<CarFromModel>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        // The Java Type from the token keeps the element type for the converter; the cast itself
        // is unchecked.
        return converter.onConvert(CarFromListTypeToken().type, response) as MutableList<CarFromModel>
    } catch (e: NetException) {
        // NetException is rethrown unchanged; every other Throwable is wrapped in ConvertException
        // with the response.
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
