/*
 * Sends a POST request from a coroutine and returns the body converted to a mutable list of
 * CarFromModel. The caller's block runs before the global interceptor, and both run before the
 * request is built. The call then blocks the current thread until the response arrives.
 */
package zxm.android.car.company.cardispatch.filter

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException
import zxm.android.car.company.order.dto.CarFromModel

suspend inline fun CoroutineScope.postCarFromModels(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): MutableList<CarFromModel> {
    // 检查协程是否活动
    if (!isActive) {
        // A cancelled scope fails here, before any request is sent.
        throw CancellationException()
    }
    // 创建 POST 请求
    val request = BodyRequest().apply {
        this.path = path
        this.method = Method.POST
        // This is null if the context has no handler.
        this.group = coroutineContext[CoroutineExceptionHandler]
        this.tag = tag
    }
    // 如果包含拓展配置块会在这时执行拓展
    block?.invoke(request)
    // 配置拦截器
    NetConfig.requestInterceptor?.interceptor(request)
    // 配置返回类型
    request.okHttpRequest.setKType(typeOf<MutableList<CarFromModel>>())
    // 初始化 Request
    val okHttpRequest = request.buildRequest()
    // 执行同步请求
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    val converter = request.converter
    // 转换响应, 非网络异常统一包装为 ConvertException
    try {
        // The token subclass supplies the generic list type that erasure would otherwise drop.
        return converter.onConvert<MutableList<CarFromModel>>(CarFromModelListType().type, response)
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure, such as an unparsable body, is wrapped together with the response.
        // NetException passes through unchanged.
        throw ConvertException(response, cause = e)
    }
}
