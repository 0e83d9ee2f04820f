/*
 * Data holder for one shared task in a list: task id, route start and end, start date, customer
 * and peer names, booker and a numeric state, plus an order id. The eight private fields have
 * getters and setters and no validation. The same eight appear in AffordCarDetailsVo, which adds
 * contact, car and fee data.
 */
package zxm.android.car.company.affordcar.vo;

public class ShareTaskVo {

    /**
     * orderId is public with no accessors, so callers read and assign it directly.
     */
    public String orderId;

    private String taskId;
    private String startAddr;
    private String endAddr;
    private String startDate;
    private String custWayName;
    private String booker;
    /**
     * Reads 0 when never set; the meaning of each code is not defined here.
     */
    private int state;
    private String peerWayName;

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
}
