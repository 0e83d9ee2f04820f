/*
 * Read-only result of adding a staff member: four strings with getters only. Nothing here assigns
 * them, so only reflective deserialisation fills them.
 */
package zxm.android.car.company.staff.stafflist;

/**
 * 新增员工的返回
 */
public class AddStaffVo {
    private String userId;
    private String userName;
    private String phoneNumber;
    private String driverId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDriverId() {
        return driverId;
    }
}
