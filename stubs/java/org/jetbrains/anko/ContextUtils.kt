// Stand-in for Anko Commons (org.jetbrains.anko:anko-commons): run a block on the main thread.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
