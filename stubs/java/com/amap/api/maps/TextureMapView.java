// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): the map view drawn on a TextureView in
// the real SDK; here the same plain view as MapView.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
