/*
 * Holds one brand response: a version number and two lists of CarBrandVo, one with all brands and
 * one with hot brands. Both lists are plain fields that stay null until set.
 */
package zxm.android.car.model.vo;

import java.util.List;

/**
 * API.queryCarBrandInfo 的返回: 全部品牌 + 热门品牌, version 用于增量更新
 */
public class NewCarBrandVo {
    /**
     * Each CarBrandVo also has its own version field; this class does not copy this value into the
     * brands.
     */
    private int version;
    private List<CarBrandVo> brandInfoList;
    private List<CarBrandVo> hotBrandList;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<CarBrandVo> getBrandInfoList() {
        return brandInfoList;
    }

    public void setBrandInfoList(List<CarBrandVo> brandInfoList) {
        this.brandInfoList = brandInfoList;
    }

    public List<CarBrandVo> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(List<CarBrandVo> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }
}
