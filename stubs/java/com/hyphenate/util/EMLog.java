// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): logging.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
