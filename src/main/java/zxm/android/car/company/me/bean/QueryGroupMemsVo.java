package zxm.android.car.company.me.bean;

/**
 * A member company of a car group (API.queryGroupMemList), or a company that can be invited
 * (API.queryRentalList).
 */
public class QueryGroupMemsVo {
    public String wayId;
    public String wayName;
    public String contactTel;
}
