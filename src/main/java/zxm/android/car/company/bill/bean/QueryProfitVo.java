/*
 * Holds a list of entries, each pairing an x-axis label with expense, profit and revenue amounts.
 */
package zxm.android.car.company.bill.bean;

import java.util.List;

public class QueryProfitVo {

    /**
     * Null until set; the getter hands back the list reference it holds.
     */
    private List<ProfitSumVOListBean> profitSumVOList;

    public List<ProfitSumVOListBean> getProfitSumVOList() {
        return profitSumVOList;
    }

    public void setProfitSumVOList(List<ProfitSumVOListBean> profitSumVOList) {
        this.profitSumVOList = profitSumVOList;
    }

    public static class ProfitSumVOListBean {

        /**
         * The amounts are floats, so they read 0 when unset and carry about seven significant
         * digits; profitAmount is stored as given, not computed here from revenue minus expense.
         */
        private float expendAmount;
        private float profitAmount;
        private float revenueAmount;
        private String xaxisItem;

        public float getExpendAmount() {
            return expendAmount;
        }

        public void setExpendAmount(float expendAmount) {
            this.expendAmount = expendAmount;
        }

        public float getProfitAmount() {
            return profitAmount;
        }

        public void setProfitAmount(float profitAmount) {
            this.profitAmount = profitAmount;
        }

        public float getRevenueAmount() {
            return revenueAmount;
        }

        public void setRevenueAmount(float revenueAmount) {
            this.revenueAmount = revenueAmount;
        }

        public String getXaxisItem() {
            return xaxisItem;
        }

        public void setXaxisItem(String xaxisItem) {
            this.xaxisItem = xaxisItem;
        }
    }
}
