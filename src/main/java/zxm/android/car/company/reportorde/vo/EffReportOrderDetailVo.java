/*
 * Holds the detail of an order being reported as public mutable fields: settings as ints; customer
 * route, driver, vehicle, dates and addresses as strings; limits as doubles; and the travel
 * records. Each record keeps its addresses, times, mileages and overruns as strings, file id lists
 * for start and end images, and fee items with id, name, unit and value.
 */
package zxm.android.car.company.reportorde.vo;

import java.util.List;

/**
 * 报账订单详情（普通订单）
 */
public class EffReportOrderDetailVo {
    public int useWay;
    public int dzType;
    public int priceType;
    public String taskId;
    public String custWayName;
    public String driver;
    public String carLicense;
    public String pickDriver;//接车司机
    public String sendDriver;//送车司机
    public String startDate;
    public String endDate;
    public String preEndDate;
    public String timePeriod;
    public String rentFee;
    /**
     * With maxTime, these are the only doubles here, and both hold 0.0 until set.
     */
    public double maxKilo;
    public double maxTime;
    public String startAddr;
    public String endAddr;
    public List<String> travelDateList;
    public List<FeeReportTravelVOListBean> feeReportTravelVOList;

    public static class FeeReportTravelVOListBean {
        public String travelRecordId;
        public String travelDate;
        public String startAddr;
        public String endAddr;
        public String startTime;
        public String endTime;
        public String startMileage;
        public String endMileage;
        public String overTime;
        public String overKilo;
        public String travelDetail;
        public List<String> beginTravelImageFileIdList;
        public List<String> endTravelImageFileIdList;
        public List<FeeItemDetailVOListBean> feeItemDetailVOList;

        public static class FeeItemDetailVOListBean {
            public String itemId;
            public String itemName;
            public String itemUnit;
            public String itemValue;
        }
    }
}
