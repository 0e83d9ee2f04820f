// Stand-in for the AMap navigation SDK (com.amap.api:navi-3dmap). There is no navigation engine:
// opening the route page starts the given route activity, which shows nothing, and reports
// onInitNaviFailure() to the callback on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
                                  Class<?> routeActivity) {
        context.startActivity(new Intent(context, routeActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        new Handler(Looper.getMainLooper()).post(callback::onInitNaviFailure);
    }

    private AmapNaviPage() {
    }
}
