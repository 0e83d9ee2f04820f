/*
 * Carries the staff list response as a list of BodyBean entries under RespModel's shared fields.
 * Each entry derives a sort key and a group letter from userName through StringUtil's pinyin
 * helpers. getSortedNamePinyin calls getSortedNameInitial, so the key and the section letter
 * always agree. Names whose initial is not A–Z get a '#' prefix, and since '#' sorts below 'A' in
 * a plain string comparison, they form one run ahead of the lettered names.
 */
package zxm.android.car.model.resp.user;

import java.io.Serializable;
import java.util.List;

import zxm.android.car.model.resp.RespModel;
import zxm.util.StringUtil;

/**
 * 员工列表
 */
public class RespQueryUserList extends RespModel {
    /**
     * Null until setBody is called, which the Throwable constructor never does.
     */
    private List<BodyBean> body;

    public RespQueryUserList() {
    }

    public RespQueryUserList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String userId;
        private String userName;
        private String phoneNumber;

        /**
         * 排序用: 名称的大写拼音, 首字母不是A-Z时前面加'#'
         */
        public String getSortedNamePinyin() {
            // userName must be non-null, because both this line and getSortedNameInitial call
            // methods on it.
            String pinyin = StringUtil.getPinYin(getUserName()).toUpperCase();
            return '#' == getSortedNameInitial() ? '#' + pinyin : pinyin;
        }

        /**
         * 分组字母: 名称第一个字的拼音首字母, 不是A-Z或名称为空时为'#'
         */
        public char getSortedNameInitial() {
            // An empty name goes straight to the '#' group without calling StringUtil, so
            // substring(0, 1) below never sees an empty string.
            if (getUserName().isEmpty()) {
                return '#';
            }
            // Only the first character is converted. The uppercase and range check below decide
            // whether the letter StringUtil returns counts as a group letter.
            char c = StringUtil.getPinYinFirstLetter(getUserName().substring(0, 1)).toUpperCase().charAt(0);
            if (c < 'A' || c > 'Z') {
                return '#';
            }
            return c;
        }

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

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
