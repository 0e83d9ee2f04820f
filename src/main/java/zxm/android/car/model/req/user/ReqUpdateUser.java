/*
 * Carries the fields for an update-user request: the add-user fields plus the userId of the user
 * to change, all set only by the constructor.
 */
package zxm.android.car.model.req.user;

import java.util.List;

import zxm.android.car.model.req.ReqModel;

public class ReqUpdateUser extends ReqModel {
    private String userId;
    private String userName;
    private String password;
    private String wayId;
    private String cardId;
    private String phoneNumber;
    private String address;
    private String onboardingDate;
    private String remark;
    /**
     * Holds the list passed in, not a copy; changing that list later changes this request's roleId
     * too.
     */
    private List<String> roleId;

    public ReqUpdateUser(String userId, String userName, String password, String wayId, String cardId, String phoneNumber, String address, String onboardingDate, String remark, List<String> roleId) {
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        this.wayId = wayId;
        this.cardId = cardId;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.onboardingDate = onboardingDate;
        this.remark = remark;
        this.roleId = roleId;
    }
}
