/*
 * Holds one staff row for an indexable list, with userName as the field indexed through
 * IndexableEntity. The indexing side may overwrite userName via setFieldIndexBy and supply its
 * pinyin via setFieldPinyinIndexBy, which getPinyin then returns; pinyin has no other setter.
 */
package zxm.android.car.model.vo;

import zxm.android.car.view.indexablerv.IndexableEntity;

/**
 * 员工列表项 (API.URL_queryUserList), 按姓名索引
 */
public class StaffVO implements IndexableEntity {
    /**
     * An int here, whereas the staff detail and staff list response bodies hold userId as a
     * String.
     */
    private int userId;
    private String userName;
    private String phoneNumber;
    private String cardId;
    private String driverId;
    private String roleId;
    /**
     * Null until setFieldPinyinIndexBy has been called.
     */
    private String pinyin;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return userName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Replaces userName directly, so getUserName returns whatever the index side last wrote.
        this.userName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
