/*
 * Shows a map centred on a coordinate passed in the starting intent, and marks it with a fixed
 * needle icon above a pulsing circle. onCreate creates the MapView, reads the coordinate into
 * latlng and then calls init(). init() takes the AMap once, turns off its scale and zoom controls,
 * adds the markers and moves the camera to zoom 15. addMarkersToMap() places both markers at
 * latlng and starts the pulse on the circle marker through startBreatheAnimation(). The two
 * buttons either remove the circle marker or clear the whole map and add both markers again, and
 * the lifecycle overrides pass each event on to the MapView.
 */
package zxm.android.car.company.cardispatch.map

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.AnimationSet
import com.amap.api.maps.model.animation.ScaleAnimation
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

import zxm.android.car.R

class MarkerActivity : Activity(),
    View.OnClickListener {
    private var mapView: MapView? = null
    private var aMap: AMap? = null
    private var mUiSettings: UiSettings? = null
    private var markerOption: MarkerOptions? = null
    /**
     * Needle marker drawn at zIndex 2, so it sits above the pulsing circle at the same point.
     */
    private var breatheMarker_center: Marker? = null
    /**
     * Draggable circle marker at zIndex 1; this is the one startBreatheAnimation() animates and
     * the clear button destroys.
     */
    private var marker: Marker? = null
    private var latlng = LatLng(23.165747, 113.436099)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.marker_activity)
        mapView = findViewById<View>(R.id.map) as MapView
        mapView!!.onCreate(savedInstanceState) // 此方法必须重写
        // Missing extras default to 0.0, so without them the map centres on latitude 0, longitude
        // 0.
        val latitude = intent.getDoubleExtra("latitude", 0.0)
        val longitude = intent.getDoubleExtra("longitude", 0.0)
        latlng = LatLng(latitude,longitude)
        // init() must come after mapView.onCreate and after latlng is set, because it reads the
        // map and places the markers and camera at latlng.
        init()

        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false, 0.2f)
                .init()
        // This second chain runs after the first, so its dark status-bar text setting is the one
        // applied last.
        bar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {

            }

        })
    }

    private fun init() {
        findViewById<Button>(R.id.clearMap).setOnClickListener(this)
        findViewById<Button>(R.id.resetMap).setOnClickListener(this)
        // The null check makes the map setup run only once per activity instance.
        if (aMap == null) {
            aMap = mapView!!.map
            if (aMap != null) {
                mUiSettings = aMap!!.uiSettings
                if (mUiSettings != null) { //关闭比例尺和缩放按钮
                    mUiSettings!!.setScaleControlsEnabled(false)
                    mUiSettings!!.zoomControlsEnabled = false
                }
                aMap!!.isMyLocationEnabled = false
                addMarkersToMap() // 往地图上添加marker
                aMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latlng, 15f
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView!!.onDestroy()
    }

    /**
     * 往地图上添加marker
     */
    private fun addMarkersToMap() { // 动画效果Marker
        breatheMarker_center = aMap!!.addMarker(
            MarkerOptions()
                .position(latlng)
                .zIndex(2f)
                .anchor(0.5f, 0.5f)
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_location_needle
                    )
                )
        )

        marker = aMap!!.addMarker(
            MarkerOptions()
                .position(latlng)
                .draggable(true)
                .zIndex(1f)
                .anchor(0.5f, 0.5f)
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        R.mipmap.marker_circle_64
                    )
                )
        )

        startBreatheAnimation()
    }



    /**
     * Marker呼吸灯动画
     */
    private fun startBreatheAnimation() {
        // AnimationSet(true) shares one interpolator, set to linear below, so the fade and the
        // growth advance evenly: at 1000 ms of each 2000 ms cycle the circle is at alpha 0.25 and
        // scale 2.25.
        val animationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(0.5f, 0f)
        alphaAnimation.setDuration(2000)
        alphaAnimation.setRepeatCount(-1) //无限重复

        val scaleAnimation = ScaleAnimation(1f, 3.5f, 1f, 3.5f)
        scaleAnimation.setDuration(2000)
        scaleAnimation.setRepeatCount(-1)

        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.setInterpolator(LinearInterpolator())
        marker!!.setAnimation(animationSet)
        marker!!.startAnimation()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.clearMap -> if (null != aMap) {
                // Only the circle marker is destroyed; the needle stays, and the field still holds
                // the destroyed marker until a reset replaces it.
                marker!!.destroy()
            }
            R.id.resetMap -> if (null != aMap) {
                // clear() removes every marker, so both are added again, which also stores new
                // marker references and restarts the pulse.
                aMap!!.clear()
                addMarkersToMap()
            }
            else -> {
            }
        }
    }

}
