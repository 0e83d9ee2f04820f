// Stand-in for the AMap search SDK (com.amap.api:search): POI search by keyword and city, or
// around a point, over the small place list in PlaceList instead of AMap's servers.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;

        /** The place list has no categories, so type is not used. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Places matching the keyword; with a bound, those within its radius, nearest first. */
    public void searchPOIAsyn() {
        List<PlaceList.Place> found = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.PLACES) {
            if (!p.matches(query.keyword)) continue;
            if (bound != null) {
                if (distance(p) > bound.radiusInMeters) continue;
            } else if (!p.inCity(query.city)) {
                continue;
            }
            found.add(p);
        }
        if (bound != null) found.sort((a, b) -> Double.compare(distance(a), distance(b)));
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (PlaceList.Place p : found) {
            // The SDK's Query also keeps a page number, but this stub has none, so only the first
            // pageSize matches are ever returned.
            if (pois.size() == query.pageSize) break;
            pois.add(new PoiItem(p));
        }
        PoiResult result = new PoiResult(pois);
        new Handler(Looper.getMainLooper()).post(() -> {
            // The rCode here is always the success code, even when nothing matched, whereas the
            // SDK reports an error code when a search fails.
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private double distance(PlaceList.Place p) {
        return PlaceList.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.latitude, p.longitude);
    }
}
