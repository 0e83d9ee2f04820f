// Stand-in for EaseCallKit (io.hyphenate:ease-call-kit). Calls need Agora's RTC engine, which is not
// here: starting a call only logs that calls are unavailable.
package com.hyphenate.easecallkit;

import android.util.Log;

import com.hyphenate.easecallkit.base.EaseCallType;

import java.util.Map;

public class EaseCallKit {
    private static final EaseCallKit INSTANCE = new EaseCallKit();

    public static EaseCallKit getInstance() {
        return INSTANCE;
    }

    public void startSingleCall(EaseCallType type, String user, Map<String, Object> ext) {
        Log.w("EaseCallKit", "calls are not available (" + type + " to " + user + ")");
    }
}
