// Stand-in for Net (com.github.liangjingkanji:Net): global settings of the requests.
package com.drake.net

import com.drake.net.convert.NetConverter
import com.drake.net.convert.SerializationConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object NetConfig {
    /** Prefixed to request paths that are not full URLs. */
    var host: String = ""

    var okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /** Sees every request before it is built (e.g. to add a token header). */
    var requestInterceptor: RequestInterceptor? = null

    var converter: NetConverter = SerializationConverter()
}
