/*
 * Holds the data for a bus line being created: the line name and direction, each trip's start and
 * end points with codes and coordinates, and the waypoints each trip passes. It is plain public
 * fields with no logic; lineId starts null, and the one constructor, on LocationsBean, fills a
 * waypoint in a single call.
 */
package zxm.android.car.company.order.busModel;

import java.util.List;

public class AddBusLineModel {

    //线路ID
    public String lineId = null;
    //线路名
    public String name;
    //去程、返程：1-去程 2-返程
    public int type;
    //行程信息
    public List<TripsBean> trips;

    /**
     * One trip of the line; its own type uses the same 1 and 2 codes as the line's type.
     */
    public static class TripsBean {
        //上车地点代码
        public String startCode;
        //上车地点中文
        public String startAddr;
        //上车地点经度
        public String startLongitude;
        //上车地点纬度
        public String startLatitude;
        //下车地点中文
        public String endAddr;
        //下车地点经度
        public String endLongitude;
        //下车地点代码
        public String endCode;
        //下车地点纬度
        public String endLatitude;
        //去程、返程：1-去程 2-返程
        public int type;
        //途经点，城市编码；路线经由
        public List<LocationsBean> locations;
    }

    /**
     * A waypoint, with coordinates kept as text rather than numbers.
     */
    public static class LocationsBean {
        //路线经由名称
        public String name;
        //路线经由编码
        public String addCode;
        //路线经由经度
        public String longitude;
        //路线经由纬度
        public String latitude;

        /**
         * Arguments come latitude first, then longitude, which is the reverse of the field order
         * above; swapping them silently misplaces the point.
         */
        public LocationsBean(String latitude, String longitude, String name, String addCode) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
            this.addCode = addCode;
        }
    }


}
