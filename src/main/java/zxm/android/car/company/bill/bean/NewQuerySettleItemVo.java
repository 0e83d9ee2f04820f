/*
 * Holds a list of settlement items, each carrying an amount, start and end addresses, an order id,
 * a time period, a title, a settle type, a use way and a settle flag. Values are only stored and
 * returned; no method computes, checks or converts them.
 */
package zxm.android.car.company.bill.bean;

import java.util.List;

public class NewQuerySettleItemVo {

    /**
     * Null until setThSettleItemVOList is called; the getter returns the same list reference it
     * was given, so changes made through it show in this object.
     */
    private List<ThSettleItemVOListBean> thSettleItemVOList;

    public List<ThSettleItemVOListBean> getThSettleItemVOList() {
        return thSettleItemVOList;
    }

    public void setThSettleItemVOList(List<ThSettleItemVOListBean> thSettleItemVOList) {
        this.thSettleItemVOList = thSettleItemVOList;
    }

    public static class ThSettleItemVOListBean {

        /**
         * amount, settleType and useWay are boxed, so each can be null; unboxing a null one throws
         * NullPointerException.
         */
        private Double amount;
        private String endAddr;
        private String orderId;
        private Integer settleType;
        private String startAddr;
        private String timePeriod;
        private String title;
        private Integer useWay;
        /**
         * isSettle is a public int with no accessor, read and written directly, and it reads 0
         * when never set.
         */
        public int isSettle;//0是可以结款1是结款完成

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public void setEndAddr(String endAddr) {
            this.endAddr = endAddr;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public Integer getSettleType() {
            return settleType;
        }

        public void setSettleType(Integer settleType) {
            this.settleType = settleType;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getUseWay() {
            return useWay;
        }

        public void setUseWay(Integer useWay) {
            this.useWay = useWay;
        }
    }
}
