// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap). The map is not rendered; this keeps its
// state (markers, camera, controls, listeners), reports camera moves, pans with a finger drag on
// the MapView and gives a screenshot of the view.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is rendered. Markers are kept in a list, and the camera is a plain field that MapView
 * also reads and writes when saving and restoring state. Touches arriving from MapView pan the
 * camera, and a screenshot is just the view drawn into a bitmap, so it holds the background and
 * any child views but no map tiles.
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908692, 116.397477), 10f);
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private float lastX, lastY;
    private boolean dragged;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /**
     * Both listener calls happen synchronously, one right after the other, because there is no
     * animation in between. A NaN zoom keeps the current zoom, so changeLatLng only moves the
     * target.
     */
    public void moveCamera(CameraUpdate update) {
        float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom;
        cameraPosition = new CameraPosition(update.target, zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /** Moves at once (nothing is drawn to animate). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /**
     * Posted to the view's queue, so the listener runs later on the UI thread. The bitmap is at
     * least 1×1 even before layout, and both onMapScreenShot overloads are called, the second with
     * status 1.
     */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        view.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    /** A drag pans the camera by the finger's movement (web-mercator scale at the camera's zoom). */
    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
        // Only a one-finger pan is handled, with no pinch zoom, rotation or fling. Latitude is
        // clamped to ±85°. At zoom 10 on the equator one pixel is about 152.9 m, so a 100 px drag
        // moves the camera about 0.137°.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                LatLng t = cameraPosition.target;
                double cos = Math.cos(Math.toRadians(t.latitude));
                double metersPerPixel = 156543.03392 * cos / Math.pow(2, cameraPosition.zoom);
                double lat = t.latitude + (event.getY() - lastY) * metersPerPixel / 111320;
                double lng = t.longitude - (event.getX() - lastX) * metersPerPixel / (111320 * cos);
                cameraPosition = new CameraPosition(new LatLng(Math.max(-85, Math.min(85, lat)), lng), cameraPosition.zoom);
                dragged = true;
                if (cameraChangeListener != null) cameraChangeListener.onCameraChange(cameraPosition);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged && cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(cameraPosition);
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
    }
}
