// Stand-in for Anko Commons (org.jetbrains.anko:anko-commons): logging through android.util.Log.
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}

fun AnkoLogger.info(message: Any?, thr: Throwable? = null) {
    Log.i(loggerTag, message?.toString() ?: "null", thr)
}
