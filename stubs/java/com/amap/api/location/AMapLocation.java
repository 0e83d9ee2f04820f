// Stand-in for the AMap location SDK (com.amap.api:location): a location fix with the address
// details AMap adds to it.
package com.amap.api.location;

import android.location.Location;

/**
 * Holds only part of the real AMapLocation: the real class also has getters for street, road, AOI
 * name and location type, which are absent here.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";
    private String description = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province
                + "#city=" + city + "#district=" + district + "#cityCode=" + cityCode + "#adCode=" + adCode
                + "#address=" + address + "#poiName=" + poiName + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
