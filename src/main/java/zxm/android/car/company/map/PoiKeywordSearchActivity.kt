/*
 * Lets the user pick a place on an AMap map and returns it to the calling screen as an activity
 * result. At setup it takes one device fix, places a pulsing marker and a centre needle there, and
 * fills a list with that position followed by up to 100 points of interest within 10 km from a
 * nearby POI search. Dragging the map runs the search again around the new camera target. Tapping
 * a row selects it and recentres the map, and the keyword search screen can return a tip that
 * replaces the list. mLocationList backs the adapter, and its selected entry is what the send
 * button checks and writes into the result Intent, whose result code depends on the "type" extra.
 * isTouch tells user drags apart from camera moves the code starts itself.
 */
package zxm.android.car.company.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.barlibrary.ImmersionBar
import com.hjq.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_location2.*

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.affiliated.AddAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.affiliated.EditAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.outside.AddOutsideCarTeamActivity
import zxm.android.car.company.carTeam.outside.EditOutsideCarTeamActivity
import zxm.android.car.company.cardispatch.DispatchModeActivity2
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.chat.vo.PositionItem
import zxm.android.car.company.findorder.FindOrderActivity
import zxm.android.car.company.findorder.RegionByAdCode
import zxm.android.car.company.login.SyRegisterActivity
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.DriverMainActivity
import zxm.android.car.util.MyFileUk
import zxm.util.GsonUtil

/**
 * Host screen for the map picker; the subclass hooks savedInstanceState, initConfig and getLayout
 * drive setup, and the MapView lifecycle is forwarded from the matching activity callbacks.
 */
open class PoiKeywordSearchActivity : SyBaseActivity(), AnkoLogger {
    companion object {
        /**
         * Extra key under which the keyword search screen returns its chosen Tip, read in
         * onActivityResult.
         */
        const val SELECT_POSITION = "SELECT_POSITION"
        /**
         * Extra key for the selected PositionItem that screenshots() puts into its RESULT_OK
         * Intent.
         */
        const val SURE_POSITION = "SURE_POSITION"
        /**
         * Request code for the keyword search screen; onActivityResult only takes the tip path
         * when this code arrives together with RESULT_OK.
         */
        const val SEARCH_REQUEST_CODE = 2001
        const val POSITION_REQUEST_CODE = 2002
    }

    /**
     * Needle marker pinned to the map view's centre pixel; lateinit, so locationSuccess checks
     * isInitialized before removing the old one.
     */
    private lateinit var centerMaker: Marker
    /**
     * Pulsing marker at the last device fix; null until the first fix, then replaced on each later
     * fix.
     */
    private var locationMarker: Marker? = null
    /**
     * Set true by the map touch listener and reset to false before each camera animation the code
     * starts, so onCameraChangeFinish re-runs the nearby search only after a user gesture.
     */
    private var isTouch: Boolean = false
    private lateinit var aMap: AMap
    /**
     * The same list instance is handed to the adapter, so every clear or add here must be followed
     * by notifyDataSetChanged before the rows reflect it.
     */
    private var mLocationList: MutableList<PositionItem> = ArrayList()
    private lateinit var adapter: LocationAdapter

    /**
     * Binds one PositionItem per row: the device or tip entry shows its address alone, other
     * entries show province, city and address joined. The check mark is visible only for the
     * selected item. The description row is hidden whenever address is null or empty, whatever the
     * concatenation would give.
     */
    class LocationAdapter(data: MutableList<PositionItem>) : BaseQuickAdapter<PositionItem, BaseViewHolder>(R.layout.item_location, data) {
        override fun convert(helper: BaseViewHolder, item: PositionItem) {
            helper.setText(R.id.tv_location_name, item.poiName)
            helper.setText(R.id.tv_location_name_dec, if (item.isMyLocation) item.address else {
                "${item.provinceName}${item.cityName}${item.address}"
            })
            helper.setGone(R.id.iv_position_select, !item.isSelect)
            if (item.address.isNullOrEmpty()) {
                helper.setGone(R.id.tv_location_name_dec, true)
            } else {
                helper.setGone(R.id.tv_location_name_dec, false)
            }
        }

    }

    /**
     * Captures the map, saves it as a PNG in the external storage root named from the current
     * millisecond time, attaches the file to the selected item and returns it under SURE_POSITION
     * with RESULT_OK. The activity finishes only when saving returned a file, and the result is
     * set only when the list is non-empty.
     */
    protected fun screenshots() {
        aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            // Single-argument callback left empty; the two-argument overload below does the work.
            override fun onMapScreenShot(p0: Bitmap?) {
            }

            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                // A null bitmap returns without saving, setting a result or finishing.
                val bitmap = bitmap ?: return
                val myFileUk = MyFileUk()
                myFileUk.cacheBitmap = bitmap
                val fileName = Environment.getExternalStorageDirectory().absolutePath + "/map${System.currentTimeMillis()}.png";
                val dest = myFileUk.save(fileName, true, 10);
                // The bitmap has been written by save, so its memory is released before the result
                // is built.
                myFileUk.recycle()
                dest?.apply {
                    if (!mLocationList.isNullOrEmpty()) {
                        // Takes the first item flagged isSelect; the click handlers keep at most
                        // one item selected.
                        val selectPosition = mLocationList.filter { it.isSelect }[0]
                        selectPosition.file = this
                        val intent = Intent()
                        intent.putExtra(SURE_POSITION, selectPosition)
                        setResult(Activity.RESULT_OK, intent)
                    }
                    finish()
                }
            }
        })
    }

    /**
     * A RESULT_OK from the keyword search replaces the list with the chosen tip and searches
     * around it. Any other code or result, including a cancelled search, falls to the else branch
     * and takes a new device fix, which clears the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("PoiSearchLog", "onActivityResult: requestCode:" + requestCode + ",resultCode:" + resultCode)
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The search screen is expected to return an Intent with RESULT_OK; a missing
            // SELECT_POSITION extra just returns and leaves the list untouched.
            val selectPoiItem: Tip? = data!!.getParcelableExtra(SELECT_POSITION)
            selectPoiItem ?: return
            mLocationList.clear()
            adapter.notifyDataSetChanged()
            // Cleared before the camera animation so that the resulting onCameraChangeFinish does
            // not start a second search and wipe the tip entry.
            isTouch = false
            val ml = LatLng(selectPoiItem.point.latitude, selectPoiItem.point.longitude)
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ml, 18F))

            // The tip is not the device position, so the my-location button shows its unselected
            // icon.
            findViewById<ImageView>(R.id.iv_my_location).setBackgroundResource(R.drawable.ic_my_location)

            // The id is an empty string, so the item-click handler treats this row as not the
            // current position. When the tip has no address, its district is shown instead.
            val position = PositionItem("", LatLonPoint(selectPoiItem.point.latitude, selectPoiItem.point.longitude), selectPoiItem.name, if (selectPoiItem.address.isEmpty()) selectPoiItem.district else selectPoiItem.address)
            position.isSelect = true
            position.adCode = selectPoiItem.adcode
            // Flagged as my-location so the adapter prints its address alone and searchNearby
            // leaves the selection on this row rather than moving it to the first POI.
            position.isMyLocation = true
            mLocationList.add(position)

            // Sends the tip's adCode to the server to get its city code. The nearby search starts
            // only when the response body is non-null, and errors are ignored, which leaves just
            // the tip entry in the list.
            val params = hashMapOf("adCode" to position.adCode)
            OkgoNet.getInstance().post(API.queryRegionByAdCode, GsonUtil.toJson(params), object : HoCallback<RegionByAdCode>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<RegionByAdCode>) {
                    val city = response.body ?: return
                    // Uses the server's city code instead of the default LocationUtils.mCityCode,
                    // so the POI search is scoped to the tip's city.
                    searchNearby(ml, city.cityCode)
                }

                override fun onErrorResponse(err: String) {

                }
            })

        } else {
            getCurrentLocation {
                locationSuccess(it)
            }
        }
    }

    /**
     * Marks the my-location button selected, clears the list, and requests one high-accuracy fix
     * with a 50 s network timeout and no cached result. success runs only when the fix comes back
     * with errorCode 0; otherwise a toast asks the user to try again and the list stays empty.
     */
    fun getCurrentLocation(success: (AMapLocation) -> Unit) {
        findViewById<ImageView>(R.id.iv_my_location).setBackgroundResource(R.drawable.ic_my_location_sel)
        mLocationList.clear()
        adapter.notifyDataSetChanged()
        // A new client is made on each call and is stopped and destroyed inside its own callback,
        // so no client outlives a single fix.
        val mLocationClient = AMapLocationClient(this)
        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.httpTimeOut = 50000// 设置网络请求超时时间
        mLocationOption.isLocationCacheEnable = false// 设置是否使用缓存定位
        mLocationOption.isOnceLocation = true//是否是单次定位
        mLocationClient.setLocationOption(mLocationOption)// 给定位客户端对象设置定位参数
        mLocationClient.startLocation()// 启动定位
        mLocationClient.setLocationListener(object : AMapLocationListener {
            @SuppressLint("ShowToast")
            override fun onLocationChanged(mLocationtion: AMapLocation?) {
                // 获取到定位信息，经、纬度，以及地址等
                mLocationClient.stopLocation()
                mLocationClient.onDestroy()
                // In the AMap location SDK an errorCode of 0 means a valid fix; a null location is
                // treated the same as a failure.
                if (mLocationtion != null && mLocationtion.errorCode == 0) {
                    info("地址成功===${mLocationtion.toStr()}")
                    success.invoke(mLocationtion)
                } else {
                    ToastUtils.show("定位失败，请重新定位")
                }
            }
        })
    }

    /**
     * Replaces both markers at the new fix, recentres at zoom 18, puts the device position first
     * in the list as the selected row, then appends nearby POIs using the default city code.
     */
    fun locationSuccess(mLocationtion: AMapLocation) {
        val mLocation = LatLng(mLocationtion.latitude, mLocationtion.longitude)

        // 增加定位点动画
        val view = LayoutInflater.from(this).inflate(R.layout.marker_location_point, map_view, false)
        // Removing the old markers first keeps repeated taps on the locate button from stacking
        // pulsing markers and needles on the map.
        locationMarker?.remove()
        if (::centerMaker.isInitialized) centerMaker.remove()
        val markerA = aMap.addMarker(MarkerOptions()
                .position(mLocation)
                .title("")
                .snippet("")
                .icon(BitmapDescriptorFactory.fromView(view)))
        // With a 1000 ms duration and reverse repeat, the alpha goes from 1 to 0.5 and back every
        // 2 s, without end.
        val alphaAnimation = AlphaAnimation(1f, 0.5f)//执行一个动画在透明度1和0.5之间闪烁
        alphaAnimation.duration = 1000L//每次闪烁1000毫秒
        alphaAnimation.repeatCount = -1//闪烁模式是一直
        alphaAnimation.repeatMode = 2//动画的模式 这种是重复再倒放回去

        locationMarker = markerA
        markerA.apply {
            setAnimation(alphaAnimation)
            startAnimation()
        }

        // 增加中心点
        val view2 = LayoutInflater.from(this).inflate(R.layout.marker_position_needle, map_view, false)
        // The needle is pinned to the view's centre pixel, half of width and half of height, so it
        // stays in the screen centre while the map moves under it.
        centerMaker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view2))
                .position(mLocation)
                .draggable(true)
                .title("")
                .snippet("")).apply {
            setPositionByPixels(map_view.width / 2, map_view.height / 2)
        }

        // Reset before animating, so the camera move to the fix does not count as a drag and
        // trigger a search that would clear this entry.
        isTouch = false
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocation, 18f))

        // The id is the same literal the item-click handler compares against to choose the
        // selected my-location icon.
        val position = PositionItem("当前位置", LatLonPoint(mLocationtion.latitude, mLocationtion.longitude), mLocationtion.poiName, mLocationtion.address)
        position.provinceName = mLocationtion.province
        position.cityName = mLocationtion.city
        position.cityCode = mLocationtion.cityCode
        position.adCode = mLocationtion.adCode
        position.isSelect = true
        position.isMyLocation = true
        mLocationList.add(position)
        // No city code is passed, so the default LocationUtils.mCityCode scopes the search.
        searchNearby(mLocation)
    }

    /**
     * 搜索附近位置
     */
    @SuppressLint("CheckResult")
    private fun searchNearby(latLng: LatLng, mCityCode: String? = LocationUtils.mCityCode) {
        // Empty keyword and type with a page size of 100 return at most 100 POIs in one page,
        // bounded to a 10000 m radius around latLng. Results are appended to the list, not swapped
        // in, so callers clear it first when a fresh list is wanted.
        val query = PoiSearch.Query("", "", mCityCode)
        query.pageSize = 100
        val poiS = PoiSearch(this, query)
        poiS.setBound(PoiSearch.SearchBound(LatLonPoint(latLng.latitude, latLng.longitude), 10000))  //设置周边搜索的中心点以及半径
        poiS.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(item: PoiItem?, code: Int) {
            }

            @SuppressLint("CheckResult")
            override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
                // On success every POI is appended with its coordinates, title, snippet as
                // address, and region codes. If the head row is not a my-location entry, as after
                // a drag search where the list was cleared, the first POI becomes selected.
                if (code == AMapException.CODE_AMAP_SUCCESS) {//返回成功
                    poiResult?.pois?.forEach {
                        val pLocationItem = PositionItem()
                        pLocationItem.id = it.poiId
                        pLocationItem.latLonPoint = it.latLonPoint
                        pLocationItem.poiName = it.title
                        pLocationItem.address = it.snippet
                        pLocationItem.provinceName = it.provinceName //省份
                        pLocationItem.cityName = it.cityName //地级市
                        pLocationItem.cityCode = it.cityCode
                        pLocationItem.adCode = it.adCode
                        mLocationList.add(pLocationItem)
                    }

                    if (mLocationList.isNotEmpty() && !mLocationList[0].isMyLocation) {
                        mLocationList[0].isSelect = true
                    }

                    // The empty view is shown only when the search leaves the list with no entries
                    // at all.
                    adapter.isUseEmpty = mLocationList.isEmpty()
                    adapter.notifyDataSetChanged()
                } else {
                    // On any other result code, the list is left as it was and the empty view flag
                    // is turned on.
                    adapter.isUseEmpty = true
                }
            }
        })

        poiS.searchPOIAsyn()//异步搜索
    }


    /**
     * Turns off the zoom buttons, compass and built-in my-location button and layer, because this
     * screen draws its own location marker and locate button; the logo bottom margin is set to
     * -80.
     */
    fun initMap(aMap: AMap) {
        val uiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false// 隐藏原生地图上自带的缩放按钮
        aMap.getUiSettings().isCompassEnabled = false
        aMap.getUiSettings().isMyLocationButtonEnabled = false
        aMap.getUiSettings().setLogoBottomMargin(-80);
        aMap.setMyLocationEnabled(false)

    }

    /**
     * White status bar with dark status icons, and content fitted to the system windows.
     */
    override fun initConfig() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white_ffffff)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init()

    }

    /**
     * AMap's MapView must receive the activity's lifecycle calls; each override forwards the
     * matching one after calling super.
     */
    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }


    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    /**
     * Forwarding lets the MapView store its own state in the same Bundle that map_view.onCreate
     * gets back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy()
    }

    /**
     * map_view.onCreate must run before map_view.map is read. After that come the list, adapter
     * and listeners, and only then the first location request, whose callback relies on adapter
     * and aMap being ready.
     */
    override fun savedInstanceState(savedInstanceState: Bundle?) {
        super.savedInstanceState(savedInstanceState)
        map_view.onCreate(savedInstanceState)

        aMap = map_view.map
        initMap(aMap)

        // The empty view is inflated against the list's parent for layout params. isUseEmpty
        // starts false, so no empty view shows before the first search finishes.
        rlv_locations.layoutManager = LinearLayoutManager(this)
        adapter = LocationAdapter(mLocationList)
        val parent = rlv_locations.parent as ViewGroup
        val emptyView = layoutInflater.inflate(R.layout.view_data_empty, parent, false)
        adapter.setEmptyView(emptyView)
        adapter.isUseEmpty = false
        rlv_locations.adapter = adapter
        // Tapping a row recentres the map on it without changing zoom, makes it the only selected
        // row, and lights the my-location icon only when its id is the current-position literal.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (mLocationList.isNullOrEmpty()) return
                // Reset so that the recentring camera move does not count as a drag and trigger a
                // search that would clear the list.
                isTouch = false
                val ml = LatLng(mLocationList[position].latLonPoint.latitude, mLocationList[position].latLonPoint.longitude)
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(ml))
                mLocationList.forEach {
                    it.isSelect = false
                }
                mLocationList[position].isSelect = true
                adapter.notifyDataSetChanged()
                if (mLocationList[position].id == "当前位置") {
                    findViewById<ImageView>(R.id.iv_my_location).setBackgroundResource(R.drawable.ic_my_location_sel)
                } else {
                    findViewById<ImageView>(R.id.iv_my_location).setBackgroundResource(R.drawable.ic_my_location)
                }
            }
        })

        // Any touch marks the next camera change as user-driven.
        aMap.setOnMapTouchListener {
            isTouch = true
        }

        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            // After a user drag the list is cleared and refilled around the new centre. This drops
            // the device or tip entry, so the first POI returned becomes the selected row.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (isTouch) {
                    val target = cameraPosition.target
                    mLocationList.clear()
                    adapter.notifyDataSetChanged()
                    searchNearby(target)
                }
            }

            override fun onCameraChange(p0: CameraPosition?) {
            }
        })


        // Takes a new device fix and rebuilds the markers and list around it, as at startup.
        iv_my_location.setOnClickListener {
            getCurrentLocation {
                locationSuccess(it)
            }
        }

        // Read once from the launching Intent; it is passed on to the search screen and decides
        // the result code when a position is sent.
        val type = intent.getIntExtra("type", 0)
        iv_position_search.setOnClickListener {
            val intent = Intent(this@PoiKeywordSearchActivity, SearchPositionActivityGd::class.java)
            intent.putExtra("type", type)
            startActivityForResult(intent, SEARCH_REQUEST_CODE)
        }

        iv_title_back.setOnClickListener {
            finish()
        }

        // Takes the first selected row and requires a non-null point, a non-empty adCode and a
        // non-empty poiName, otherwise it shows a toast and stays open. If no row is selected,
        // this[0] throws, the catch prints the trace and the screen stays open.
        tv_send_position.setOnClickListener {
            try {
                if (mLocationList.isNullOrEmpty()) return@setOnClickListener
                mLocationList.filter { it.isSelect }.apply {
                    val find = this[0]

                    val ponitValue = find.latLonPoint
                    if (ponitValue == null) {
                        ToastUtils.show("该地址无效,请重新选择")
                        return@setOnClickListener
                    }
                    val latitude = ponitValue.latitude
                    val longitude = ponitValue.longitude


                    val adCode = find.adCode
                    if (adCode.isNullOrEmpty()) {
                        ToastUtils.show("该地址无效,请重新选择")
                        return@setOnClickListener
                    }
                    // The "address" extra carries poiName, not the item's address field.
                    val address = find.poiName
                    if (address.isNullOrEmpty()) {
                        ToastUtils.show("该地址无效,请重新选择")
                        return@setOnClickListener
                    }
                    val cityCode = find.cityCode
                    // Each type maps to its own result code: for example 1 gives 30004, 2 gives
                    // 30005, 3, 7, 8, 9 and 10 give 30006, and 4 gives 30007. Types 5, 6, 55, 111,
                    // 132 and 856 to 859 use their own number as the code. Latitude and longitude
                    // are sent as strings.
                    if (type == 1) {
                        val intent = Intent(this@PoiKeywordSearchActivity, AddOrderActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(30004, intent)
                    }
                    if (type == 132) {
                        val intent = Intent(this@PoiKeywordSearchActivity, AddOrderActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(132, intent)
                    }
                    if (type == 2) {
                        val intent = Intent(this@PoiKeywordSearchActivity, AddOrderActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(30005, intent)
                    }
                    if (type == 3) {
                        val intent = Intent(this@PoiKeywordSearchActivity, PlushTaskActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(30006, intent)
                    }
                    if (type == 4) {
                        val intent = Intent(this@PoiKeywordSearchActivity, PlushTaskActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(30007, intent)
                        finish()
                    }
                    if (type == 5) {
                        val intent = Intent(this@PoiKeywordSearchActivity, DispatchModeActivity2::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        // Types 5, 55 and 858 also add cityCode; the other branches do not.
                        intent.putExtra("cityCode", find.cityCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(5, intent)
                    }
                    if (type == 55) {
                        val intent = Intent(this@PoiKeywordSearchActivity, DispatchModeActivity2::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("cityCode", find.cityCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(55, intent)
                    }

                    if (type == 6) {
                        val intent = Intent(this@PoiKeywordSearchActivity, CardispatchActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(6, intent)
                    }

                    //挂靠车队地址选择
                    if (type == 7) {
                        val intent = Intent(this@PoiKeywordSearchActivity, AddAffiliatedCarTeamActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(30006, intent)
                    }

                    //新增外来车队地址选择
                    if (type == 8) {
                        val intent = Intent(this@PoiKeywordSearchActivity, AddOutsideCarTeamActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(30006, intent)
                    }

                    //修改外来车队地址
                    if (type == 9) {
                        val intent = Intent(this@PoiKeywordSearchActivity, EditOutsideCarTeamActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(30006, intent)
                    }

                    //修改挂靠车队地址
                    if (type == 10) {
                        val intent = Intent(this@PoiKeywordSearchActivity, EditAffiliatedCarTeamActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(30006, intent)
                    }

                    //注册选址
                    if (type == 111) {
                        val intent = Intent(this@PoiKeywordSearchActivity, SyRegisterActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(111, intent)
                    }

                    //司机基本信息选址
                    if (type == 857) {
                        val intent = Intent(this@PoiKeywordSearchActivity, DriverMainActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(857, intent)
                    }

                    //司机首页筛选选址
                    if (type == 856) {
                        val intent = Intent(this@PoiKeywordSearchActivity, DriverMainActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(856, intent)
                    }

                    //司机接单筛选起点
                    if (type == 858) {
                        val intent = Intent(this@PoiKeywordSearchActivity, FindOrderActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("cityCode", cityCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(858, intent)
                    }

                    //司机接单筛选终点
                    if (type == 859) {
                        val intent = Intent(this@PoiKeywordSearchActivity, FindOrderActivity::class.java)
                        intent.putExtra("address", address)
                        intent.putExtra("adcode", adCode)
                        intent.putExtra("latitude", latitude.toString())
                        intent.putExtra("longitude", longitude.toString())
                        setResult(859, intent)
                    }


                    // Reached for every type, so a type with no branch closes the screen with the
                    // default cancelled result and no extras.
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Initial fix at startup, which fills the markers and list before the user does anything.
        getCurrentLocation {
            locationSuccess(it)
        }
    }

    /**
     * Layout supplied to the base activity; its synthetic views (map_view, rlv_locations, the
     * icons and buttons) are the ones used above.
     */
    override fun getLayout(): Int = R.layout.activity_location2
}
