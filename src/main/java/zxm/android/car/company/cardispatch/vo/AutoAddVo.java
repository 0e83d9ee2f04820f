/*
 * Mutable pair of an area name and adCode. Both start null, and the setters store values without
 * checks.
 */
package zxm.android.car.company.cardispatch.vo;

/**
 * 自动发布区域
 */
public class AutoAddVo {
    private String name;
    private String adCode;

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

}
