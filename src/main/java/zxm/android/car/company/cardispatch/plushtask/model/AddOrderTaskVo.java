/*
 * Holds the request fields for adding a dispatch task to an order: car and driver, fees, load
 * limits, publish, scheduling and query types, plus lists of area codes, fee items, fleets and
 * protocols. Every field is private and reached only through its own getter and setter, which
 * store and return the value unchanged. The numeric fields are boxed Integers, so an unset field
 * reads null rather than 0, and unboxing it into an int throws NullPointerException. The lists are
 * typed List<?>, so elements of any type can be stored.
 */
package zxm.android.car.company.cardispatch.plushtask.model;

import java.util.List;

public class AddOrderTaskVo {
    private Integer busiType;//	是	busiType	整型	wl01 - 托运，wl02 - 拼车
    private Integer carId;//		carId	长整型	车辆id
    private Integer driveServiceType;//		driveServiceType	整型	自驾O-车，完成接货费用为0， 1-车，完成接投货费用均要付司机
    private Integer driverId;//		driverId	长整型	司机id
    private Integer isOwnCar;//		isOwnCar	整型	 是否自有车，0-否 1-是
    private Integer isProxy;//		isProxy	整型	是否代录，0-否 1-是
    private Integer maxKilo;//		maxKilo	整型	最多接货公斤
    private Integer maxTime;//		maxTime	整型	最多装货时间 单位：分钟
    private String orderId;//		orderId	订单id
    private Integer peerWayId;//		peerWayId	整型	运输方式id
    /**
     * Fees are whole fen, so a pickFee of 1500 means 15.00 yuan; rentFee uses the same unit.
     */
    private Integer pickFee;//		pickFee	整型	接货费用 单位：分
    private Integer pubType;//		pubType	整型	发布类型 1-普通发车 2-整车运输 3-领车返程
    /**
     * Uses the same 1/2 codes as the String qryType in CardispatchModel, but held here as an
     * Integer.
     */
    private Integer qryType;//		qryType	整型	qryTyep,接口查询类型 1-分配车 2-调度车
    private Integer rentFee;//		rentFee	整型	运费 单位：分
    /**
     * Value 2, specified scheduling, is the case for which protocolList is noted as needed, each
     * entry carrying a projectName and a protocolId.
     */
    private Integer schedulType;//		schedulType	整型	排单类型,0-智能排单,1-自主排单,2-指定排单
    private String taskId;//调度任务Id
    private List<?> adCodeList;//		adCodeList	number[]	接货地
    private List<?> feeItemList;//		feeItemList	List[number]
    private List<?> groupIdList;//		groupIdList	number[]	车队
    private List<?> protocolList;//		protocolList	协议list 如果是指定排单需要
    //	{projectName:car.projectName,protocolId:car.id}

    public Integer getBusiType() {
        return busiType;
    }

    public void setBusiType(Integer busiType) {
        this.busiType = busiType;
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public Integer getDriveServiceType() {
        return driveServiceType;
    }

    public void setDriveServiceType(Integer driveServiceType) {
        this.driveServiceType = driveServiceType;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public Integer getIsOwnCar() {
        return isOwnCar;
    }

    public void setIsOwnCar(Integer isOwnCar) {
        this.isOwnCar = isOwnCar;
    }

    public Integer getIsProxy() {
        return isProxy;
    }

    public void setIsProxy(Integer isProxy) {
        this.isProxy = isProxy;
    }

    public Integer getMaxKilo() {
        return maxKilo;
    }

    public void setMaxKilo(Integer maxKilo) {
        this.maxKilo = maxKilo;
    }

    public Integer getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(Integer maxTime) {
        this.maxTime = maxTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getPeerWayId() {
        return peerWayId;
    }

    public void setPeerWayId(Integer peerWayId) {
        this.peerWayId = peerWayId;
    }

    public Integer getPickFee() {
        return pickFee;
    }

    public void setPickFee(Integer pickFee) {
        this.pickFee = pickFee;
    }

    public Integer getQryType() {
        return qryType;
    }

    public void setQryType(Integer qryType) {
        this.qryType = qryType;
    }

    public Integer getRentFee() {
        return rentFee;
    }

    public void setRentFee(Integer rentFee) {
        this.rentFee = rentFee;
    }

    public Integer getSchedulType() {
        return schedulType;
    }

    public void setSchedulType(Integer schedulType) {
        this.schedulType = schedulType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Unlike the other accessors, these two use a lowercase p after get and set, so callers must
     * write getpubType and setpubType exactly.
     */
    public Integer getpubType() {
        return pubType;
    }

    public void setpubType(Integer pubType) {
        this.pubType = pubType;
    }

    public List<?> getAdCodeList() {
        return adCodeList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through this object; each of the other list setters does the same.
     */
    public void setAdCodeList(List<?> adCodeList) {
        this.adCodeList = adCodeList;
    }

    public List<?> getFeeItemList() {
        return feeItemList;
    }

    public void setFeeItemList(List<?> feeItemList) {
        this.feeItemList = feeItemList;
    }

    public List<?> getGroupIdList() {
        return groupIdList;
    }

    public void setGroupIdList(List<?> groupIdList) {
        this.groupIdList = groupIdList;
    }


    public List<?> getProtocolList() {
        return protocolList;
    }

    public void setProtocolList(List<?> protocolList) {
        this.protocolList = protocolList;
    }
}
