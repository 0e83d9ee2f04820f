/*
 * Employee entry for the indexed list, where the index field is userName itself: getFieldIndexBy
 * returns it and setFieldIndexBy overwrites it, so writing the index renames the employee.
 */
package zxm.android.car.company.bill.bean;

import zxm.android.car.view.indexablerv.IndexableEntity;

/**
 * An employee to pay (queryToPayUserList), indexed by name.
 */
public class ExpendqueryRevenueVo implements IndexableEntity {
    private String userId;
    private String userName;
    private String pinyin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
        this.userName = indexField;
    }

    /**
     * Stores the pinyin handed in so getPinyin can return it; it stays null until this is called.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
