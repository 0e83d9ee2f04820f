// Stand-in for Net (com.github.liangjingkanji:Net): global request interceptor (NetConfig).
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

fun interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
