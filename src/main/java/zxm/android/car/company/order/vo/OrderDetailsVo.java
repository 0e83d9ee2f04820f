/*
 * Holds one order's details: booking contact, addresses with coordinates and area codes, dates,
 * car choice, driver, fees and limits, a bus-line entry and fee items. Every private field has a
 * get/set pair that only reads or assigns. Public fields have no accessors, apart from seatsId.
 * When copying values, both access styles have to be handled. int fields default to 0, and Strings
 * and lists default to null until set.
 */
package zxm.android.car.company.order.vo;

import java.util.List;

import zxm.android.car.company.cardispatch.vo.FeeTemplateVo;
import zxm.android.car.company.order.busModel.BusOrderDetailsModel;

public class OrderDetailsVo {
    private String approveDoc;
    private String booker;
    private String bookerTel;
    private int carLevel;
    private int carPickType;
    private int custWayId;
    private String endAddr;
    /**
     * Coordinates are kept as Strings, so callers must parse them before any arithmetic, and an
     * unset value is null.
     */
    private String endLongitude;
    private String endLatitude;
    private String flightNum;
    private int hasDriver;
    private String orderId;
    /**
     * endDate is public with no accessor, while startDate and preEndDate are private behind
     * getters and setters.
     */
    public String endDate;
    private int orderType;
    private String preEndDate;
    private String remark;
    /**
     * seriesId is an int here while carSeriesId below is a String, so moving a value between them
     * needs conversion.
     */
    private int seriesId;
    private String seriesName;
    private String startAddr;
    private String startLongitude;
    private String startLatitude;
    private String startDate;
    private int state;
    private String timePeriod;
    private String travelDetail;
    private int useWay;
    private String wayName;
    private String brandId;
    private String brandName;
    /**
     * Public, and also reached through getseatsId/setseatsId, so both paths read and write this
     * same field.
     */
    public String seatsId;
    public String seatStr;
    /**
     * carLevelId is an int here but a String in OrdersVo and QueryOrderInfoVo; carLevel above is
     * stored separately.
     */
    public int carLevelId;
    public String carCategoryId;
    public String carCategoryName;
    public String carSeriesId;
    public String carSeriesName;
    public String carPackageId;
    public String carPackageName;
    public String carLicense;
    /**
     * Seat bounds are Strings here but ints in OrdersVo, so moving them between the two needs
     * parsing.
     */
    public String maxSeat;
    public String minSeat;
    public String preCarId;
    public String preCarLicense;
    public String preDriver;
    public String preDriverId;
    public String rider;
    public String riderTel;
    public int driveServiceType;
    public int isSendSms;
    public int priceType;
    public int isLimitKilo;
    public String rentFee;
    public String pickFee;
    public String maxTime;
    public String maxKilo;
    /**
     * carFormId is an int here but a String in QueryOrderInfoVo.
     */
    public int carFormId;
    public String driver;

    private String startAddrAdCode;
    private String endAddrAdCode;
    public int hasTask;
    /**
     * Nested type from the bus order model, null unless assigned.
     */
    public BusOrderDetailsModel.OrderBusLineBean orderBusLine;
    /**
     * Fee items use FeeTemplateVo here, unlike NewTaskDetailsVo, whose itemDefineList holds its
     * own ItemDefineListBean entries.
     */
    public List<FeeTemplateVo> itemDefineList;
    /**
     * One declaration gives three independent list fields, each null until assigned and
     * unconnected to the single-id fields above.
     */
    public List<String> carSeriesIdList, carCategoryIdList, carPackageIdList;

    /**
     * Returns the stored String without parsing or checking; the setter below stores whatever it
     * is given, null included.
     */
    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndAddrAdCode() {
        return endAddrAdCode;
    }

    public void setEndAddrAdCode(String endAddrAdCode) {
        this.endAddrAdCode = endAddrAdCode;
    }

    public String getStartAddrAdCode() {
        return startAddrAdCode;
    }

    public void setStartAddrAdCode(String startAddrAdCode) {
        this.startAddrAdCode = startAddrAdCode;
    }

    /**
     * Spelled with a lowercase s after get/set, unlike the other accessors, so code calling it by
     * name must use this exact spelling.
     */
    public String getseatsId() {
        return seatsId;
    }

    public void setseatsId(String seatsId) {
        this.seatsId = seatsId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getApproveDoc() {
        return approveDoc;
    }

    public void setApproveDoc(String approveDoc) {
        this.approveDoc = approveDoc;
    }

    public String getBooker() {
        return booker;
    }

    public void setBooker(String booker) {
        this.booker = booker;
    }

    public String getBookerTel() {
        return bookerTel;
    }

    public void setBookerTel(String bookerTel) {
        this.bookerTel = bookerTel;
    }

    /**
     * Returns 0 when the level was never set, since an int field cannot be null.
     */
    public int getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(int carLevel) {
        this.carLevel = carLevel;
    }

    public int getCarPickType() {
        return carPickType;
    }

    public void setCarPickType(int carPickType) {
        this.carPickType = carPickType;
    }

    public int getCustWayId() {
        return custWayId;
    }

    public void setCustWayId(int custWayId) {
        this.custWayId = custWayId;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    /**
     * hasDriver is an int flag, so an unset value reads as 0.
     */
    public int getHasDriver() {
        return hasDriver;
    }

    public void setHasDriver(int hasDriver) {
        this.hasDriver = hasDriver;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * state is an int and reads 0 when unset, so 0 cannot be told apart from a missing value.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getTravelDetail() {
        return travelDetail;
    }

    public void setTravelDetail(String travelDetail) {
        this.travelDetail = travelDetail;
    }

    /**
     * useWay is an int in OrdersVo, QueryOrderInfoVo and NewTaskDetailsVo as well.
     */
    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    /**
     * wayName is a plain String with no link kept to custWayId; setting one leaves the other
     * unchanged.
     */
    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }
}
