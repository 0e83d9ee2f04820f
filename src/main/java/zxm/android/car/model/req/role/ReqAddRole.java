/*
 * Carries a role name and remark for an add-role request; only the constructor sets them.
 */
package zxm.android.car.model.req.role;

import zxm.android.car.model.req.ReqModel;

public class ReqAddRole extends ReqModel {
    private String roleName;
    private String remark;

    public ReqAddRole(String roleName, String remark) {
        this.roleName = roleName;
        this.remark = remark;
    }
}
