/*
 * A single shared instance wraps an AMap location client. initLocation builds the client, attaches
 * the listener and starts locating; the listener copies each successful fix into the companion
 * fields and passes them to the stored Call. initLocation must run before the other methods,
 * because they dereference the client with !!.
 */
package zxm.android.car.company.order

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

class LocationUtils private constructor() {
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    var call: Call? = null

    /**
     * On a fix, errorCode 0 refreshes the companion fields, reports them, then asks stopLocation
     * to end updates.
     */
    var mLocationListener = AMapLocationListener { location ->
        Log.d("Location", "mLocationListener>>>>: ")
        if (null != location) {
            if (location.errorCode == 0) {
                //解析定位结果
                mAddress = location.address //地址
                city = location.city //城市信息
                mCityCode = location.cityCode //城市编码
                provider = location.province //定位省份
                district = location.district //定位区县

                location.country //国家信息
                description = location.description
                adCode = location.adCode //区域编码
                //参数依次为：省份   城市信息   区县信息   详细地址    城市编码     区域编码     经度     纬度
                longitude = location.longitude.toString()
                latitude = location.latitude.toString()
                // The argument order matches the Call interface; longitude goes to centerX and
                // latitude to centerY.
                call?.call(provider, city, district, mAddress, mCityCode, adCode, "" + longitude, "" + latitude)
                Log.d("Location", "aMapLocation.getAddress(): " + location.address + "坐标" + location.latitude)
                stopLocation()
            } else {
                //定位失败时，ErrCode为错误码，errInfo为错误信息
                Log.e("AmapError", "location Error, ErrCode:" + location.errorCode + ", errInfo:" + location.errorInfo)
                // On failure nothing is refreshed, so the callback gets the previous fix's values,
                // or empty strings if no fix has arrived yet, and locating is not stopped.
                call?.call(provider, city, district, mAddress, mCityCode, adCode, "" + longitude, "" + latitude)
            }
        }
    }

    fun initLocation(context: Context) {
        //初始化client
        mLocationClient = AMapLocationClient(context)
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption!!.setMockEnable(false)

        //设置定位场景为交通出行模式
        mLocationOption!!.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport)
        if (null != mLocationClient) {
            mLocationClient!!.setLocationOption(mLocationOption)
            // Stopping before starting restarts a client that may already be running, so it picks
            // up the options just set.
            mLocationClient!!.stopLocation()
            mLocationClient!!.startLocation()
        }

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationClient!!.setLocationOption(mLocationOption)
    }

    fun startLocation() {
        mLocationClient!!.startLocation()
    }

    /**
     * The callback is kept in the call field and serves every later fix, until another call
     * replaces it.
     */
    fun startLocation(call: Call?) {
        this.call = call
        mLocationClient!!.startLocation()
    }

    fun stopLocation() {
        // Locating is stopped only after a fix has stored a province; while provider is empty,
        // updates keep coming.
        if (!TextUtils.isEmpty(provider)) mLocationClient!!.stopLocation()
    }

    fun onDestroy() {
        mLocationClient!!.onDestroy()
    }

    interface Call {
        /**
         * Every argument is a String; coordinates arrive as Double.toString text, for example
         * 116.39.
         */
        fun call(provider: String?, city: String?, district: String?, address: String?, cityCode: String?, adCode: String?, centerX: String?, centerY: String?)
    }

    companion object {
        /**
         * The instance is created eagerly, and the private constructor leaves this the only one.
         */
        val instance = LocationUtils()
        var provider = ""
        var city = ""
        var district = ""
        var adCode = ""
        var longitude = ""
        var latitude = ""
        var mCityCode = ""
        var mAddress = ""
        var description = ""
    }


}
