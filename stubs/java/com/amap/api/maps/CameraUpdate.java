// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): a camera move (new target, and zoom or
// the current one when zoom is NaN).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
