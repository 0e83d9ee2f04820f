/*
 * Sends a POST to the given path and converts the reply into a BaseModel, all inside the caller's
 * coroutine. Defaults are set first, then the caller's block, then the global interceptor.
 */
package zxm.android.car.company.affordcar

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
import kotlinx.coroutines.isActive
import zxm.android.car.base.BaseModel

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postBaseModel(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)?,
): BaseModel {
    // A cancelled scope stops here, before the request is built.
    if (!isActive) throw CancellationException()

    var request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        setTag(tag)
        // The block runs after the defaults, so it can override the path, method or tag.
        block?.invoke(this)
    }

    NetConfig.requestInterceptor?.interceptor(request)

    request.okHttpRequest.setKType(typeOf<BaseModel>())
    // The call is synchronous on whatever dispatcher the caller uses.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    // NetException passes through unchanged. Any other failure becomes a ConvertException holding
    // the response.
    return try {
        converter.onConvert<BaseModel>(object : TypeToken<BaseModel>() {}.type, response)
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
