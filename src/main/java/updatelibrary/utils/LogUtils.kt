/*
 * Writes debug log lines under one fixed tag and prints a null message as "null".
 */
package updatelibrary.utils

import android.util.Log

object LogUtils {

    private const val TAG = "updatelibrary"

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }
}
