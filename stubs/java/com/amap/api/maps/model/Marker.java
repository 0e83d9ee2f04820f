// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): a marker kept by the map stand-in (not
// drawn: the map is not rendered).
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    final MarkerOptions options;
    private Animation animation;
    private boolean animating;
    private int pixelX = -1, pixelY = -1;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        animating = animation != null;
    }

    /** Pins the marker to a point of the map view; it then stays there when the camera moves. */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public void remove() {
        owner.remove(this);
    }

    public void destroy() {
        owner.remove(this);
    }
}
