// Stand-in for the AMap search SDK (com.amap.api:search): one administrative area.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String adcode;
    private final String name;
    private final LatLonPoint center;
    private final String level;

    DistrictItem(String adcode, String name, LatLonPoint center, String level) {
        this.adcode = adcode;
        this.name = name;
        this.center = center;
        this.level = level;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    public String getLevel() {
        return level;
    }
}
