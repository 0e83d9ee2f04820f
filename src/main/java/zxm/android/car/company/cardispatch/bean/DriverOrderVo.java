package zxm.android.car.company.cardispatch.bean;

/**
 * A task of the signed-in driver (API.queryDriverTaskList). state: 1 pending, 2 refused,
 * 3 running, 4 done.
 */
public class DriverOrderVo {
    public String taskId;
    public String orderId;
    public String custWayName;
    public String riderName;
    public String startDate;
    public String preEndDate;
    public String startAddr;
    public String endAddr;
    public String remark;
    public String rentFee;
    public int state;
}
