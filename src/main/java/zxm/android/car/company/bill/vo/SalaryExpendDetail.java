/*
 * Holds a salary expense: an ext1 text and a list of per-person items, each with an amount, a user
 * name and a user id; QueryExpendDetail carries one as its salary detail.
 */
package zxm.android.car.company.bill.vo;

import java.util.List;

public class SalaryExpendDetail {

    private String ext1;
    private List<SalaryItemListBean> salaryItemList;

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public List<SalaryItemListBean> getSalaryItemList() {
        return salaryItemList;
    }

    public void setSalaryItemList(List<SalaryItemListBean> salaryItemList) {
        this.salaryItemList = salaryItemList;
    }

    /**
     * Static nested, so items can be created without an enclosing SalaryExpendDetail.
     */
    public static class SalaryItemListBean {
        /**
         * Per-person amount kept as a double, while the outer ext1 is text.
         */
        private double expendAccount;
        private String userName;
        private String userId;

        public double getExpendAccount() {
            return expendAccount;
        }

        public void setExpendAccount(double expendAccount) {
            this.expendAccount = expendAccount;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
