/*
 * Carries the fields for an add-user request; the constructor sets every field, and with no
 * getters or setters, the values stay as built.
 */
package zxm.android.car.model.req.user;

import java.util.List;

import zxm.android.car.model.req.ReqModel;

public class ReqAddUser extends ReqModel {
    private String userName;
    private String password;
    private String wayId;
    private String cardId;
    private String phoneNumber;
    private String address;
    private String onboardingDate;
    private String remark;
    private List<String> roleId;

    public ReqAddUser(String userName, String password, String wayId, String cardId, String phoneNumber, String address, String onboardingDate, String remark, List<String> roleId) {
        this.userName = userName;
        this.password = password;
        this.wayId = wayId;
        this.cardId = cardId;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.onboardingDate = onboardingDate;
        this.remark = remark;
        // roleId keeps the caller's list itself, not a copy, so adding to that list after
        // construction changes this request.
        this.roleId = roleId;
    }
}
