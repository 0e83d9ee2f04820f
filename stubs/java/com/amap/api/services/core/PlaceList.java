// Stand-in for the AMap search SDK (com.amap.api:search): the small place list that the search,
// geocode and location stand-ins answer from, in place of AMap's servers.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlaceList {

    public static final class Place {
        public final String id, name, address, province, city, district, adcode, cityCode;
        public final double latitude, longitude;

        Place(String id, String name, String address, String province, String city, String district,
              String adcode, String cityCode, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
            this.cityCode = cityCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public LatLonPoint point() {
            return new LatLonPoint(latitude, longitude);
        }

        /** City given as name ("广州", "广州市"), city code ("020") or adcode ("440100", "440106"). */
        public boolean inCity(String c) {
            if (c == null || c.isEmpty()) return true;
            if (city.startsWith(c) || c.startsWith(city) || cityCode.equals(c)) return true;
            if (c.length() != 6) return false;
            if (c.endsWith("0000")) return adcode.startsWith(c.substring(0, 2));
            if (c.endsWith("00")) return adcode.startsWith(c.substring(0, 4));
            return adcode.equals(c);
        }

        public boolean matches(String keyword) {
            if (keyword == null || keyword.isEmpty()) return true;
            return name.contains(keyword) || address.contains(keyword) || district.contains(keyword);
        }
    }

    /** An administrative area (level "city" or "district") with the mean position of its places. */
    public static final class Area {
        public final String name, adcode, cityCode, level;
        public double latitude, longitude;
        int count;

        Area(String name, String adcode, String cityCode, String level) {
            this.name = name;
            this.adcode = adcode;
            this.cityCode = cityCode;
            this.level = level;
        }
    }

    public static final List<Place> PLACES = new ArrayList<>();
    public static final List<Area> AREAS = new ArrayList<>();

    private static void add(String name, String address, String province, String city, String district,
                            String adcode, String cityCode, double lat, double lng) {
        PLACES.add(new Place("B0" + (1000 + PLACES.size()), name, address, province, city, district,
                adcode, cityCode, lat, lng));
    }

    static {
        add("广州塔", "阅江西路222号", "广东省", "广州市", "海珠区", "440105", "020", 23.106414, 113.324553);
        add("天河城", "天河路208号", "广东省", "广州市", "天河区", "440106", "020", 23.132191, 113.327290);
        add("广州东站", "东站路1号", "广东省", "广州市", "天河区", "440106", "020", 23.150769, 113.325231);
        add("北京路步行街", "北京路", "广东省", "广州市", "越秀区", "440104", "020", 23.125264, 113.269101);
        add("广州白云国际机场", "机场路", "广东省", "广州市", "白云区", "440111", "020", 23.392436, 113.298786);
        add("广州科学城", "科学大道", "广东省", "广州市", "黄埔区", "440112", "020", 23.165747, 113.436099);
        add("广州南站", "南站北路", "广东省", "广州市", "番禺区", "440113", "020", 22.989142, 113.269585);
        add("深圳北站", "致远中路28号", "广东省", "深圳市", "龙华区", "440309", "0755", 22.609725, 114.029113);
        add("世界之窗", "深南大道9037号", "广东省", "深圳市", "南山区", "440305", "0755", 22.536388, 113.973129);
        add("深圳湾公园", "滨海大道", "广东省", "深圳市", "南山区", "440305", "0755", 22.511512, 113.953079);
        add("华强北", "华强北路", "广东省", "深圳市", "福田区", "440304", "0755", 22.546471, 114.085357);
        add("深圳宝安国际机场", "机场路", "广东省", "深圳市", "宝安区", "440306", "0755", 22.639258, 113.810664);
        add("天安门广场", "东长安街", "北京市", "北京市", "东城区", "110101", "010", 39.903182, 116.397755);
        add("北京南站", "永外大街车站路12号", "北京市", "北京市", "丰台区", "110106", "010", 39.865246, 116.378517);
        add("中关村", "中关村大街", "北京市", "北京市", "海淀区", "110108", "010", 39.983424, 116.316470);
        add("三里屯太古里", "三里屯路19号", "北京市", "北京市", "朝阳区", "110105", "010", 39.935570, 116.454637);
        add("北京首都国际机场", "机场路", "北京市", "北京市", "顺义区", "110113", "010", 40.080111, 116.603039);
        add("东方明珠", "世纪大道1号", "上海市", "上海市", "浦东新区", "310115", "021", 31.239703, 121.499718);
        add("外滩", "中山东一路", "上海市", "上海市", "黄浦区", "310101", "021", 31.240018, 121.490317);
        add("南京路步行街", "南京东路", "上海市", "上海市", "黄浦区", "310101", "021", 31.235504, 121.475024);
        add("上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", "310112", "021", 31.194098, 121.320379);
        add("上海浦东国际机场", "机场大道", "上海市", "上海市", "浦东新区", "310115", "021", 31.143378, 121.805214);

        Map<String, Area> areas = new LinkedHashMap<>();
        for (Place p : PLACES) {
            String cityAdcode = p.adcode.substring(0, 4) + "00";
            if (p.province.equals(p.city)) cityAdcode = p.adcode.substring(0, 2) + "0000";
            area(areas, p.city, cityAdcode, p.cityCode, "city", p);
            area(areas, p.district, p.adcode, p.cityCode, "district", p);
        }
        for (Area a : areas.values()) {
            a.latitude /= a.count;
            a.longitude /= a.count;
            AREAS.add(a);
        }
    }

    private static void area(Map<String, Area> areas, String name, String adcode, String cityCode, String level, Place p) {
        Area a = areas.get(adcode);
        if (a == null) {
            a = new Area(name, adcode, cityCode, level);
            areas.put(adcode, a);
        }
        a.latitude += p.latitude;
        a.longitude += p.longitude;
        a.count++;
    }

    /** Distance in meters (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = distance(lat, lng, p.latitude, p.longitude);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    private PlaceList() {
    }
}
