// Stand-in for the AMap search SDK (com.amap.api:search): the addresses a geocode query matched.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> geocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
