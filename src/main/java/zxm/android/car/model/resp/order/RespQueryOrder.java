/*
 * Holds one order's details as a response: RespModel supplies the code and message, and body holds
 * the order with its address and rider lists. The Throwable constructor fills only the inherited
 * error fields and leaves body null, so callers should check isError before getBody. Every nested
 * bean is Serializable, so a whole order can go through Java object serialization, provided its
 * Object-typed fields hold serializable values.
 */
package zxm.android.car.model.resp.order;

import java.io.Serializable;
import java.util.List;

import zxm.android.car.model.resp.RespModel;

public class RespQueryOrder extends RespModel {

    /**
     * Null when the object was built through the Throwable constructor; filled through setBody
     * otherwise.
     */
    private BodyBean body;

    /**
     * As the only constructor declared, any new RespQueryOrder(...) starts with code "-1" and a
     * null body until the setters run.
     */
    public RespQueryOrder(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Serializable, as are both nested bean types; the List fields also need serializable
     * implementations such as ArrayList at runtime, or writing the object fails.
     */
    public static class BodyBean implements Serializable{
        private String orderId;
        /**
         * Object-typed, like creator, createTime, addrDetail and addrType: any value fits, so
         * readers must check the runtime type before casting, and serialization throws
         * NotSerializableException if the field holds a non-serializable object.
         */
        private Object wayId;
        private String custId;
        private String useWay;
        private String seriesId;
        /**
         * startDate and preEndDate are plain text; nothing here parses or validates them, so
         * compareTo on two of them is a character-by-character comparison.
         */
        private String startDate;
        private String preEndDate;
        /**
         * The count is kept as a String, so numeric use needs parsing: Integer.parseInt("3") gives
         * 3, while null or "3.0" throws NumberFormatException.
         */
        private String carCount;
        private String booker;
        private String bookerTel;
        /**
         * Compare with equals, not ==, since the state is a String.
         */
        private String state;
        private Object creator;
        private Object createTime;
        private String travelDetail;
        private String approveDoc;
        private String remark;
        private String wayName;
        private String contactPerson;
        private String seriesName;
        private String custName;
        /**
         * The getters return these list references as stored, so a caller's add or remove changes
         * the bean itself.
         */
        private List<OrderAddressListBean> orderAddressList;
        private List<OrderRidersListBean> orderRidersList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Returns the stored object as is, with no conversion; null when never set.
         */
        public Object getWayId() {
            return wayId;
        }

        public void setWayId(Object wayId) {
            this.wayId = wayId;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getUseWay() {
            return useWay;
        }

        public void setUseWay(String useWay) {
            this.useWay = useWay;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getPreEndDate() {
            return preEndDate;
        }

        public void setPreEndDate(String preEndDate) {
            this.preEndDate = preEndDate;
        }

        public String getCarCount() {
            return carCount;
        }

        public void setCarCount(String carCount) {
            this.carCount = carCount;
        }

        public String getBooker() {
            return booker;
        }

        public void setBooker(String booker) {
            this.booker = booker;
        }

        public String getBookerTel() {
            return bookerTel;
        }

        public void setBookerTel(String bookerTel) {
            this.bookerTel = bookerTel;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public Object getCreator() {
            return creator;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public String getTravelDetail() {
            return travelDetail;
        }

        public void setTravelDetail(String travelDetail) {
            this.travelDetail = travelDetail;
        }

        public String getApproveDoc() {
            return approveDoc;
        }

        public void setApproveDoc(String approveDoc) {
            this.approveDoc = approveDoc;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWayName() {
            return wayName;
        }

        public void setWayName(String wayName) {
            this.wayName = wayName;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        /**
         * Returns the live list, or null when none was set; check for null before iterating.
         */
        public List<OrderAddressListBean> getOrderAddressList() {
            return orderAddressList;
        }

        public void setOrderAddressList(List<OrderAddressListBean> orderAddressList) {
            this.orderAddressList = orderAddressList;
        }

        /**
         * Can be null or empty; a caller that indexes into it, for example with get(0), must check
         * the size first.
         */
        public List<OrderRidersListBean> getOrderRidersList() {
            return orderRidersList;
        }

        public void setOrderRidersList(List<OrderRidersListBean> orderRidersList) {
            this.orderRidersList = orderRidersList;
        }

        /**
         * One address of the order; its orderId repeats the parent's id, and nothing here checks
         * that the two match.
         */
        public static class OrderAddressListBean implements Serializable {
            private String addrId;
            private String orderId;
            /**
             * provCode, cityCode and areaCode are separate code strings; this bean holds no names
             * for them.
             */
            private String provCode;
            private String cityCode;
            private String areaCode;
            /**
             * addrDetail and addrType are Object-typed, so they follow the same casting and
             * serialization rules as the order's Object fields.
             */
            private Object addrDetail;
            private Object addrType;

            public String getAddrId() {
                return addrId;
            }

            public void setAddrId(String addrId) {
                this.addrId = addrId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getProvCode() {
                return provCode;
            }

            public void setProvCode(String provCode) {
                this.provCode = provCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            /**
             * Returns the raw Object; cast it only after an instanceof check.
             */
            public Object getAddrDetail() {
                return addrDetail;
            }

            public void setAddrDetail(Object addrDetail) {
                this.addrDetail = addrDetail;
            }

            public Object getAddrType() {
                return addrType;
            }

            public void setAddrType(Object addrType) {
                this.addrType = addrType;
            }
        }

        /**
         * One rider of the order, holding the rider and riderTel strings; its orderId is also not
         * checked against the parent's.
         */
        public static class OrderRidersListBean implements Serializable {
            private String riderId;
            private String orderId;
            private String rider;
            private String riderTel;

            public String getRiderId() {
                return riderId;
            }

            public void setRiderId(String riderId) {
                this.riderId = riderId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getRider() {
                return rider;
            }

            public void setRider(String rider) {
                this.rider = rider;
            }

            /**
             * The phone number is kept as text, so leading zeros and a plus sign stay exactly as
             * given.
             */
            public String getRiderTel() {
                return riderTel;
            }

            public void setRiderTel(String riderTel) {
                this.riderTel = riderTel;
            }
        }
    }
}
