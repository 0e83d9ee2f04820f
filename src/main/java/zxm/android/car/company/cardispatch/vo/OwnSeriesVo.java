/*
 * Mutable brand and series entry holding brandId, seriesId and seriesName. The int fields default
 * to 0 until set. Nothing here ties the two ids together, so the pairing is only as right as the
 * values stored.
 */
package zxm.android.car.company.cardispatch.vo;

/**
 * 车辆表包含的品牌车系
 */
public class OwnSeriesVo {
    private int brandId;
    private int seriesId;
    private String seriesName;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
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

}
