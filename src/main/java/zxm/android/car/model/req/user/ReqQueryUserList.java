/*
 * Carries filters and paging for a user-list query; the constructor sets every field except
 * roleId.
 */
package zxm.android.car.model.req.user;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryUserList extends ReqModel {
    private String userName;
    private String phoneNumber;
    private String office;
    private int pageSize;
    private int pageNum;
    /**
     * Stays null unless setRoleId is called after construction; it is the only field with a
     * setter.
     */
    private Integer roleId;

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public ReqQueryUserList(String userName, String phoneNumber, String office, int pageSize, int pageNum) {
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.office = office;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
