/*
 * Carries one user id for a single-user query, set only by the constructor.
 */
package zxm.android.car.model.req.user;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryUser extends ReqModel {
    private String userId;

    public ReqQueryUser(String userId) {
        this.userId = userId;
    }
}
