// Stand-in for the AMap location SDK (com.amap.api:location). The device is not asked: each
// startLocation() reports one fix on the main thread, at the position given by the system
// properties amap.location.latitude / amap.location.longitude (default: Tianhe, Guangzhou), with
// province, city, district, codes and address of the nearest place in the search stand-in's
// place list.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (listener == null) return;
        double lat = Double.parseDouble(System.getProperty("amap.location.latitude", "23.132191"));
        double lng = Double.parseDouble(System.getProperty("amap.location.longitude", "113.327290"));
        PlaceList.Place p = PlaceList.nearest(lat, lng);
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setCountry("中国");
        location.setProvince(p.province);
        location.setCity(p.city);
        location.setDistrict(p.district);
        location.setCityCode(p.cityCode);
        location.setAdCode(p.adcode);
        location.setAddress(p.province + (p.province.equals(p.city) ? "" : p.city) + p.district + p.address);
        location.setPoiName(p.name);
        location.setDescription("在" + p.name + "附近");
        listener.onLocationChanged(location);
    }
}
