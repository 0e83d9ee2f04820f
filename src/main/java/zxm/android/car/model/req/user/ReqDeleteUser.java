/*
 * Carries the user id for a delete-user request, set only by the constructor.
 */
package zxm.android.car.model.req.user;

import zxm.android.car.model.req.ReqModel;

public class ReqDeleteUser extends ReqModel {
    private String userId;

    public ReqDeleteUser(String userId) {
        this.userId = userId;
    }
}
