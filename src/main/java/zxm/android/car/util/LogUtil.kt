/*
 * Logs any value through android.util.Log at error or info level, under the tag "car" unless a tag
 * is given; null messages print as "null".
 */
package zxm.android.car.util

import android.util.Log

object LogUtil {
    private const val TAG = "car"

    @JvmStatic
    fun e(msg: Any?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: Any?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun i(msg: Any?) {
        Log.i(TAG, msg.toString())
    }
}
