// Stand-in for Net (com.github.liangjingkanji:Net): a failed request.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

open class NetException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message ?: cause?.message, cause)
