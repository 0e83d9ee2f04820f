/*
 * Holds the detail of one task as plain data, with no logic beyond reading and writing fields.
 * TaskDetailVo groups a TaskDetailRespBean, an OrderDetailRespBean, a TaskSchedulRecordBean, an
 * AutopubRecord and four fee-item lists, each reached through its own getter and setter. Every
 * accessor reads or writes exactly one field, so values are exactly what a caller or deserializer
 * stored, and nothing is computed or checked. The nested static classes share no state with the
 * outer object or with each other, so a field that appears in several sections (for example
 * rentFee or maxKilo) is an independent copy in each. Unset int fields read as 0, and unset
 * String, List and Object fields read as null.
 */
package zxm.android.car.company.cardispatch.vo;

import java.util.List;

import zxm.android.car.company.order.vo.QueryOrderInfoVo;

/**
 * All four section fields and all four lists start null, so a consumer must check the section
 * before reading into it. For example, getTaskDetail().getTaskId() throws NullPointerException
 * when setTaskDetail was never called.
 */
public class TaskDetailVo {
    private TaskDetailRespBean taskDetail;
    /**
     * Public with no accessors, unlike its neighbours. It is a separate value from
     * TaskDetailRespBean.taskId, and no code here keeps the two equal, so writing one leaves the
     * other unchanged.
     */
    public String taskId;
    private OrderDetailRespBean orderDetail;
    private TaskSchedulRecordBean taskSchedulRecord;
    private AutopubRecord autopubRecord;
    /**
     * custFeeItemList and thFeeItemList hold bare Integer entries, while custTaskFeeItemList and
     * thTaskFeeItemList hold FeeTemplateVo objects. Nothing here links an Integer entry to a
     * template, so any matching between them is left to the caller.
     */
    private List<Integer> custFeeItemList;
    private List<Integer> thFeeItemList;
    /**
     * A primitive int, so it reads as 0 when no value was supplied, and a reader cannot tell an
     * unset value from an explicit 0.
     */
    private int busiType;
    private List<FeeTemplateVo> thTaskFeeItemList;
    private List<FeeTemplateVo> custTaskFeeItemList;
    /**
     * Returns the stored list reference itself rather than a copy, so a caller that adds or
     * removes entries changes the list this object holds.
     */
    public List<FeeTemplateVo> getCustTaskFeeItemList() {
        return custTaskFeeItemList;
    }

    /**
     * Stores the given reference unchanged, null included. No copy is taken, so later changes to
     * the caller's list show through here.
     */
    public void setCustTaskFeeItemList(List<FeeTemplateVo> custTaskFeeItemList) {
        this.custTaskFeeItemList = custTaskFeeItemList;
    }

    public int getBusiType() {
        return busiType;
    }

    public void setBusiType(int busiType) {
        this.busiType = busiType;
    }

    public List<FeeTemplateVo> getThTaskFeeItemList() {
        return thTaskFeeItemList;
    }

    public void setThTaskFeeItemList(List<FeeTemplateVo> thTaskFeeItemList) {
        this.thTaskFeeItemList = thTaskFeeItemList;
    }

    public AutopubRecord getAutopubRecord() {
        return autopubRecord;
    }

    public void setAutopubRecord(AutopubRecord autopubRecord) {
        this.autopubRecord = autopubRecord;
    }

    public List<Integer> getThFeeItemList() {
        return thFeeItemList;
    }

    public void setThFeeItemList(List<Integer> thFeeItemList) {
        this.thFeeItemList = thFeeItemList;
    }

    public List<Integer> getCustFeeItemList() {
        return custFeeItemList;
    }

    public void setCustFeeItemList(List<Integer> custFeeItemList) {
        this.custFeeItemList = custFeeItemList;
    }

    /**
     * Besides its own fields, this class declares ten fields that TaskSchedulRecordBean also has:
     * maxKilo, maxTime, peerWayId, peerWayName, pickFee, rentFee, groupsId, schedPayType,
     * subOrderId and hasThDriver. The two objects are separate, so setting a value on one does not
     * change the matching field on the other.
     */
    public static class AutopubRecord{
        /**
         * state and autopubState are two separate ints, each with its own accessors. Both default
         * to 0, and neither is derived from or updated with the other.
         */
        private int state;
        /**
         * Group identity is held three ways here: groupIdList as Integers, groupsId as one String,
         * and groupInfoList as id/name pairs. No method converts between them, so a caller that
         * relies on more than one must fill each itself.
         */
        private List<Integer> groupIdList;

        private List<GroupInfoList> groupInfoList;
        /**
         * rentFee, pickFee, maxKilo and maxTime are Strings, so they keep whatever text was
         * supplied, including empty text. Any arithmetic needs parsing by the caller, and
         * Integer.parseInt or Double.parseDouble would throw on empty or non-numeric text.
         */
        private String rentFee;

        /**
         * An int flag that defaults to 0 when unset. It is independent of
         * TaskSchedulRecordBean.hasThDriver and OrderDetailRespBean.hasDriver.
         */
        private int hasThDriver;

        /**
         * adCodeList holds Strings and adRegionList holds AutoAddVo objects. The two lists are set
         * separately, and nothing here requires them to have the same length or order.
         */
        private List<String> adCodeList;
        private String peerWayId;
        private String peerWayName;
        private String schedPayType;
        private String subOrderId;
        private List<AutoAddVo> adRegionList;

        private String pickFee;

        public String getPickFee() {
            return pickFee;
        }

        public void setPickFee(String pickFee) {
            this.pickFee = pickFee;
        }

        public int getHasThDriver() {
            return hasThDriver;
        }

        public void setHasThDriver(int hasThDriver) {
            this.hasThDriver = hasThDriver;
        }

        public List<GroupInfoList> getGroupInfoList() {
            return groupInfoList;
        }

        public void setGroupInfoList(List<GroupInfoList> groupInfoList) {
            this.groupInfoList = groupInfoList;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Public and also exposed through getpubType and setpubType, so it can be changed without
         * the setter. The accessors use a lower-case p, so callers must use that exact spelling.
         */
        public int pubType;

        public int getpubType() {
            return pubType;
        }

        public void setpubType(int pubType) {
            this.pubType = pubType;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        /**
         * Declared between accessors rather than with the other fields. Field order has no effect
         * on behaviour.
         */
        private int autopubState;
        public int getAutopubState() {
            return autopubState;
        }

        public void setAutopubState(int autopubState) {
            this.autopubState = autopubState;
        }

        public String getGroupsId() {
            return groupsId;
        }

        public void setGroupsId(String groupsId) {
            this.groupsId = groupsId;
        }

        /**
         * Read and written by the accessors above it. Java allows a field to be declared after
         * methods that use it.
         */
        private String groupsId;

        public String getPeerWayId() {
            return peerWayId;
        }

        public void setPeerWayId(String peerWayId) {
            this.peerWayId = peerWayId;
        }

        public String getPeerWayName() {
            return peerWayName;
        }

        public void setPeerWayName(String peerWayName) {
            this.peerWayName = peerWayName;
        }

        public List<AutoAddVo> getAdRegionList() {
            return adRegionList;
        }

        public void setAdRegionList(List<AutoAddVo> adRegionList) {
            this.adRegionList = adRegionList;
        }

        public List<String> getAdCodeList() {
            return adCodeList;
        }

        public void setAdCodeList(List<String> adCodeList) {
            this.adCodeList = adCodeList;
        }

        /**
         * qryType is declared only on AutopubRecord, so a value copied from TaskSchedulRecordBean
         * has no counterpart for it.
         */
        private String qryType;

        public String getQryType() {
            return qryType;
        }

        public void setQryType(String qryType) {
            this.qryType = qryType;
        }

        public String getSchedPayType() {
            return schedPayType;
        }

        public void setSchedPayType(String schedPayType) {
            this.schedPayType = schedPayType;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        /**
         * Returns the String as stored, or null if it was never set. The value is not checked to
         * be numeric.
         */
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
        private String maxKilo;
        private String maxTime;

        public List<Integer> getGroupIdList() {
            return groupIdList;
        }

        public void setGroupIdList(List<Integer> groupIdList) {
            this.groupIdList = groupIdList;
        }
    }

    /**
     * Holds a single group entry. Both fields are public with no accessors; groupId is a primitive
     * that reads 0 when absent, and groupName may be null.
     */
    public static class GroupInfoList{
        public int groupId;
        public String groupName;
    }

    /**
     * Carries schedId, which AutopubRecord lacks, but has no state, pubType, qryType, group-list
     * or region-list fields. Every field is a String except hasThDriver.
     */
    public static class TaskSchedulRecordBean{
        private String maxKilo;
        private String maxTime;
        private String peerWayId;
        private String peerWayName;
        private String pickFee;

        public String getPickFee() {
            return pickFee;
        }

        public void setPickFee(String pickFee) {
            this.pickFee = pickFee;
        }

        public String getGroupsId() {
            return groupsId;
        }

        public void setGroupsId(String groupsId) {
            this.groupsId = groupsId;
        }

        /**
         * Another single-String group value. Unlike AutopubRecord, this class has no list form of
         * groups to keep in step with it.
         */
        private String groupsId;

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

        public String getPeerWayName() {
            return peerWayName;
        }

        public void setPeerWayName(String peerWayName) {
            this.peerWayName = peerWayName;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        /**
         * schedId is held only in this nested class, so it is reached through
         * getTaskSchedulRecord(), which may return null.
         */
        public String getSchedId() {
            return schedId;
        }

        public void setSchedId(String schedId) {
            this.schedId = schedId;
        }

        public String getSchedPayType() {
            return schedPayType;
        }

        public void setSchedPayType(String schedPayType) {
            this.schedPayType = schedPayType;
        }

        /**
         * Public with no accessors, unlike AutopubRecord.hasThDriver, which has both. It reads 0
         * when unset.
         */
        public int hasThDriver;

        private String rentFee;
        private String schedId;
        private String schedPayType;

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        private String subOrderId;
    }

    /**
     * Returns null until setTaskDetail has been called.
     */
    public TaskDetailRespBean getTaskDetail() {
        return taskDetail;
    }

    public void setTaskDetail(TaskDetailRespBean taskDetail) {
        this.taskDetail = taskDetail;
    }

    public OrderDetailRespBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailRespBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Returns null until setTaskSchedulRecord has been called. AutopubRecord is filled and read
     * independently of it.
     */
    public TaskSchedulRecordBean getTaskSchedulRecord() {
        return taskSchedulRecord;
    }

    public void setTaskSchedulRecord(TaskSchedulRecordBean taskSchedulRecord) {
        this.taskSchedulRecord = taskSchedulRecord;
    }

    /**
     * In this class state is a String, while AutopubRecord.state is an int, so a comparison must
     * use the type of the section being read.
     */
    public static class TaskDetailRespBean {

        private String taskId;
        private String orderId;
        /**
         * isOwn is a String here, while the similar flags isThird and pubType are ints.
         */
        private String isOwn;
        private String seriesName;
        /**
         * custFeeType is an int, while the related custRentFee, custMaxKilo and custMaxTime are
         * Strings. Only custFeeType reads 0 when unset; the others read null.
         */
        private int custFeeType;
        private String custRentFee;
        private String custMaxKilo;
        private String custMaxTime;
        /**
         * Public with accessors, like AutopubRecord.pubType, but it is a separate field. Setting
         * one leaves the other unchanged.
         */
        public int pubType;

        public int getpubType() {
            return pubType;
        }

        public void setpubType(int pubType) {
            this.pubType = pubType;
        }

        /**
         * Public int with no accessors. It reads 0 when unset.
         */
        public int isThird;

        public String getSendDriverName() {
            return sendDriverName;
        }

        public void setSendDriverName(String sendDriverName) {
            this.sendDriverName = sendDriverName;
        }

        public String getPickDriverName() {
            return pickDriverName;
        }

        public void setPickDriverName(String pickDriverName) {
            this.pickDriverName = pickDriverName;
        }

        /**
         * sendDriverName and pickDriverName are stored apart from sendDriver and pickDriver, and
         * none of them is derived from the general driver, driverId or driverTel fields, so each
         * must be set on its own.
         */
        private String sendDriverName;
        private String pickDriverName;

        public String getSendDriver() {
            return sendDriver;
        }

        public void setSendDriver(String sendDriver) {
            this.sendDriver = sendDriver;
        }

        public String getPickDriver() {
            return pickDriver;
        }

        public void setPickDriver(String pickDriver) {
            this.pickDriver = pickDriver;
        }

        private String sendDriver;
        private String pickDriver;

        /**
         * Dates are kept as Strings and are never parsed or compared here, so nothing ensures that
         * startDate comes before preEndDate or endDate.
         */
        private String startDate;
        private String preEndDate;
        private String endDate;
        private String schedulType;
        private String carId;
        private String driver;
        private String driverId;
        private String driverTel;
        private String carLicense;
        /**
         * pickFee here is separate from the pickFee fields in AutopubRecord and
         * TaskSchedulRecordBean, and it too stays unparsed text.
         */
        private String pickFee;

        public String getPickFee() {
            return pickFee;
        }

        public void setPickFee(String pickFee) {
            this.pickFee = pickFee;
        }

        public String getTravelDetail() {
            return travelDetail;
        }

        public void setTravelDetail(String travelDetail) {
            this.travelDetail = travelDetail;
        }

        private String travelDetail;
        private String state;

        public String getTimePeriod() {
            return timePeriod;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

        private String timePeriod;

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

        /**
         * Coordinates are Strings, so a caller must parse them before numeric use. Each reads null
         * when absent.
         */
        private String startLongitude;
        private String startLatitude;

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

        private String endLongitude;
        private String endLatitude;

        /**
         * The ad-code fields here are single Strings, apart from AutopubRecord.adCodeList. No code
         * copies between them.
         */
        private String endAddrAdCode;
        private String startAddrAdCode;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }


        public String getSchedulType() {
            return schedulType;
        }

        public void setSchedulType(String schedulType) {
            this.schedulType = schedulType;
        }



        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(String isOwn) {
            this.isOwn = isOwn;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public int getCustFeeType() {
            return custFeeType;
        }

        public void setCustFeeType(int custFeeType) {
            this.custFeeType = custFeeType;
        }

        public String getCustRentFee() {
            return custRentFee;
        }

        public void setCustRentFee(String custRentFee) {
            this.custRentFee = custRentFee;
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

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getDriverTel() {
            return driverTel;
        }

        public void setDriverTel(String driverTel) {
            this.driverTel = driverTel;
        }

        public String getRiderId() {
            return riderId;
        }

        public void setRiderId(String riderId) {
            this.riderId = riderId;
        }

        public String getRider() {
            return rider;
        }

        public void setRider(String rider) {
            this.rider = rider;
        }

        public String getRiderTel() {
            return riderTel;
        }

        public void setRiderTel(String riderTel) {
            this.riderTel = riderTel;
        }


        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public void setEndAddr(String endAddr) {
            this.endAddr = endAddr;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public void setAddrDetail(String addrDetail) {
            this.addrDetail = addrDetail;
        }

        /**
         * The rider fields hold one rider as plain Strings. OrderDetailRespBean instead carries a
         * list of riders, and no code links the two.
         */
        private String riderId;
        private String rider;
        private String riderTel;
        private String startAddr;
        private String endAddr;
        private String addrDetail;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        private String remark;

    }

    /**
     * Besides String and int fields, this class has five Object-typed fields: endDate, creator,
     * createTime, approveDoc and orderImageList. Their runtime type is whatever the supplier
     * stored, so a reader should check with instanceof before casting.
     */
    public static class OrderDetailRespBean {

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

        public String getStartAddrAdCode() {
            return startAddrAdCode;
        }

        public void setStartAddrAdCode(String startAddrAdCode) {
            this.startAddrAdCode = startAddrAdCode;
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

        public String getEndAddrAdCode() {
            return endAddrAdCode;
        }

        public void setEndAddrAdCode(String endAddrAdCode) {
            this.endAddrAdCode = endAddrAdCode;
        }

        /**
         * These coordinates and ad codes repeat the ones in TaskDetailRespBean but are stored
         * separately, so the two sections can hold different values.
         */
        private String startLongitude;
        private String startLatitude;

        private String endLongitude;
        private String endLatitude;

        private String endAddrAdCode;
        private String startAddrAdCode;
        private String orderId;
        /**
         * wayId is a String while custWayId is an int. An unset custWayId reads 0, but an unset
         * wayId reads null.
         */
        private String wayId;
        private int custWayId;
        private int useWay;
        private String timePeriod;
        private int carLevelId;
        private int brandId;
        private String brandName;
        private int seriesId;
        private String startDate;
        private String preEndDate;
        /**
         * Typed Object, unlike startDate and preEndDate here and unlike
         * TaskDetailRespBean.endDate, which are Strings.
         */
        private Object endDate;
        private int carCount;
        /**
         * seatsId and carFormId are public. seatsId also has getseatsId and setseatsId, with a
         * lower-case s, while carFormId has no accessors.
         */
        public int seatsId;
        public int carFormId;
        private String booker;
        private String bookerTel;
        private String state;
        private Object creator;
        private Object createTime;
        private String travelDetail;
        private Object approveDoc;
        private String remark;
        private int orderType;
        private String startAddr;
        private String endAddr;
        private String flightNum;
        /**
         * An int flag defaulting to 0, independent of the hasThDriver fields in the other
         * sections.
         */
        private int hasDriver;
        private int carPickType;
        private String wayName;
        private String seriesName;
        private Object orderImageList;

        public String getWayId() {
            return wayId;
        }

        public void setWayId(String wayId) {
            this.wayId = wayId;
        }

        public int getCustWayId() {
            return custWayId;
        }

        public void setCustWayId(int custWayId) {
            this.custWayId = custWayId;
        }



        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getUseWay() {
            return useWay;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

        public void setUseWay(int useWay) {
            this.useWay = useWay;
        }

        public int getCarLevelId() {
            return carLevelId;
        }

        public void setCarLevelId(int carLevelId) {
            this.carLevelId = carLevelId;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(int seriesId) {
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

        /**
         * Returns the raw Object. Casting it to String throws ClassCastException if something
         * other than a String was stored.
         */
        public Object getEndDate() {
            return endDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public int getCarCount() {
            return carCount;
        }

        public void setCarCount(int carCount) {
            this.carCount = carCount;
        }

        public int getseatsId() {
            return seatsId;
        }

        public void setseatsId(int seatsId) {
            this.seatsId = seatsId;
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

        public Object getApproveDoc() {
            return approveDoc;
        }

        public void setApproveDoc(Object approveDoc) {
            this.approveDoc = approveDoc;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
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

        public int getHasDriver() {
            return hasDriver;
        }

        public void setHasDriver(int hasDriver) {
            this.hasDriver = hasDriver;
        }

        public int getCarPickType() {
            return carPickType;
        }

        public void setCarPickType(int carPickType) {
            this.carPickType = carPickType;
        }

        public String getWayName() {
            return wayName;
        }

        public void setWayName(String wayName) {
            this.wayName = wayName;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        /**
         * Reuses the rider entry type nested in QueryOrderInfoVo, the only type this file imports
         * from outside java.util, so changes to that bean affect this list too.
         */
        private List<QueryOrderInfoVo.OrderRidersListBean> orderRidersList;

        public List<QueryOrderInfoVo.OrderRidersListBean> getOrderRidersList() {
            return orderRidersList;
        }

        public void setOrderRidersList(List<QueryOrderInfoVo.OrderRidersListBean> orderRidersList) {
            this.orderRidersList = orderRidersList;
        }

        /**
         * Returns an Object rather than a List, so a caller that needs the entries must check the
         * runtime type before iterating.
         */
        public Object getOrderImageList() {
            return orderImageList;
        }

        public void setOrderImageList(Object orderImageList) {
            this.orderImageList = orderImageList;
        }
    }
}
