// Stand-in for Net (com.github.liangjingkanji:Net): the response could not be converted.
package com.drake.net.exception

import okhttp3.Response

class ConvertException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response, message, cause)
