// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): the map's view. It draws no map tiles
// (a plain background); the AMap it holds keeps the map's state and gets the touches.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * The view has a plain background with no tiles, onResume and onPause do nothing, and onDestroy
 * only clears the markers. The camera survives recreation through the amap.camera.* keys in the
 * saved Bundle, and every touch is consumed and passed to the AMap.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xEF, 0xE6));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera.lat")) {
            map.cameraPosition = new CameraPosition(new LatLng(savedInstanceState.getDouble("amap.camera.lat"),
                    savedInstanceState.getDouble("amap.camera.lng")), savedInstanceState.getFloat("amap.camera.zoom"));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.cameraPosition;
        outState.putDouble("amap.camera.lat", p.target.latitude);
        outState.putDouble("amap.camera.lng", p.target.longitude);
        outState.putFloat("amap.camera.zoom", p.zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }
}
