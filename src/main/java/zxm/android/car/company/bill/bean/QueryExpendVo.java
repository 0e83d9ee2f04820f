/*
 * Holds an expense total and a list of expense items, each with an id, title, date, amount, type
 * and four fields for contact, plate, driver and owner. The total and each amount are kept as
 * strings, so any sum or comparison is left to callers; nothing here parses or checks them.
 */
package zxm.android.car.company.bill.bean;

import java.util.List;

public class QueryExpendVo {

    /**
     * totalAmount is held as text and is not derived from the items, so it can differ from the sum
     * of the expendAmount values.
     */
    private String totalAmount;
    private List<ExpendItemListBean> expendItemList;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<ExpendItemListBean> getExpendItemList() {
        return expendItemList;
    }

    public void setExpendItemList(List<ExpendItemListBean> expendItemList) {
        this.expendItemList = expendItemList;
    }

    public static class ExpendItemListBean {
        /**
         * title : 备注
         * expendType : 0-对内调用，1-支出
         * custWayName : 联系人(采购，维保)
         * carLicense : 车牌号
         * userName : 司机(采购，维保)
         * ownerName : 单位(采购，维保)
         */

        private String expendId;
        private String title;
        private String expendDate;
        private String expendAmount;
        /**
         * expendType is a primitive int, so an unset value reads as 0, the same as the first type
         * listed in the comment above.
         */
        private int expendType;
        /**
         * These four are typed Object, so callers must check the runtime type, or use toString,
         * before treating them as text; each is null until set.
         */
        private Object custWayName;
        private Object carLicense;
        private Object userName;
        private Object ownerName;

        public String getExpendId() {
            return expendId;
        }

        public void setExpendId(String expendId) {
            this.expendId = expendId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExpendDate() {
            return expendDate;
        }

        public void setExpendDate(String expendDate) {
            this.expendDate = expendDate;
        }

        public String getExpendAmount() {
            return expendAmount;
        }

        public void setExpendAmount(String expendAmount) {
            this.expendAmount = expendAmount;
        }

        public int getExpendType() {
            return expendType;
        }

        public void setExpendType(int expendType) {
            this.expendType = expendType;
        }

        public Object getCustWayName() {
            return custWayName;
        }

        public void setCustWayName(Object custWayName) {
            this.custWayName = custWayName;
        }

        public Object getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(Object carLicense) {
            this.carLicense = carLicense;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(Object ownerName) {
            this.ownerName = ownerName;
        }
    }
}
