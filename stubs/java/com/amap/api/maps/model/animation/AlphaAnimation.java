// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): fades a marker between two alphas.
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {
    final float fromAlpha, toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
