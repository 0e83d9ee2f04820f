// Stand-in for the AMap search SDK (com.amap.api:search): one place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String cityCode;
    private final String adCode;

    /**
     * The SDK's PoiItem constructor takes an id, a point, a title and a snippet; this stub builds
     * every field from a PlaceList.Place instead.
     */
    public PoiItem(PlaceList.Place p) {
        poiId = p.id;
        latLonPoint = p.point();
        title = p.name;
        snippet = p.address;
        provinceName = p.province;
        cityName = p.city;
        cityCode = p.cityCode;
        adCode = p.adcode;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public String toString() {
        return title;
    }
}
