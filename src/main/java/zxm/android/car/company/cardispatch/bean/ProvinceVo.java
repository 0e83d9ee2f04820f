/*
 * Region entry holding name, adCode, parent code, center, city code and pinyin, with plain getters
 * and setters. It implements IndexableEntity by making name its index field, and it stores the
 * pinyin given to setFieldPinyinIndexBy in the same field as setPinyin.
 */
package zxm.android.car.company.cardispatch.bean;

import zxm.android.car.view.indexablerv.IndexableEntity;

/**
 * 省 市 区
 */
public class ProvinceVo implements IndexableEntity {
    private String name;
    private String adCode;
    private String parentCode;
    private String center;
    private String cityCode;
    private String centerDist;
    private String pinyin;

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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        // Returns name itself, so getName and getFieldIndexBy always agree.
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writes name, so when the index field is set the displayed name changes with it.
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Shares the pinyin field with setPinyin; whichever is called last wins.
        this.pinyin = pinyin;
    }

}
