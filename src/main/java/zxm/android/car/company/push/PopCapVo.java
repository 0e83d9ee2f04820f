package zxm.android.car.company.push;

/**
 * Reply of API.popCapTask: the pushed sub-order offered for grabbing.
 */
public class PopCapVo {
    public String startDate;
    public String preEndDate;
    public String rentFee;
    public String startAddr;
    public String endAddr;
}
