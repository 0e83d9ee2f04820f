/*
 * Request model that carries a role-name filter with a page size and page number, all set once
 * through the constructor.
 */
package zxm.android.car.company.role;

import zxm.android.car.model.req.ReqModel;

public class RoleQueryListParame extends ReqModel {
    private String roleName;
    private int pageSize;
    private int pageNum;

    public RoleQueryListParame(String roleName, int pageSize, int pageNum) {
        this.roleName = roleName;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
