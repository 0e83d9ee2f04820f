/*
 * Holds the fields sent when a bus order or its departure schedule is created or updated: dates,
 * booker and rider contacts, line and seat choices, car selection lists, the fee and the schedule
 * itself. Several fields start with defaults, so an order filled only in part still carries them.
 */
package zxm.android.car.company.order.busModel;

import java.util.List;

public class BusOrderModel {
    //用车时间、预计还车时间
    public String startDate,preEndDate;
    //预定人姓名、预定人电话
    public String booker,bookerTel;
    //乘车人姓名、乘车人电话
    public String rider,riderTel;
    //线路ID
    public String busLineId;
    //座位数id
    public String seatsId;
    //最小座位数、最大
    public String minSeat="5",maxSeat=null;
    //公司品牌Id
    public String brandId;
    //车系id
    public String seriesId;
    //用车方式、用车方式id
    public String useWay,custWayId;
    /**
     * Defaults that hold when no caller sets them: orderWay 0, driveServiceType 2 and isSendSms 1.
     */
    public int orderWay=0;
    //驾驶服务类型
    public int driveServiceType=2;
    //是否发送短信(1-是 0-否)
    public int isSendSms=1;

    //费用总额、备注
    public String rentFee,remark;
    //车系、类别、套餐id列表；汽车等级id
    public List<String> carSeriesIdList,carCategoryIdList,carPackageIdList;
    public String carLevelId;
    //车型id
    public String carFormId;

    //客车模式
    public String busMod;


    //更新发车班次
    public String orderId=null,busScheduleId=null;
    /**
     * orderType defaults to 0; orderId and busScheduleId above start null, which is the
     * new-schedule case.
     */
    public int orderType=0;

    //班次日期列表
    public List<BusScheduleDaysBean> busScheduleDays;
    //客车班次
    public List<QueryScheduleDaysModel> busScheduleList;//传这个值
    //新建发车班次
    public List<BusLineTripSchedulesBean> busLineTripSchedules;//传这个值


    /**
     * Monthly day-flag entries for the schedule; month, day and state are all kept as text.
     */
    public static class BusScheduleDaysBean {
        /**
         * month : 2018-5
         * day : 000000001000000000100000
         * state : 0
         */

        public String month;
        public String day;
        public String state;
    }

    /**
     * One trip's departure window and interval for a new schedule, tied to its trip by tripId; the
     * interval is text, as in the sample 30.
     */
    public static class BusLineTripSchedulesBean {
        /**
         * interval : 30
         * startTime : 07:30
         * endTime : 10:30
         * tripId : 42e95450-fe9d-4377-8ce9-86cd8da89a87
         */

        public String interval;
        public String startTime;
        public String endTime;
        public String tripId;
    }
}
