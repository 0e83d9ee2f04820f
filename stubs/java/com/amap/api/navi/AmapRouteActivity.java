// Stand-in for the AMap navigation SDK (com.amap.api:navi-3dmap): the SDK's route page, which an
// app may subclass and pass to AmapNaviPage.showRouteActivity. Without the engine it shows nothing.
package com.amap.api.navi;

import android.app.Activity;

public class AmapRouteActivity extends Activity {
}
