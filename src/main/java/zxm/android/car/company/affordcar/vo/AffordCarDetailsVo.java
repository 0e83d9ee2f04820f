/*
 * Plain data holder for one task's details: route start and end, start date, customer and peer
 * names, booker, a numeric state and a scheduler phone. It also holds the assigned car's license,
 * driver, driver phone, seat identifier and rent fee. Every field has a getter and a setter.
 * Nothing is validated, so any value, null included, passes through unchanged. Its first eight
 * fields match ShareTaskVo.
 */
package zxm.android.car.company.affordcar.vo;

public class AffordCarDetailsVo {

    private String taskId;

    private String startAddr;
    private String endAddr;
    private String startDate;
    private String custWayName;
    private String booker;
    /**
     * Defaults to 0 when never set; no state codes are defined here.
     */
    private int state;
    private String peerWayName;
    private String schederTel;

    private String carLicense;
    private String driver;
    private String driverTel;
    /**
     * seatsId is public, so it can be read or written directly as well as through getseatsId and
     * setseatsId. Callers must use those accessor names exactly, with the lowercase s.
     */
    public String seatsId;
    /**
     * The fee is held as a String, so any arithmetic needs the caller to parse it first.
     */
    private String rentFee;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCustWayName() {
        return custWayName;
    }

    public void setCustWayName(String custWayName) {
        this.custWayName = custWayName;
    }

    public String getBooker() {
        return booker;
    }

    public void setBooker(String booker) {
        this.booker = booker;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPeerWayName() {
        return peerWayName;
    }

    public void setPeerWayName(String peerWayName) {
        this.peerWayName = peerWayName;
    }

    public String getSchederTel() {
        return schederTel;
    }

    public void setSchederTel(String schederTel) {
        this.schederTel = schederTel;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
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

    public String getseatsId() {
        return seatsId;
    }

    public void setseatsId(String seatsId) {
        this.seatsId = seatsId;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

}
