/*
 * Turns address strings into coordinates with AMap geocoding and opens the AMap route page to
 * drive to a destination. A single GeocodeSearch is shared: doGeocodeSearch replaces its listener
 * with one that hands the first match's LatLng to a LatLngCall. Each lookup must therefore set
 * that listener before calling getFromLocationNameAsyn. getSrartLatlon stores the result under
 * "start" in lngMap and then calls navigation, while getEndLatlon only stores "end".
 */
package zxm.android.car.driver.nav

import android.view.View

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.INaviInfoCallback
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.hjq.toast.ToastUtils

import zxm.android.car.company.order.LocationUtils
import zxm.android.car.util.LogUtil
import zxm.config.BaseApplication

class AmapNaviUtils() {
    /**
     * Built on the application context and reused by both lookups. Its listener is replaced on
     * every lookup.
     */
    val geocodeSearch = GeocodeSearch(BaseApplication.getInstance())
    
     /**
      * Only installs the listener, and the caller must send the query afterwards. Reverse-geocode
      * results are ignored.
      */
     private fun doGeocodeSearch(call: LatLngCall) {
         // 设置回调监听
         val onGeocodeSearchListener: GeocodeSearch.OnGeocodeSearchListener =
             object : GeocodeSearch.OnGeocodeSearchListener {
             override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, i: Int) {

             }

             override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
                 // Only rCode 1000 is handled. Any other code gives no toast and no callback.
                 if (rCode == 1000) {
                     if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                         && geocodeResult.getGeocodeAddressList().size > 0
                     ) {
                         // Only the first match is used. A null or empty match list shows a toast,
                         // and the callback never runs.
                         val address = geocodeResult.getGeocodeAddressList().get(0)
                         val latitude = address.getLatLonPoint().getLatitude()
                         val longititude = address.getLatLonPoint().getLongitude()

                         LogUtil.e("地理编码"+address.adcode)
                         LogUtil.e("纬度latitude"+latitude)
                         LogUtil.e("经度longititude"+longititude)

                         call.call(LatLng(latitude,longititude))
                     } else {
                         ToastUtils.show("地址名出错")
                     }
                 }
             }
         }
        geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);

   }
    
    /**
     * The address is trimmed of characters at or below a space on both ends, and the search is
     * limited to LocationUtils.mCityCode. On a match, startAdd and its coordinates are passed to
     * navigation as the destination name and point.
     */
    fun getSrartLatlon(){
        doGeocodeSearch(object : LatLngCall {
            override fun call(lng: LatLng) {
                lngMap.put("start", lng)
                navigation(startAdd,lngMap.get("start")!!)
            }
        })
        val query = GeocodeQuery(startAdd.trim { it <= ' ' }, LocationUtils.mCityCode);
        geocodeSearch.getFromLocationNameAsyn(query);
    }
    /**
     * On a match, the coordinates are only stored under "end", and no navigation is started.
     */
    private fun getEndLatlon(){
        doGeocodeSearch(object : LatLngCall {
            override fun call(lng: LatLng) {
                lngMap.put("end", lng)
            }
        })
        val query = GeocodeQuery(endAdd.trim { it <= ' ' }, LocationUtils.mCityCode);

        geocodeSearch.getFromLocationNameAsyn(query);
    }
    /**
     * Holds the "start" and "end" keys, and each successful lookup overwrites its key.
     */
    val lngMap: MutableMap<String, LatLng> = HashMap()
    var startAdd = "";
    var endAdd = "";
    /**
     * The start Poi has an empty name and null coordinates, and the waypoint list is null. Only
     * the destination is filled in, from the arguments. Built-in voice guidance is turned on, and
     * the page is opened with the application context.
     */
    fun navigation(endAdd: String,endLng: LatLng){
      val naviParams1 = AmapNaviParams(
            Poi("", null, ""),
            null,
            Poi(endAdd,endLng, ""),
            AmapNaviType.DRIVER
        )
        naviParams1.isUseInnerVoice = true
        AmapNaviPage.getInstance().showRouteActivity(
            BaseApplication.getInstance(),
            naviParams1,
            object : INaviInfoCallback {
                override fun onInitNaviFailure() {
                }

                override fun onGetNavigationText(text: String) {
                }

                override fun onLocationChange(aMapNaviLocation: AMapNaviLocation) {
                }

                // This is the only callback with behaviour: it shows a toast with the arrival
                // flag.
                override fun onArriveDestination(b: Boolean) {
                    ToastUtils.show("到达目的地后回调函数" + b);
                }

                override fun onStartNavi(i: Int) {
                }

                override fun onCalculateRouteFailure(i: Int) {
                }

                override fun onReCalculateRoute(i: Int) {
                }

                override fun onArrivedWayPoint(i: Int) {
                }

                override fun onMapTypeChanged(i: Int) {
                }

                override fun onScaleAutoChanged(b: Boolean) {
                }

                // Returning null for all three custom-view hooks supplies no custom views.
                override fun getCustomNaviView(): View? {
                    return null
                }

                override fun getCustomMiddleView(): View? {
                    return null
                }

                override fun getCustomNaviBottomView(): View? {
                    return null
                }

                override fun onNaviDirectionChanged(i: Int) {
                }

                override fun onDayAndNightModeChanged(i: Int) {
                }

                override fun onBroadcastModeChanged(i: Int) {
                }

                override fun onExitPage(i: Int) {
                }

                override fun onStrategyChanged(i: Int) {
                }

                override fun onCalculateRouteSuccess(routeIds: IntArray) {
                }

                override fun onStopSpeaking() {
                }
            },
            CustomAmapRouteActivity::class.java
        )


    }


    
     /**
      * Receives the coordinates of the first geocode match from doGeocodeSearch's listener.
      */
     interface LatLngCall{
        fun call(lng: LatLng)
    }

    
}
