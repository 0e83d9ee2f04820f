/*
 * Carries the staff detail response: RespModel supplies the shared response fields and BodyBean
 * holds the user's id, name and phone number as strings. Both constructors leave body null, and
 * only setBody fills it.
 */
package zxm.android.car.model.resp.user;

import java.io.Serializable;

import zxm.android.car.model.resp.RespModel;

/**
 * 员工详情
 */
public class RespQueryUser extends RespModel {
    private BodyBean body;

    public RespQueryUser() {
    }

    public RespQueryUser(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Serializable, so a body can be written into an Intent or Bundle as a Serializable extra.
     */
    public static class BodyBean implements Serializable {
        private String userId;
        private String userName;
        private String phoneNumber;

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
