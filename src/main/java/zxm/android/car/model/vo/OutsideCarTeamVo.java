/*
 * Holds one outside fleet as an indexable entry keyed on fleetName. The IndexableEntity methods
 * read and overwrite that same field, and setFieldPinyinIndexBy fills pinyin, which getPinyin then
 * returns.
 */
package zxm.android.car.model.vo;

import zxm.android.car.view.indexablerv.IndexableEntity;

/**
 * 外系车队, 按车队名索引
 */
public class OutsideCarTeamVo implements IndexableEntity {
    private int fleetId;
    private String fleetName;
    private String contactName;
    private String contactTel;
    /**
     * Only setFieldPinyinIndexBy writes this, so it is null until the indexing side has run.
     */
    private String pinyin;

    public int getFleetId() {
        return fleetId;
    }

    public void setFleetId(int fleetId) {
        this.fleetId = fleetId;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return fleetName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Shares storage with fleetName: an index value written here replaces the fleet name
        // itself.
        this.fleetName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
