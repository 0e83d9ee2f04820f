/*
 * Shows an AMap map with the user's position and a list of shared-mode car routes beside it. On
 * creation the MapView is started and the map configured, then a one-shot location fix runs. A
 * successful fix draws a pulsing location dot and a centre needle, and moves the camera to the
 * fix. It then queries the routes for LocationUtils.mCityCode, which fills the shared adapter and
 * drops a car marker per route, and it queries the task list that drives the order badge. Choosing
 * a filter on the route screen replaces the list through queryShareModeCar, and the MapView
 * receives the activity's lifecycle calls.
 */
package zxm.android.car.company.affordcar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.affordcar.adapter.CityShareModeCarAdapter
import zxm.android.car.company.affordcar.vo.CityShareModeCarVo
import zxm.android.car.company.affordcar.vo.ShareModeCarVo
import zxm.android.car.company.affordcar.vo.ShareTaskVo
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.chat.views.MyMapView
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil

class AffordCarMapActivity : SyBaseActivity() {

    override fun getLayout() = R.layout.activity_afford_car_map
    /**
     * Assigned in savedInstanceState; the queries and locationSuccess read it, so they must not
     * run before that method has fetched the map.
     */
    private lateinit var aMap: AMap
    private var mLatitude = 0.0
    private var mLongitude = 0.0
    /**
     * Becomes true on any map touch so the camera-change callback can tell user gestures from
     * programmatic moves such as the animateCamera in locationSuccess; no shown code sets it back
     * to false.
     */
    private var isTouch = false
    /**
     * Needle marker from the latest fix; locationSuccess checks isInitialized before removing it,
     * because the first fix has none yet.
     */
    private lateinit var centerMaker: Marker
    /**
     * Pulsing dot from the latest fix, null until the first success; it is removed and re-added on
     * every fix.
     */
    private var locationMarker: Marker? = null

    // 路线筛选结果返回后按条件查询
    private val routeScreenLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Runs only for RESULT_OK; each of the ten extras is unwrapped with !!, so a
                // result lacking any key throws instead of querying.
                val data = activityResult.data
                if (activityResult.data != null) {
                    queryShareModeCar(
                        data!!.getStringExtra("startLongitude")!!,
                        data.getStringExtra("startLatitude")!!,
                        data.getStringExtra("startDate")!!,
                        data.getStringExtra("startAddrAdCode")!!,
                        data.getStringExtra("startAddr")!!,
                        data.getStringExtra("mode")!!,
                        data.getStringExtra("endLongitude")!!,
                        data.getStringExtra("endLatitude")!!,
                        data.getStringExtra("endAddrAdCode")!!,
                        data.getStringExtra("endAddr")!!
                    )
                }
            }
        }

    /**
     * The MapView must get onCreate with the saved bundle before its map is read, or the map has
     * no state to restore.
     */
    override fun savedInstanceState(savedInstanceState: Bundle?) {
        super.savedInstanceState(savedInstanceState)
        //获取地图对象
        findViewById<MyMapView>(R.id.mapView).onCreate(savedInstanceState)
        // initMap hides the built-in controls because this screen draws its own location markers
        // and button.
        aMap = findViewById<MyMapView>(R.id.mapView).map
        initMap(aMap)

        aMap.setOnMapTouchListener {
            isTouch = true
        }

        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition?) {
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (isTouch) {
                    val target = cameraPosition.target
                }
            }

        })
        //我的位置
        findViewById<ImageView>(R.id.locationIv).setOnClickListener {
            // The location button redraws the markers and recentres the map, but unlike the first
            // fix it does not query routes again.
            getCurrentLocation(success = {
                locationSuccess(it)
            })
        }

        // Routes and tasks are queried only after the first successful fix; if locating fails,
        // neither request is sent.
        getCurrentLocation(success = {
            locationSuccess(it)
            queryCityShareModeCar()
        })

    }

    /**
     * One adapter shared by the city query and the filtered query; whichever response succeeds
     * last replaces the list through setList.
     */
    private val mRouteAdapter: CityShareModeCarAdapter by lazy { CityShareModeCarAdapter(mutableListOf()) }

    private fun queryShareModeCar(
        startLongitude: String,
        startLatitude: String,
        startDate: String,
        startAddrAdCode: String,
        startAddr: String,
        mode: String,
        endLongitude: String,
        endLatitude: String,
        endAddrAdCode: String,
        endAddr: String
    ) {

        // Keys match the extras from the filter screen; the map is serialised with Gson into the
        // JSON POST body.
        val params = HashMap<String, String>()
        params["startLongitude"] = startLongitude
        params["startLatitude"] = startLatitude
        params["startDate"] = startDate
        params["startAddrAdCode"] = startAddrAdCode
        params["startAddr"] = startAddr
        params["mode"] = mode
        params["endLongitude"] = endLongitude
        params["endLatitude"] = endLatitude
        params["endAddrAdCode"] = endAddrAdCode
        params["endAddr"] = endAddr
        val tempJson = GsonUtil.toJson(params)
        OkgoNet.instance.post(API.queryShareModeCar, tempJson, object : HoCallback<List<ShareModeCarVo>>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<List<ShareModeCarVo>>
            ) {
                // The list and label change only when CollectionUtils.checkNull accepts the body,
                // otherwise the previous routes stay; for example, 3 routes give the label
                // "路线（3条）".
                val body = response.body as MutableList<ShareModeCarVo>
                if (CollectionUtils.checkNull(body)) {
                    val routeNumTv = findViewById<TextView>(R.id.routeNumTv)
                    routeNumTv.text = "路线（${body.size}条）"
                    mRouteAdapter.setList(body)

                }
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }

        })

    }


    /**
     * Sends two independent requests: a city route query, made only when LocationUtils.mCityCode
     * is non-empty, and a task-list query that is always made.
     */
    private fun queryCityShareModeCar() {
        if (!TextUtils.isEmpty(LocationUtils.mCityCode)) {
            val params = HashMap<String, String>()
            params["cityCode"] = LocationUtils.mCityCode
            val tempJson = GsonUtil.toJson(params)
            OkgoNet.instance.post(
                API.queryCityShareModeCar,
                tempJson,
                object : HoCallback<List<CityShareModeCarVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<CityShareModeCarVo>>
                    ) {
                        // Same gate and label update as in queryShareModeCar, so this response
                        // also replaces any list shown before it.
                        val body = response.body as MutableList<CityShareModeCarVo>
                        if (CollectionUtils.checkNull(body)) {
                            val routeNumTv = findViewById<TextView>(R.id.routeNumTv)
                            routeNumTv.text = "路线（${body.size}条）"
                            mRouteAdapter.setList(body)

                            if (aMap != null) {
                                // Adds one car icon per route at its start latitude and longitude;
                                // this method removes no markers added by earlier calls.
                                for (i in 0 until body.size) {
                                    val startPoint =
                                        LatLng(
                                            body[i].startLatitude,
                                            body[i].startLongitude
                                        )
                                    val bitmapDescriptor =
                                        BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_car)
                                    aMap.addMarker(
                                        MarkerOptions().position(startPoint)
                                            .title("").snippet("")
                                            .icon(bitmapDescriptor)
                                    )
                                }
                            }

                        }

                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(err)
                    }

                })
        }

        // An empty JSON object is the whole request body; the reply only drives the order badge.
        OkgoNet.instance.post(API.queryShareTaskList, "{}", object : HoCallback<List<ShareTaskVo>>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<List<ShareTaskVo>>
            ) {
                val body = response.body as MutableList<ShareTaskVo>
                if (CollectionUtils.checkNull(body)) {
                    // A list of 2 tasks shows "2" and reveals orderLl; an empty or rejected list
                    // hides the row.
                    if (body.size > 0) {
                        findViewById<TextView>(R.id.orderNumTv).text = body.size.toString()
                        findViewById<LinearLayout>(R.id.orderLl).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.orderLl).visibility = View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.orderLl).visibility = View.GONE
                }

            }

            // Errors are dropped without a toast; only onFinish still runs its cleanup.
            override fun onErrorResponse(err: String) {

            }

            // Ends the pull-refresh spinner; the safe call skips this if the layout has no
            // pullRefresh view.
            override fun onFinish() {
                super.onFinish()
                //结束下拉刷新
                findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)?.finishRefresh()
            }

        })
    }

    /**
     * Zoom, compass and my-location controls are turned off, and the built-in location layer is
     * disabled in favour of the custom markers; the negative logo margin moves the logo down past
     * its default spot.
     */
    private fun initMap(mAMap: AMap) {
        mAMap.uiSettings.isZoomControlsEnabled = false
        mAMap.uiSettings.isCompassEnabled = false
        mAMap.uiSettings.isMyLocationButtonEnabled = false
        mAMap.uiSettings.setLogoBottomMargin(-80)
        mAMap.isMyLocationEnabled = false
    }

    //与Activity生命周期同步
    override fun onResume() {
        super.onResume()
        findViewById<MyMapView>(R.id.mapView).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MyMapView>(R.id.mapView).onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MyMapView>(R.id.mapView).onSaveInstanceState(outState)
    }




    /**
     * Sets up the status bar, the back action on the title bar, the navigation clicks and the
     * route RecyclerView, which shows mRouteAdapter.
     */
    override fun initConfig() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white_ffffff)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .init()

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {

            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })

        findViewById<LinearLayout>(R.id.orderLl).setOnClickListener {
            startActivity(Intent(this, AffordOrderListActivity::class.java))
        }

        // Opens order selection with extra "shun" set to 3; this R is the same class as the
        // imported one.
        findViewById<RelativeLayout>(zxm.android.car.R.id.releaseRl).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    SelectOrderActivity::class.java
                ).putExtra("shun", 3)
            )
        }


        findViewById<TextView>(R.id.routeScreenTv).setOnClickListener {
            // RouteScreenActivity.open builds the intent, and routeScreenLauncher handles its
            // result.
            routeScreenLauncher.launch(RouteScreenActivity.open(this))
        }

        // 线路列表
        val affordOrderRv: RecyclerView = findViewById(R.id.affordOrderRv)

        affordOrderRv.layoutManager = LinearLayoutManager(this)
        affordOrderRv.adapter = mRouteAdapter

    }


    /**
     * Creates a new client on each call with high-accuracy mode, a 50000 ms network timeout, no
     * cached fix and a single-shot request, and reports only a successful fix to success.
     */
    @SuppressLint("ResourceAsColor")
    internal fun getCurrentLocation(success: ((AMapLocation) -> Unit)) {
        findViewById<ImageView>(R.id.locationIv).setBackgroundResource(R.drawable.ic_my_location)
        val mLocationClient = AMapLocationClient(this)
        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.locationMode = AMapLocationMode.Hight_Accuracy
        //设置联网超时时间,单位毫秒
        mLocationOption.httpTimeOut = 50000
        //设置是否使用缓存定位
        mLocationOption.isLocationCacheEnable = false
        //设置是否只定位一次,默认为false
        mLocationOption.isOnceLocation = true
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient.startLocation()
        // The listener stops and destroys its own client at the first callback, so each call
        // delivers at most one result and leaves no client running.
        mLocationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                mLocationClient.stopLocation()
                mLocationClient.onDestroy()
                // errorCode 0 means AMap got a fix; any other code, or a null location, only shows
                // a retry toast.
                if (location != null && location.errorCode == 0) {
                    Log.e("locationDebug", "地址成功===" + location.toStr())
                    success(location)
                } else {
                    ToastUtils.show("定位失败，请重新定位")
                }
            }
        })
    }

    /**
     * Replaces the previous dot and needle with new ones at the fix, then animates the camera
     * there at zoom 12.
     */
    @SuppressLint("ResourceAsColor")
    internal fun locationSuccess(location: AMapLocation) {
        mLatitude = location.latitude
        mLongitude = location.longitude
        val startPoint = LatLng(location.latitude, location.longitude)

        // 定位圆点
        val positionPoint = LayoutInflater.from(this)
            .inflate(
                R.layout.marker_location_point,
                findViewById<MyMapView>(R.id.mapView), false
            )

        // Removing the old markers first keeps a single dot and a single needle on the map after
        // repeated fixes.
        locationMarker?.remove()
        if (::centerMaker.isInitialized) centerMaker.remove()
        val latMarker = aMap.addMarker(
            MarkerOptions().position(startPoint)
                .title("")
                .snippet("")
                .icon(BitmapDescriptorFactory.fromView(positionPoint))
        )

        // Alpha goes from 1 to 0.5 over 1000 ms and then reverses, without end, so the dot fades
        // and returns every 2 seconds.
        val alphaAnimation = AlphaAnimation(1f, 0.5f) //透明度动画
        alphaAnimation.setDuration(1000) //动画时间
        alphaAnimation.setRepeatCount(RotateAnimation.INFINITE) //动画次数
        alphaAnimation.setRepeatMode(RotateAnimation.REVERSE) //动画模式
        locationMarker = latMarker
        latMarker.setAnimation(alphaAnimation)
        //开始动画
        latMarker.startAnimation()

        // 指针中心点
        val needleMarker = LayoutInflater.from(this)
            .inflate(
                R.layout.marker_position_needle,
                findViewById<MyMapView>(R.id.mapView), false
            )

        val latLongMarker = aMap.addMarker(
            MarkerOptions().icon(BitmapDescriptorFactory.fromView(needleMarker))
                .position(startPoint).draggable(true)
                .title("")
                .snippet("")
        )

        // Pinned by screen pixels rather than by coordinates, so the needle stays at the map
        // centre while the camera moves; for a 1080×1600 map view that is (540, 800).
        centerMaker = latLongMarker
        val width = findViewById<MyMapView>(R.id.mapView).width
        val height = findViewById<MyMapView>(R.id.mapView).height

        centerMaker?.let {
            it.setPositionByPixels(width / 2, height / 2)
        }
        //移动中心点
        aMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    location.latitude,
                    location.longitude
                ), 12f
            )
        )
    }

}
