/*
 * Singleton whose getHMSToken fetches no token. It only writes one info log line and leaves the
 * activity argument unused.
 */
package zxm.android.car.com.hyphenate.easeim;

import android.app.Activity;
import android.util.Log;

/**
 * 华为推送：取 HMS token 交给环信。本应用没有接入 HMS 推送 SDK，所以只记一条日志。
 */
public class HMSPushHelper {
    private static final HMSPushHelper INSTANCE = new HMSPushHelper();

    public static HMSPushHelper getInstance() {
        return INSTANCE;
    }

    public void getHMSToken(Activity activity) {
        Log.i("HWHMSPush", "HMS push SDK not in this build, no HMS token");
    }
}
