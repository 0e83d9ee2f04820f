/*
 * Plain role record of an int id, a name and a remark, each with a getter and setter.
 */
package zxm.android.car.company.staff.stafflist;

/**
 * 角色
 */
public class QueryRoleVo {
    /**
     * An int here, whereas QueryUserInfoVo.RoleInfo keeps roleId as a String.
     */
    private int roleId;
    private String roleName;
    private String remark;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
