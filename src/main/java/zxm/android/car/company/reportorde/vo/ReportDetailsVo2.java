/*
 * Holds a reconciliation statement's detail as public fields: order, month and use mode, customer
 * route, reporting user and phone, vehicle, driver, rent fee, dates, approval nodes and travel
 * records. Each record carries addresses, times, mileages, overruns, image id lists and image
 * lists for start and end, and fee items with id, name, unit and value.
 */
package zxm.android.car.company.reportorde.vo;

import java.util.List;

import zxm.android.car.model.NodeListBean;

/**
 * 对账单详情
 */
public class ReportDetailsVo2 {
    /**
     * orderId, reportMonth and rentFee start as empty strings rather than null, while every other
     * reference field starts null.
     */
    public String orderId = "";
    public int useWay;
    public int driveServiceType;
    public String reportMonth = "";
    public String custWayName;
    public String reportUserName;
    public String reportUserTel;
    public String carLicense;
    public String driver;
    public String rentFee = "";
    public String startDate;
    public String endDate;
    public List<String> travelDateList;
    public List<NodeListBean> nodeList;
    public List<FeeReportTravelVOListBean> feeReportTravelVOList;

    public static class FeeReportTravelVOListBean {
        public String travelDate;
        public String startAddr;
        public String endAddr;
        public String startTime;
        public String endTime;
        public String startMileage;
        public String endMileage;
        public String overTime;
        public String overMileage;
        public String overKilo;
        public String travelDetail;
        public List<String> beginTravelImageFileIdList;
        public List<String> endTravelImageFileIdList;
        public List<String> travelImgList;
        public List<String> endTravelImgList;
        public List<FeeItemDetailVOListBean> feeItemDetailVOList;

        public static class FeeItemDetailVOListBean {
            public String itemId;
            public String itemName;
            public String itemUnit;
            public String itemValue;
        }
    }
}
