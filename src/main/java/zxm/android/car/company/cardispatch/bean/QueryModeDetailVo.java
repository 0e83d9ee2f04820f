/*
 * Mutable bean for one car's dispatch mode. It holds a mode id and car, a trip type and a mode
 * type, a time window, and start and end points, each given as address, adCode, city code and
 * latitude/longitude strings. It also holds a distance cap and two area lists. Every field has a
 * plain getter and setter with no checks, so values pass through unchanged, and the lists are
 * stored and returned as the same references that were set.
 */
package zxm.android.car.company.cardispatch.bean;

import java.util.List;
import zxm.android.car.company.cardispatch.vo.AutoAddVo;

/**
 * 车辆调度模式详情
 */
public class QueryModeDetailVo {
    private String modeId;
    private String carId;
    private String carLicense;
    /**
     * Primitive int, so an unset trip type reads as 0, which differs from the value 1 noted here.
     */
    private int tripType;//1 同城
    /**
     * Likewise, an unset mode type reads as 0, not 1.
     */
    private int modeType;//1 指定终点
    /**
     * Start and end times are strings; ordering or comparing them needs parsing by the caller.
     */
    private String startTime;
    private String endTime;
    private String startAddr;
    /**
     * The start adCode, city code and address are separate fields, and no link between them is
     * checked here.
     */
    private String startAddrAdCode;
    private String startCityCode;
    /**
     * Coordinates are held as strings; Double.parseDouble throws on a null or blank value, so they
     * need checking before any distance math.
     */
    private String startLatitude;
    private String startLongitude;
    private String endAddr;
    /**
     * The end point uses the same set of fields as the start point, with the same string
     * coordinates.
     */
    private String endAddrAdCode;
    private String endCityCode;
    private String endLatitude;
    private String endLongitude;
    /**
     * maxKilo is text, not a number, so limits need parsing before any comparison.
     */
    private String maxKilo;
    /**
     * May be null when never set, since the field has no initializer.
     */
    private List<String> endEreaList;
    /**
     * Holds AutoAddVo entries; it is also null until set.
     */
    private List<AutoAddVo> adRegionList;

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartAddrAdCode() {
        return startAddrAdCode;
    }

    public void setStartAddrAdCode(String startAddrAdCode) {
        this.startAddrAdCode = startAddrAdCode;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getEndAddrAdCode() {
        return endAddrAdCode;
    }

    public void setEndAddrAdCode(String endAddrAdCode) {
        this.endAddrAdCode = endAddrAdCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getMaxKilo() {
        return maxKilo;
    }

    public void setMaxKilo(String maxKilo) {
        this.maxKilo = maxKilo;
    }

    public List<String> getEndEreaList() {
        return endEreaList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up through the getter.
     */
    public void setEndEreaList(List<String> endEreaList) {
        this.endEreaList = endEreaList;
    }

    public List<AutoAddVo> getAdRegionList() {
        return adRegionList;
    }

    /**
     * Same as above: the given list is kept by reference, not copied.
     */
    public void setAdRegionList(List<AutoAddVo> adRegionList) {
        this.adRegionList = adRegionList;
    }

}
