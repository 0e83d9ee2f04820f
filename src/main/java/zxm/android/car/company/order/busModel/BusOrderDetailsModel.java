/*
 * Holds a bus order as the detail screen receives it: booking, rider, car, seat and fee fields at
 * the top level, then the line attached to the order, its trips and each trip's waypoints as
 * nested lists. Every field is public and there is no logic, so values stay exactly as set. Most
 * numbers, dates and flags are kept as strings; isSendSms and taskCount are the int exceptions,
 * which matters when comparing or converting them.
 */
package zxm.android.car.company.order.busModel;

import java.util.List;

public class BusOrderDetailsModel {


    /**
     * orderId : 98ca89ab-d13f-4da4-ad6a-4a455171d141
     * busLineId : 5800f6dc-c507-4e0b-8352-af3efef492e3
     * preEndDate : 2018-1-17 23:59:59
     * startDate : 2018-1-17 00:00:00
     * remark : 接送学生
     * rentFee : 43000.00
     * state : 1
     * hasTask : 0
     * orderBusLine : {"lineId":"afa1b190-ee4a-4e63-898d-481bba984069","wayId":"55d9583c-f186-4bb6-8dd8-61f615c12bbd","name":"上车","type":1,"createTime":"2018-01-12 20:41:25","trips":[{"tripId":"734c67ed-eafd-4492-ac71-05c5e632a0bb","lineId":"afa1b190-ee4a-4e63-898d-481bba984069","type":1,"startCode":"","startAddr":"中山西路","startLongitude":"106.549390609568","endTime":"19:00","startTime":"08:00","endAddr":"宜安路","startLatitude":"29.5663315192963","endCode":"","samples":["2018-01-17 08:00:00","2018-01-17 09:00:00","2018-01-17 10:00:00","2018-01-17 11:00:00","2018-01-17 12:00:00","2018-01-17 13:00:00","2018-01-17 14:00:00","2018-01-17 15:00:00","2018-01-17 16:00:00","2018-01-17 17:00:00","2018-01-17 18:00:00","2018-01-17 19:00:00"],"description":"从8时到19时","endLongitude":"106.556913450148","interval":"60","endLatitude":"29.5667503312693","locations":[{"longitude":"106.549390609777","sequence":1,"latitude":"29.5661707033501","locationId":"2a85e8de-37f0-43a8-86d0-292a229f2acc","addCode":"5604","name":"大学城南路"}]}]}
     */
    public String preEndDate;
    /**
     * startDate and preEndDate are date-time text, as in the 2018-1-17 00:00:00 sample, not
     * timestamps; DateUtil.date2TimeStamp turns them into seconds when given a matching pattern.
     */
    public String startDate;
    public String remark;
    /**
     * The fee stays as text with two decimals, as in the sample 43000.00, so any arithmetic needs
     * it parsed first.
     */
    public String rentFee;
    /**
     * state and hasTask are numeric codes held as strings, so compare them with equals rather than
     * ==.
     */
    public String state;
    public String hasTask;
    /**
     * The nested line copy carries the trips, times and waypoints; busLineId below holds only the
     * line's id.
     */
    public OrderBusLineBean orderBusLine;
    public String orderId;
    public String busLineId;
    public String trId;
    /**
     * An int, unlike the string flags around it; BusOrderModel uses 1 for sending and 0 for not.
     */
    public int isSendSms;
    public String seatStr;
    public String booker;
    public String bookerTel;
    public String rider;
    public String riderTel;
    public String carFormId;
    public String busMod;
    public String orderType;
    public String driveServiceType;
    /**
     * A count held as an int, while the order's other numbers stay strings.
     */
    public int taskCount;
    /**
     * Three id lists, for car categories, packages and series, sit beside the single-value
     * carCategoryId, carPackageId and carSeriesId fields further down.
     */
    public List<String> carCategoryIdList;
    public List<String> carPackageIdList;
    public List<String> carSeriesIdList;
    public String carLevelId;
    public String busScheduleId;
    public String seatsId;
    public String useWay;
    public String maxSeat;
    public String minSeat;
    public String custWayId;
    public String carCategoryId;
    public String carPackageId;
    public String carSeriesId;
    /**
     * Display names paired with the single category, package and series ids above.
     */
    public String carCategoryName;
    public String carPackageName;
    public String carSeriesName;
    public String wayName;
    public String seriesId;
    public String seriesName;
    public String brandId;

    /**
     * The line stored with the order; its fields mirror BuslineDetailModel, while its trips also
     * carry time windows and intervals.
     */
    public static class OrderBusLineBean {
        /**
         * lineId : afa1b190-ee4a-4e63-898d-481bba984069
         * wayId : 55d9583c-f186-4bb6-8dd8-61f615c12bbd
         * name : 上车
         * type : 1
         * createTime : 2018-01-12 20:41:25
         * trips : [{"tripId":"734c67ed-eafd-4492-ac71-05c5e632a0bb","lineId":"afa1b190-ee4a-4e63-898d-481bba984069","type":1,"startCode":"","startAddr":"中山西路","startLongitude":"106.549390609568","endTime":"19:00","startTime":"08:00","endAddr":"宜安路","startLatitude":"29.5663315192963","endCode":"","samples":["2018-01-17 08:00:00","2018-01-17 09:00:00","2018-01-17 10:00:00","2018-01-17 11:00:00","2018-01-17 12:00:00","2018-01-17 13:00:00","2018-01-17 14:00:00","2018-01-17 15:00:00","2018-01-17 16:00:00","2018-01-17 17:00:00","2018-01-17 18:00:00","2018-01-17 19:00:00"],"description":"从8时到19时","endLongitude":"106.556913450148","interval":"60","endLatitude":"29.5667503312693","locations":[{"longitude":"106.549390609777","sequence":1,"latitude":"29.5661707033501","locationId":"2a85e8de-37f0-43a8-86d0-292a229f2acc","addCode":"5604","name":"大学城南路"}]}]
         */

        public String lineId;
        public String wayId;
        public String name;
        public int type;
        public String creator;
        public String createTime;
        public List<TripsBean> trips;


    }

    /**
     * One direction of the line: start and end addresses with codes and coordinates, a daily time
     * window, an interval and the waypoints between.
     */
    public static class TripsBean {
        /**
         * tripId : 734c67ed-eafd-4492-ac71-05c5e632a0bb
         * lineId : afa1b190-ee4a-4e63-898d-481bba984069
         * type : 1
         * startCode :
         * startAddr : 中山西路
         * startLongitude : 106.549390609568
         * endTime : 19:00
         * startTime : 08:00
         * endAddr : 宜安路
         * endCode :
         * description : 从8时到19时
         * endLongitude : 106.556913450148
         * interval : 60
         * endLatitude : 29.5667503312693
         * locations : [{"longitude":"106.549390609777","sequence":1,"latitude":"29.5661707033501","locationId":"2a85e8de-37f0-43a8-86d0-292a229f2acc","addCode":"5604","name":"大学城南路"}]
         */

        public String tripId;
        public String lineId;
        public int type;
        public String startCode;
        public String startAddr;
        public String startLongitude;
        public String endTime;
        public String startTime;
        public String endAddr;
        public String endCode;
        public String description;
        public String endLongitude;
        /**
         * Minutes between departures, as text. With startTime 08:00, endTime 19:00 and interval
         * 60, the sample lists twelve departures, from 08:00 through 19:00 inclusive.
         */
        public String interval;
        public String endLatitude;
        /**
         * Stops passed between the start and end address, in the order given by each entry's
         * sequence.
         */
        public List<LocationsBean> locations;


    }

    /**
     * A stop on the trip; sequence is kept as text although the sample sends the number 1.
     */
    public static class LocationsBean {
        /**
         * longitude : 106.549390609777
         * sequence : 1
         * latitude : 29.5661707033501
         * locationId : 2a85e8de-37f0-43a8-86d0-292a229f2acc
         * addCode : 5604
         * name : 大学城南路
         */

        public String longitude;
        public String sequence;
        public String latitude;
        public String locationId;
        public String addCode;
        public String name;

    }
}
