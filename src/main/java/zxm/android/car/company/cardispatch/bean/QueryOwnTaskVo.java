/*
 * One row of the task list: task id and state, publish type, own flag, use way, planned and actual
 * dates, addresses, driver and rider names with phones, car license and series, seat id, way
 * names, bookers and rent fee. It has only plain getters and setters; nothing is derived or
 * checked, so every value reads back exactly as it was set.
 */
package zxm.android.car.company.cardispatch.bean;

/**
 * 任务列表项
 */
public class QueryOwnTaskVo {
    private String taskId;
    /**
     * state is a primitive int, so a missing value reads as 0 rather than null.
     */
    private int state;
    /**
     * pubType is also a primitive int, defaulting to 0 when never set.
     */
    private int pubType;
    /**
     * isOwn is a String here, while QueryOwnTaskDto.isOwn is an int, so comparing the two needs a
     * conversion.
     */
    private String isOwn;
    /**
     * useWay is an int here but a String in TaskDetailVo2.TaskDetail, so the two cannot be
     * compared directly.
     */
    private int useWay;
    private String startDate;
    /**
     * endDate and preEndDate are separate values, both kept as given, with no check that either
     * comes after startDate.
     */
    private String endDate;
    private String preEndDate;
    private String startAddr;
    private String endAddr;
    /**
     * addrDetail is stored apart from startAddr and endAddr, with no link between them enforced
     * here.
     */
    private String addrDetail;
    private String driver;
    /**
     * Phone numbers are plain strings, passed through without format checks.
     */
    private String driverTel;
    private String rider;
    private String riderTel;
    private String carLicense;
    private String seriesName;
    private String seatsId;
    /**
     * wayName, wayBooker, booker and peerWayName are independent strings; nothing here keeps them
     * consistent.
     */
    private String wayName;
    private String wayBooker;
    private String booker;
    private String peerWayName;
    /**
     * rentFee is text, so any totals need parsing, and a null or blank value must be handled
     * first.
     */
    private String rentFee;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPubType() {
        return pubType;
    }

    public void setPubType(int pubType) {
        this.pubType = pubType;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public String getRider() {
        return rider;
    }

    public void setRider(String rider) {
        this.rider = rider;
    }

    public String getRiderTel() {
        return riderTel;
    }

    public void setRiderTel(String riderTel) {
        this.riderTel = riderTel;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeatsId() {
        return seatsId;
    }

    public void setSeatsId(String seatsId) {
        this.seatsId = seatsId;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    public String getWayBooker() {
        return wayBooker;
    }

    public void setWayBooker(String wayBooker) {
        this.wayBooker = wayBooker;
    }

    public String getBooker() {
        return booker;
    }

    public void setBooker(String booker) {
        this.booker = booker;
    }

    public String getPeerWayName() {
        return peerWayName;
    }

    public void setPeerWayName(String peerWayName) {
        this.peerWayName = peerWayName;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

}
