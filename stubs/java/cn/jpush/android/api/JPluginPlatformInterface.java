// Stand-in for JPush (cn.jiguang.sdk:jpush): the vendor-channel (HMS) plugin bridge; no vendor
// channel here, so its lifecycle calls do nothing.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPluginPlatformInterface {
    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
