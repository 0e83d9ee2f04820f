// Stand-in for the AMap search SDK (com.amap.api:search): finds the cities and districts of the
// small place list (PlaceList) whose names start with the keyword ("广州" finds 广州市), instead of
// asking AMap's servers. An area's centre is the mean position of its places.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public DistrictSearchQuery getQuery() {
        return query;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        String keyword = query == null || query.getKeywords() == null ? "" : query.getKeywords().trim();
        ArrayList<DistrictItem> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (PlaceList.Area a : PlaceList.AREAS) {
                if (a.name.startsWith(keyword)) {
                    found.add(new DistrictItem(a.adcode, a.name, new LatLonPoint(a.latitude, a.longitude), a.level));
                }
            }
        }
        DistrictResult result = new DistrictResult(found);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onDistrictSearched(result);
        });
    }
}
