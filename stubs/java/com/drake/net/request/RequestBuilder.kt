// Stand-in for Net (com.github.liangjingkanji:Net): the expected result type rides on the OkHttp
// request as a tag, for the converter.
package com.drake.net.request

import okhttp3.Request
import kotlin.reflect.KType

fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

val Request.kType: KType?
    get() = tag(KType::class.java)
