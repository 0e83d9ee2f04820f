/*
 * Customer entry for an alphabetically indexed list. The nickname is the index field, and the
 * indexer writes back both a replacement name and the pinyin it derived. The nickname and the two
 * ids are fixed at construction, apart from that write-back. Contact name and phone are set
 * afterwards.
 */
package zxm.android.car.company.client;

import zxm.android.car.view.indexablerv.IndexableEntity;

/**
 * 客户索引项
 */
public class UserEntity implements IndexableEntity {
    private String nick;
    private String custId;
    private String customWayId;
    private String contactName;
    private String contactTel;
    private String pinyin;

    /**
     * Contact name, phone and pinyin stay null until set; until then getPinyin returns an empty
     * string.
     */
    public UserEntity(String nick, String custId, String customWayId) {
        this.nick = nick;
        this.custId = custId;
        this.customWayId = customWayId;
    }

    public String getNick() {
        return nick;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustomWayId() {
        return customWayId;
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

    /**
     * Returns the same field as getContactTel.
     */
    public String getMobile() {
        return contactTel;
    }

    public String getPinyin() {
        // Maps null to an empty string for as long as the indexer has not yet supplied pinyin.
        return pinyin == null ? "" : pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        // The nickname is the value the indexer sorts and groups by.
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Overwrites nick, so getNick returns the indexer's value from then on.
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
