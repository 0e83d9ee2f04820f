/*
 * Holds a bus line's detail: its id, route id, name, direction and creator, then each trip's start
 * and end points and the waypoints along it. It is plain public fields with no logic, and every
 * coordinate and code is kept as a string.
 */
package zxm.android.car.company.order.busModel;

import java.util.List;

public class BuslineDetailModel {

    /**
     * lineId : afa1b190-ee4a-4e63-898d-481bba984069
     * wayId : 55d9583c-f186-4bb6-8dd8-61f615c12bbd
     * name : 上车
     * type : 1
     * createTime : 2018-1-12 20:41:25
     * trips : [{"tripId":"734c67ed-eafd-4492-ac71-05c5e632a0bb","lineId":"afa1b190-ee4a-4e63-898d-481bba984069","type":1,"startCode":"","startAddr":"中山西路","startLongitude":"106.549390609568","startLatitude":"29.5663315192963","endCode":"","endAddr":"宜安路","endLongitude":"106.556913450148","endLatitude":"29.5667503312693","description":"从8时到19时","locations":[{"locationId":"2a85e8de-37f0-43a8-86d0-292a229f2acc","sequence":1,"addCode":"5604","name":"大学城南路","longitude":"106.549390609777","latitude":"29.5661707033501","tripId":"734c67ed-eafd-4492-ac71-05c5e632a0bb"}]}]
     */

    public String lineId;
    /**
     * Id of the route the line belongs to, next to the line's own lineId.
     */
    public String wayId;
    public String name;
    public int type;
    /**
     * Creator is not in the sample response, so a maintainer cannot rely on it being present.
     */
    public String creator;
    public String createTime;
    /**
     * One entry per trip; the sample has a single trip of type 1.
     */
    public List<TripsBean> trips;

    /**
     * Start and end points with codes and coordinates, unlike the order-detail trip type, which
     * has no start latitude but adds times and an interval; a start or end code can be an empty
     * string, as in the sample.
     */
    public static class TripsBean {
        /**
         * tripId : 734c67ed-eafd-4492-ac71-05c5e632a0bb
         * lineId : afa1b190-ee4a-4e63-898d-481bba984069
         * type : 1
         * startCode :
         * startAddr : 中山西路
         * startLongitude : 106.549390609568
         * startLatitude : 29.5663315192963
         * endCode :
         * endAddr : 宜安路
         * endLongitude : 106.556913450148
         * endLatitude : 29.5667503312693
         * description : 从8时到19时
         * locations : [{"locationId":"2a85e8de-37f0-43a8-86d0-292a229f2acc","sequence":1,"addCode":"5604","name":"大学城南路","longitude":"106.549390609777","latitude":"29.5661707033501","tripId":"734c67ed-eafd-4492-ac71-05c5e632a0bb"}]
         */

        public String tripId;
        public String lineId;
        public int type;
        public String startCode;
        public String startAddr;
        public String startLongitude;
        public String startLatitude;
        public String endCode;
        public String endAddr;
        public String endLongitude;
        public String endLatitude;
        public String description;
        public List<LocationsBean> locations;
    }

    /**
     * A waypoint that also records the tripId of the trip that owns it, so it can be matched back
     * without its parent.
     */
    public static class LocationsBean {
        /**
         * locationId : 2a85e8de-37f0-43a8-86d0-292a229f2acc
         * sequence : 1
         * addCode : 5604
         * name : 大学城南路
         * longitude : 106.549390609777
         * latitude : 29.5661707033501
         * tripId : 734c67ed-eafd-4492-ac71-05c5e632a0bb
         */

        public String locationId;
        /**
         * Position of the waypoint within the trip, held as text; text ordering puts "10" before
         * "2", so any numeric ordering needs it parsed.
         */
        public String sequence;
        public String addCode;
        public String name;
        public String longitude;
        public String latitude;
        public String tripId;
    }
}
