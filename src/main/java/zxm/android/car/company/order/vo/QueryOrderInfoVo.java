/*
 * Holds the full details of one queried order: booking and customer contact, route with
 * coordinates and area codes, dates, car and driver choices, fees and limits, riders, fee
 * templates and images. Every private field has a get/set pair that only reads or assigns. Public
 * fields have no accessors, apart from seatsId. The list getters hand back the stored list itself,
 * so changes made through a returned list show up in this object. The static nested
 * OrderRidersListBean holds one rider's fields in the same accessor style.
 */
package zxm.android.car.company.order.vo;

import java.util.List;

import zxm.android.car.company.cardispatch.vo.FeeTemplateVo;

public class QueryOrderInfoVo {

    /**
     * Coordinates are Strings; nothing here parses or range-checks them, and unset values are
     * null.
     */
    private String endLongitude;
    private String approveDoc;
    private String booker;
    private String bookerTel;
    /**
     * isOwn is a String here, while OrderEvent keeps isOwm and NewTaskDetailsVo keeps isOwnCar as
     * ints.
     */
    private String isOwn;
    private int carCount;
    private int carLevel;
    /**
     * carLevelId is a String while carLevel is an int, and the two are stored independently.
     */
    private String carLevelId;
    private String contactName;
    private String contactPerson;
    /**
     * custId is an int, so an unset customer reads 0.
     */
    private int custId;
    private String custName;
    private String endAddr;
    private String endLatitude;
    private String flightNum;
    private String orderId;
    private int orderType;
    private String remark;
    /**
     * Area codes follow the private-with-accessors style, unlike the public fields further down.
     */
    private String endAddrAdCode;
    private String startAddrAdCode;
    private String brandId;
    /**
     * seriesId is an int, while preCarSeries below is a separate String.
     */
    private int seriesId;
    /**
     * Public, and also exposed via getseatsId/setseatsId; both read and write this field.
     */
    public String seatsId;
    private String seriesName;
    private String startAddr;
    private String startDate;
    private int state;
    private String travelDetail;
    private int useWay;
    private String wayName;
    /**
     * The pre fields are stored independently, so setting preCarId does not update preCarLicense,
     * preCarSeries or the driver fields.
     */
    private String preCarId;
    private String preCarLicense;
    private String preCarSeries;
    private String preCarDriver;
    private String preDriver;
    private String preEndDate;
    private String preDriverId;
    /**
     * Null until setOrderRidersList is called, and the getter returns this same list, not a copy.
     */
    private List<OrderRidersListBean> orderRidersList;
    /**
     * pickFee and carFormId are public with no accessors, while rentFee, maxKilo and maxTime are
     * private behind getters and setters.
     */
    public String pickFee;
    private String rentFee;
    /**
     * maxKilo and maxTime are Strings, so numeric checks need parsing by the caller.
     */
    private String maxKilo;
    private int carPickType;
    public String carFormId;
    private String maxTime;
    private int hasDriver;
    /**
     * schedPayType is a String, unlike int code fields such as orderType and carPickType.
     */
    private String schedPayType;
    public int selfCarOrDis;//1 自有车
    public int dispatchCarType;//1 分配车
    /**
     * Starts as a non-null String, unlike the other String fields, which start null.
     */
    public String orderMark = "";//订单标记，如"枢纽"

    /**
     * Public with no accessor, and nothing here keeps thFeeItemList below in step with it.
     */
    public List<FeeTemplateVo> thFeeTemplateList;//费用项
    public List<Integer> thFeeItemList;//费用项ID

    /**
     * Private, so outside code reaches it only through
     * getPeerFeeTemplateList/setPeerFeeTemplateList, which pass the list reference through
     * unchanged.
     */
    private List<FeeTemplateVo> peerFeeTemplateList;

    private String timePeriod;
    private String startLongitude;
    private String startLatitude;
    /**
     * Images are held as IdCartModel entries, null until setOrderImageList is called.
     */
    private List<IdCartModel> orderImageList;

    /**
     * Returns 0 when carPickType was never set.
     */
    public int getCarPickType() {
        return carPickType;
    }

    public void setCarPickType(int carPickType) {
        this.carPickType = carPickType;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getPreDriver() {
        return preDriver;
    }

    public void setPreDriver(String preDriver) {
        this.preDriver = preDriver;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's images.
     */
    public List<IdCartModel> getOrderImageList() {
        return orderImageList;
    }

    public void setOrderImageList(List<IdCartModel> orderImageList) {
        this.orderImageList = orderImageList;
    }

    public int getHasDriver() {
        return hasDriver;
    }

    public void setHasDriver(int hasDriver) {
        this.hasDriver = hasDriver;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getSchedPayType() {
        return schedPayType;
    }

    public void setSchedPayType(String schedPayType) {
        this.schedPayType = schedPayType;
    }

    public List<FeeTemplateVo> getPeerFeeTemplateList() {
        return peerFeeTemplateList;
    }

    public void setPeerFeeTemplateList(List<FeeTemplateVo> peerFeeTemplateList) {
        this.peerFeeTemplateList = peerFeeTemplateList;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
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

    public String getPreDriverId() {
        return preDriverId;
    }

    public void setPreDriverId(String preDriverId) {
        this.preDriverId = preDriverId;
    }

    public String getPreCarDriver() {
        return preCarDriver;
    }

    public void setPreCarDriver(String preCarDriver) {
        this.preCarDriver = preCarDriver;
    }

    public String getPreCarId() {
        return preCarId;
    }

    public void setPreCarId(String preCarId) {
        this.preCarId = preCarId;
    }

    public String getPreCarLicense() {
        return preCarLicense;
    }

    public void setPreCarLicense(String preCarLicense) {
        this.preCarLicense = preCarLicense;
    }

    public String getPreCarSeries() {
        return preCarSeries;
    }

    public void setPreCarSeries(String preCarSeries) {
        this.preCarSeries = preCarSeries;
    }

    public String getEndAddrAdCode() {
        return endAddrAdCode;
    }

    public void setEndAddrAdCode(String endAddrAdCode) {
        this.endAddrAdCode = endAddrAdCode;
    }

    public String getStartAddrAdCode() {
        return startAddrAdCode;
    }

    public void setStartAddrAdCode(String startAddrAdCode) {
        this.startAddrAdCode = startAddrAdCode;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getseatsId() {
        return seatsId;
    }

    public void setseatsId(String seatsId) {
        this.seatsId = seatsId;
    }

    public String getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(String carLevelId) {
        this.carLevelId = carLevelId;
    }

    /**
     * Returns the String as stored, so callers comparing it to a code must compare by value, not
     * with ==.
     */
    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    /**
     * contactPerson and contactName are separate fields, each with its own accessors.
     */
    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getApproveDoc() {
        return approveDoc;
    }

    public void setApproveDoc(String approveDoc) {
        this.approveDoc = approveDoc;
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

    /**
     * carCount is an int and reads 0 when unset.
     */
    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(int carLevel) {
        this.carLevel = carLevel;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * orderType reads 0 when unset, the same as state and useWay.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * An unset state reads 0, which cannot be told apart from an explicit 0.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTravelDetail() {
        return travelDetail;
    }

    public void setTravelDetail(String travelDetail) {
        this.travelDetail = travelDetail;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    /**
     * Returns the stored rider list or null, so iterating without a null check throws
     * NullPointerException when no list was set.
     */
    public List<OrderRidersListBean> getOrderRidersList() {
        return orderRidersList;
    }

    public void setOrderRidersList(List<OrderRidersListBean> orderRidersList) {
        this.orderRidersList = orderRidersList;
    }

    /**
     * Static nested class, so riders can be created without a QueryOrderInfoVo instance. Each
     * rider keeps its own orderId, unlinked to the outer one.
     */
    public static class OrderRidersListBean {

        private String orderId;
        private String rider;
        private String riderId;
        private String riderTel;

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

        public String getRiderId() {
            return riderId;
        }

        public void setRiderId(String riderId) {
            this.riderId = riderId;
        }

        /**
         * riderTel is a plain String, and the setter does no format check.
         */
        public String getRiderTel() {
            return riderTel;
        }

        public void setRiderTel(String riderTel) {
            this.riderTel = riderTel;
        }
    }
}
