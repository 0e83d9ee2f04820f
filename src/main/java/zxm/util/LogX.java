/*
 * Logs values under the fixed tag LogX, turning any object, null included, into text; a Throwable
 * passed to e also has its stack trace logged.
 */
package zxm.util;

import android.util.Log;

/**
 * 日志帮助类
 */
public class LogX {

    private static final String TAG = "LogX";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
