// Stand-in for the AMap search SDK (com.amap.api:search): geocoding over the small place list in
// PlaceList instead of AMap's servers. An address matches a place whose name or street it contains
// (or that contains it); failing that, the district or city it names gives that area's centre.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.locationName == null ? "" : query.locationName;
        List<GeocodeAddress> found = new ArrayList<>();
        if (!name.isEmpty()) {
            for (PlaceList.Place p : PlaceList.PLACES) {
                if (!p.inCity(query.city)) continue;
                if (name.contains(p.name) || name.contains(p.address) || p.name.contains(name) || p.address.contains(name)) {
                    found.add(new GeocodeAddress(p.point(), p.adcode));
                }
            }
            if (found.isEmpty()) {
                PlaceList.Area best = null;
                for (PlaceList.Area a : PlaceList.AREAS) {
                    if (name.contains(a.name) && (best == null || "district".equals(a.level))) best = a;
                }
                if (best != null) found.add(new GeocodeAddress(new LatLonPoint(best.latitude, best.longitude), best.adcode));
            }
        }
        GeocodeResult result = new GeocodeResult(found);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
