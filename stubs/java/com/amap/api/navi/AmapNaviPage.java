// Stand-in for the AMap navigation SDK (com.amap.api:navi-3dmap). There is no navigation engine:
// opening the route page reports onInitNaviFailure() to the callback on the main thread and
// shows nothing.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
                                  Class<?> routeActivity) {
        new Handler(Looper.getMainLooper()).post(callback::onInitNaviFailure);
    }

    private AmapNaviPage() {
    }
}
