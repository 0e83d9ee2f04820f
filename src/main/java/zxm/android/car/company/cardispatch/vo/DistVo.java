/*
 * Mutable holder for one administrative district: its name and code, a parent code, the center
 * point as a single string, a city code and the central district. Every field is a String that
 * starts null and passes through its getter and setter unchanged. Nothing here parses center, so
 * the longitude and latitude stay joined in one text value.
 */
package zxm.android.car.company.cardispatch.vo;

/**
 * 行政区
 */
public class DistVo {
    private String name;
    private String adCode;
    private String parentCode;
    private String center;//中心点 经度,纬度
    private String cityCode;
    private String centerDist;//中心市区

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCenterDist() {
        return centerDist;
    }

    public void setCenterDist(String centerDist) {
        this.centerDist = centerDist;
    }

}
