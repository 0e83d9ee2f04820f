/*
 * Holds company-wide settled and unsettled totals as doubles, plus one entry per customer; each
 * entry keeps order counts as ints but amounts as strings, alongside contact phone and bill state.
 */
package zxm.android.car.company.bill.bean;

import java.util.List;

/**
 * queryRevenueList: totals plus one summary per customer.
 */
public class BillModel {
    public double settledTotalAmount;
    public double unsettledTotalAmount;
    public List<CustRevenueListBean> custRevenueList;

    public static class CustRevenueListBean {
        public String custWayId;
        public String custWayName;
        public String contactTel;
        public int unsettledSum;
        public String unsettledAmount;
        public int settledSum;
        public String settledAmount;
        public int billState;
    }
}
