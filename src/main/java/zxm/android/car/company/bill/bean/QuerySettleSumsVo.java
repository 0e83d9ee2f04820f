/*
 * Holds settlement totals by stage plus a list of items per peer, each item holding its own list
 * of detail rows with borrowed and called totals, counts, a hedge amount and a state. Amounts are
 * doubles and counts ints, so unset values read as 0 rather than null; nothing here sums the rows
 * or checks that the totals match them.
 */
package zxm.android.car.company.bill.bean;

import java.util.List;

public class QuerySettleSumsVo {

    /**
     * Only these four totals have accessors; settleingAmount below is reached as a public field.
     */
    private double checkingAmount;
    private double settledAmount;
    private double unCheckAmount;
    private double unSettleAmount;
    /**
     * Null until set; the getter returns the held reference, so edits made through it change this
     * object.
     */
    private List<SettleSumItemListBean> settleSumItemList;
    /**
     * Public with no getter or setter, unlike the other totals; it reads 0.0 when unset.
     */
    public double settleingAmount;

    public double getCheckingAmount() {
        return checkingAmount;
    }

    public void setCheckingAmount(double checkingAmount) {
        this.checkingAmount = checkingAmount;
    }

    public double getSettledAmount() {
        return settledAmount;
    }

    public void setSettledAmount(double settledAmount) {
        this.settledAmount = settledAmount;
    }

    public double getUnCheckAmount() {
        return unCheckAmount;
    }

    public void setUnCheckAmount(double unCheckAmount) {
        this.unCheckAmount = unCheckAmount;
    }

    public double getUnSettleAmount() {
        return unSettleAmount;
    }

    public void setUnSettleAmount(double unSettleAmount) {
        this.unSettleAmount = unSettleAmount;
    }

    public List<SettleSumItemListBean> getSettleSumItemList() {
        return settleSumItemList;
    }

    public void setSettleSumItemList(List<SettleSumItemListBean> settleSumItemList) {
        this.settleSumItemList = settleSumItemList;
    }

    public static class SettleSumItemListBean {

        /**
         * Each item names a peer by peerWayId and peerWayName with a contact number, and holds
         * that peer's detail rows.
         */
        private String contactTel;
        private int peerWayId;
        private String peerWayName;
        private List<SettleSumDetailListBean> settleSumDetailList;
        /**
         * This settleState is public and separate from the private settleState in each detail row;
         * setting one never changes the other.
         */
        public int settleState;

        public String getContactTel() {
            return contactTel;
        }

        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }

        public int getPeerWayId() {
            return peerWayId;
        }

        public void setPeerWayId(int peerWayId) {
            this.peerWayId = peerWayId;
        }

        public String getPeerWayName() {
            return peerWayName;
        }

        public void setPeerWayName(String peerWayName) {
            this.peerWayName = peerWayName;
        }

        public List<SettleSumDetailListBean> getSettleSumDetailList() {
            return settleSumDetailList;
        }

        public void setSettleSumDetailList(List<SettleSumDetailListBean> settleSumDetailList) {
            this.settleSumDetailList = settleSumDetailList;
        }

        /**
         * Each row pairs an amount with a count for borrowed and for called entries; hedgeAmount
         * is a third amount stored alongside, not computed from the other two.
         */
        public static class SettleSumDetailListBean {

            private double borrowedTotalAmount;
            private int borrowedTotalSum;
            private double callTotalAmount;
            private int callTotalSum;
            private double hedgeAmount;
            private int settleState;

            public double getBorrowedTotalAmount() {
                return borrowedTotalAmount;
            }

            public void setBorrowedTotalAmount(double borrowedTotalAmount) {
                this.borrowedTotalAmount = borrowedTotalAmount;
            }

            public int getBorrowedTotalSum() {
                return borrowedTotalSum;
            }

            public void setBorrowedTotalSum(int borrowedTotalSum) {
                this.borrowedTotalSum = borrowedTotalSum;
            }

            public double getCallTotalAmount() {
                return callTotalAmount;
            }

            public void setCallTotalAmount(double callTotalAmount) {
                this.callTotalAmount = callTotalAmount;
            }

            public int getCallTotalSum() {
                return callTotalSum;
            }

            public void setCallTotalSum(int callTotalSum) {
                this.callTotalSum = callTotalSum;
            }

            public double getHedgeAmount() {
                return hedgeAmount;
            }

            public void setHedgeAmount(double hedgeAmount) {
                this.hedgeAmount = hedgeAmount;
            }

            public int getSettleState() {
                return settleState;
            }

            public void setSettleState(int settleState) {
                this.settleState = settleState;
            }
        }
    }
}
