/*
 * Login reply: a session token and the signed-in user's profile. The profile holds the user's
 * company (way), two invite codes and role list. The nested classes are plain beans with getters
 * and setters, and nothing links their fields except what callers do.
 */
package zxm.android.car.company.login;

import java.util.List;

/**
 * Login reply body, kept in Hawk under "loginVo" while signed in.
 */
public class LoginVo {
    /**
     * Null until set, like every field here; nothing checks it.
     */
    private String token;
    private LoginUserInfo loginUserInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginUserInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    public void setLoginUserInfo(LoginUserInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public static class LoginUserInfo {
        private String userId;
        private String userName;
        private String phoneNumber;
        private String wayId;
        private String wayName;
        private String inviteCode;
        private String acceptInviteCode;
        private List<RoleInfo> roleInfoList;
        /**
         * Filled on the client from roleInfoList.
         */
        private List<Integer> roleInfoIdsList;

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

        public String getWayId() {
            return wayId;
        }

        public void setWayId(String wayId) {
            this.wayId = wayId;
        }

        public String getWayName() {
            return wayName;
        }

        public void setWayName(String wayName) {
            this.wayName = wayName;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getAcceptInviteCode() {
            return acceptInviteCode;
        }

        public void setAcceptInviteCode(String acceptInviteCode) {
            this.acceptInviteCode = acceptInviteCode;
        }

        /**
         * Returns the stored list itself, so changes made through it also change this object.
         */
        public List<RoleInfo> getRoleInfoList() {
            return roleInfoList;
        }

        public void setRoleInfoList(List<RoleInfo> roleInfoList) {
            this.roleInfoList = roleInfoList;
        }

        /**
         * Nothing here keeps this list in step with roleInfoList, so after setRoleInfoList the
         * caller must rebuild it or it keeps the old ids.
         */
        public List<Integer> getRoleInfoIdsList() {
            return roleInfoIdsList;
        }

        public void setRoleInfoIdsList(List<Integer> roleInfoIdsList) {
            this.roleInfoIdsList = roleInfoIdsList;
        }
    }

    /**
     * Carries only a numeric role id, which is 0 when never set.
     */
    public static class RoleInfo {
        private int roleId;

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }
    }
}
