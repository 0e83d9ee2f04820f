/*
 * Plain public-field holder for one order's bill: customer, rider and phone, date range, car,
 * driver, addresses, and total and pick-up fees kept as strings. Bus orders also fill orderBusLine
 * and the month lists.
 */
package zxm.android.car.company.bill.dto;

import java.util.List;

import zxm.android.car.company.bill.vo.BusTimeVo;
import zxm.android.car.company.order.busModel.BusLineMode;

/**
 * queryFeeDetail: one order's bill with its fees per travel date, and for a bus order its line
 * and running days per month.
 */
public class CtBillDeatailsModel2 {
    public String orderId;
    public String totalFee;
    public String custWayName;
    public String rider;
    public String riderTel;
    public String startDate;
    public String endDate;
    public String preEndDate;
    public String timePeriod;
    //用车方式：1，散租，2，班车，3，单接送，4，长租，5，顺风车；6,套单车
    public int useWay;
    public String peerWayName;
    public String driver;
    public String carLicense;
    public String startAddr;
    public String endAddr;
    public String pickFee;
    public List<String> travelDateList;
    public List<SegFeeDetailVOListBean> segFeeDetailVOList;
    public BusLineMode orderBusLine;
    public List<String> monthsList;
    public List<BusTimeVo> months;

    /**
     * One travelled date's segment; times, overtime and start, end and over mileage are all
     * strings, so any arithmetic needs parsing first.
     */
    public static class SegFeeDetailVOListBean {
        public String travelDate;
        public String startTime;
        public String endTime;
        public String overTime;
        public String startAddr;
        public String endAddr;
        public String travelDetail;
        public String startMileage;
        public String endMileage;
        public String overMileage;
        /**
         * Reuses CtBillDeatailsModel's nested item type, so each fee's name, value and unit stay
         * strings.
         */
        public List<CtBillDeatailsModel.FeeItemDetailVOListBean> feeItemDetailVOList;
    }
}
