/*
 * Holds one order row: booking contact, customer, addresses, dates, counts, vehicle and driver
 * text, fees and bus-line fields. Each private field has a get/set pair that only reads or
 * assigns. Public fields have no accessors, except seatsId and isDeal. int fields default to 0 and
 * references to null until set.
 */
package zxm.android.car.company.order.vo;

import java.util.List;

public class OrdersVo {
    private String booker;
    private String bookerTel;
    /**
     * carCount and taskCount are separate ints, and nothing here checks one against the other.
     */
    private int carCount;
    private String custDetailName;
    private String custWayName;
    private String endAddr;
    private String endDate;
    private String orderId;
    private String preEndDate;
    private String startAddr;
    private String startDate;
    private int state;
    private String travelDetail;
    private String travelInfo;
    private int useWay;
    private int taskCount;
    private int driveServiceType;
    /**
     * userCarPeriod and timePeriod are separate Strings, so setting one leaves the other
     * unchanged.
     */
    private String userCarPeriod;
    private String preCarLicense;
    private String preCarSeries;
    /**
     * Public, yet also reached via getseatsId/setseatsId, which read and write this same field.
     */
    public String seatsId;
    private String timePeriod;
    private String wayName;
    public String carCategoryName;
    public String carSeriesName;
    public String carPackageName;
    public String remark;
    public String rentFee;
    public String preDriver;
    public String preDriverId;
    public String preCarId;
    /**
     * isDeal is public and also has getIsDeal/setIsDeal, so both paths share one value.
     */
    public int isDeal;
    public int pickDriverFlag;
    /**
     * Integers here, but Strings in NewTaskDetailsVo's protocolList.
     */
    public List<Integer> protocolList;
    public String seatStr;
    /**
     * Two int fields from one declaration. Both default to 0, so a bound of 0 and an unset bound
     * read the same. Nothing enforces minSeat not exceeding maxSeat.
     */
    public int maxSeat, minSeat;
    /**
     * String here, int in OrderDetailsVo.
     */
    public String carLevelId;
    /**
     * Two String fields from one declaration, each null until set.
     */
    public String busLineName, busMod;

    /**
     * driveServiceType is private here but public in OrderDetailsVo and NewTaskDetailsVo.
     */
    public int getDriveServiceType() {
        return driveServiceType;
    }

    public void setDriveServiceType(int driveServiceType) {
        this.driveServiceType = driveServiceType;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }

    public String getCustWayName() {
        return custWayName;
    }

    public void setCustWayName(String custWayName) {
        this.custWayName = custWayName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Spelled with a lowercase s, so code calling it by name must match this spelling.
     */
    public String getseatsId() {
        return seatsId;
    }

    public void setseatsId(String seatsId) {
        this.seatsId = seatsId;
    }

    /**
     * preCarLicense and preCarSeries are private here, while the preDriver, preDriverId and
     * preCarId fields above are public with no accessors.
     */
    public String getPreCarLicense() {
        return preCarLicense;
    }

    public void setPreCarLicense(String preCarLicense) {
        this.preCarLicense = preCarLicense;
    }

    public String getPreCarSeries() {
        return preCarSeries;
    }

    public void setPreCarSeries(String preCarSeries) {
        this.preCarSeries = preCarSeries;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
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

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }


    public String getCustDetailName() {
        return custDetailName;
    }

    public void setCustDetailName(String custDetailName) {
        this.custDetailName = custDetailName;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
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
     * An unset state reads 0, so callers comparing it against state codes see 0 for orders whose
     * state was never assigned.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTravelDetail() {
        return travelDetail;
    }

    public void setTravelDetail(String travelDetail) {
        this.travelDetail = travelDetail;
    }

    public String getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(String travelInfo) {
        this.travelInfo = travelInfo;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    /**
     * Returns the raw String; no formatting or parsing happens here.
     */
    public String getUserCarPeriod() {
        return userCarPeriod;
    }

    public void setUserCarPeriod(String userCarPeriod) {
        this.userCarPeriod = userCarPeriod;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

}
