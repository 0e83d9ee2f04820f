package zxm.android.car.company.findorder;

/**
 * Answer of queryRegionByAdCode: the city code of a district's adCode.
 */
public class RegionByAdCode {
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
