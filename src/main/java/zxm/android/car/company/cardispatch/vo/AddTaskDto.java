/*
 * Mutable request object for adding a task. It holds start and end addresses, customer fee terms,
 * order, car, driver and rider ids, a remark and a nested scheduling record. Setters store values
 * with no checks, so null or empty strings stay as given. The nested record stays null until
 * setSchedulRecordReq is called.
 */
package zxm.android.car.company.cardispatch.vo;

public class AddTaskDto{

    private String addrDetail;
    /**
     * Int, so it reads 0 when never set, while the String fields read null.
     */
    private int custFeeType;
    /**
     * Kilometre, time and fee limits are held as text and are not parsed or range-checked here.
     */
    private String custMaxKilo;
    private String custMaxTime;
    private String custRentFee;
    private String carId;
    private String driverId;
    private String endAddr;
    /**
     * A String rather than a boolean, so whatever text the caller sets is kept as is.
     */
    private String isOwn;
    private String orderId;
    private String remark;
    private String riderId;
    /**
     * The setter stores the given instance itself, so later changes made through that reference
     * show up in this object.
     */
    private SchedulRecordReqBean schedulRecordReq;
    private String startAddr;
    /**
     * Defaults to 0 if setpubType is never called.
     */
    private int pubType;

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public int getCustFeeType() {
        return custFeeType;
    }

    public void setCustFeeType(int custFeeType) {
        this.custFeeType = custFeeType;
    }

    public String getCustMaxKilo() {
        return custMaxKilo;
    }

    public void setCustMaxKilo(String custMaxKilo) {
        this.custMaxKilo = custMaxKilo;
    }

    public String getCustMaxTime() {
        return custMaxTime;
    }

    public void setCustMaxTime(String custMaxTime) {
        this.custMaxTime = custMaxTime;
    }

    public String getCustRentFee() {
        return custRentFee;
    }

    public void setCustRentFee(String custRentFee) {
        this.custRentFee = custRentFee;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public SchedulRecordReqBean getSchedulRecordReq() {
        return schedulRecordReq;
    }

    public void setSchedulRecordReq(SchedulRecordReqBean schedulRecordReq) {
        this.schedulRecordReq = schedulRecordReq;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    /**
     * The accessors for pubType are spelled getpubType and setpubType, with a lowercase p.
     */
    public int getpubType() {
        return pubType;
    }

    public void setpubType(int pubType) { this.pubType = pubType; }

    /**
     * Static nested, so it can be built without an AddTaskDto. It carries its own limit and fee
     * strings plus two int type codes.
     */
    public static class SchedulRecordReqBean {

        private String groupsId;
        private String maxKilo;
        private String maxTime;
        private String peerWayId;
        private String rentFee;
        /**
         * Both type codes default to 0 when unset.
         */
        private int schedPayType;
        private int schedulType;

        public String getGroupsId() {
            return groupsId;
        }

        public void setGroupsId(String groupsId) {
            this.groupsId = groupsId;
        }

        public String getMaxKilo() {
            return maxKilo;
        }

        public void setMaxKilo(String maxKilo) {
            this.maxKilo = maxKilo;
        }

        public String getMaxTime() {
            return maxTime;
        }

        public void setMaxTime(String maxTime) {
            this.maxTime = maxTime;
        }

        public String getPeerWayId() {
            return peerWayId;
        }

        public void setPeerWayId(String peerWayId) {
            this.peerWayId = peerWayId;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        public int getSchedPayType() {
            return schedPayType;
        }

        public void setSchedPayType(int schedPayType) {
            this.schedPayType = schedPayType;
        }

        public int getSchedulType() {
            return schedulType;
        }

        public void setSchedulType(int schedulType) {
            this.schedulType = schedulType;
        }
    }

}
