// Stand-in for Net (com.github.liangjingkanji:Net): turns a response into the requested type
// (R may be a nullable type; callers cast the result with `as`).
package com.drake.net.convert

import okhttp3.Response
import java.lang.reflect.Type

interface NetConverter {
    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R
}
