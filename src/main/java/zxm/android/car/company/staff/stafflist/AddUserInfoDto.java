/*
 * Request body for creating a staff member. It is built through setters and has no getters, so its
 * values are read only by reflective serialisation. Driver details sit in a nested object that is
 * likewise write-only.
 */
package zxm.android.car.company.staff.stafflist;

import java.util.List;

public class AddUserInfoDto {
    /**
     * A list, so one request can assign several role ids.
     */
    private List<Integer> roleId;
    private String userName;
    private String phoneNumber;
    private String onboardingDate;
    private String address;
    private DriverInfoBean driverInfo;

    public void setRoleId(List<Integer> roleId) {
        this.roleId = roleId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOnboardingDate(String onboardingDate) {
        this.onboardingDate = onboardingDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDriverInfo(DriverInfoBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    /**
     * Licence and emergency contact for a staff member, attached through setDriverInfo.
     */
    public static class DriverInfoBean {
        private String driverLicense;
        private String urgencyContact;
        private String urgencyContactTel;

        public void setDriverLicense(String driverLicense) {
            this.driverLicense = driverLicense;
        }

        public void setUrgencyContact(String urgencyContact) {
            this.urgencyContact = urgencyContact;
        }

        public void setUrgencyContactTel(String urgencyContactTel) {
            this.urgencyContactTel = urgencyContactTel;
        }
    }
}
