/*
 * Holds one staff member's profile (contact fields, a list of roles and an optional driver record)
 * and lets it pass between Android components as a Parcelable. Each of the three classes writes
 * its fields in writeToParcel and reads them back in its Parcel constructor in the same order, and
 * its CREATOR calls that constructor. The outer class hands roles to RoleInfo.CREATOR through a
 * typed list and the driver to DriverBean through writeParcelable, which records the class name
 * before the fields.
 */
package zxm.android.car.company.staff.stafflist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 员工详情 (queryUserInfo)
 */
public class QueryUserInfoVo implements Parcelable {
    private String userId;
    private String userName;
    private String phoneNumber;
    private String cardId;
    private String onboardingDate;
    private String address;
    /**
     * Written with writeTypedList and read with createTypedArrayList, so a null list comes back as
     * null and an empty one comes back as empty.
     */
    private List<RoleInfo> roleInfoList;
    private DriverBean driver;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public String getOnboardingDate() {
        return onboardingDate;
    }

    public String getAddress() {
        return address;
    }

    public List<RoleInfo> getRoleInfoList() {
        return roleInfoList;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public static class RoleInfo implements Parcelable {
        public String roleId;
        public String roleName;

        /**
         * Reads roleId and then roleName, mirroring writeToParcel. Swapping either side would put
         * the name into roleId.
         */
        protected RoleInfo(Parcel in) {
            roleId = in.readString();
            roleName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roleId);
            dest.writeString(roleName);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are set.
            return 0;
        }

        public static final Creator<RoleInfo> CREATOR = new Creator<RoleInfo>() {
            @Override
            public RoleInfo createFromParcel(Parcel in) {
                return new RoleInfo(in);
            }

            @Override
            public RoleInfo[] newArray(int size) {
                return new RoleInfo[size];
            }
        };
    }

    public static class DriverBean implements Parcelable {
        private int driverId;
        private String driverLicense;
        private String urgencyContact;
        private String urgencyContactTel;

        /**
         * Reads the int driverId first and then three strings, the exact order writeToParcel uses.
         * Any added field must go at the same position on both sides.
         */
        protected DriverBean(Parcel in) {
            driverId = in.readInt();
            driverLicense = in.readString();
            urgencyContact = in.readString();
            urgencyContactTel = in.readString();
        }

        public int getDriverId() {
            return driverId;
        }

        public String getDriverLicense() {
            return driverLicense;
        }

        public String getUrgencyContact() {
            return urgencyContact;
        }

        public String getUrgencyContactTel() {
            return urgencyContactTel;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(driverId);
            dest.writeString(driverLicense);
            dest.writeString(urgencyContact);
            dest.writeString(urgencyContactTel);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DriverBean> CREATOR = new Creator<DriverBean>() {
            @Override
            public DriverBean createFromParcel(Parcel in) {
                return new DriverBean(in);
            }

            @Override
            public DriverBean[] newArray(int size) {
                return new DriverBean[size];
            }
        };
    }

    /**
     * Must consume values in the order writeToParcel produced them: six strings, then the role
     * list, then the driver. A mismatch shifts every later read.
     */
    protected QueryUserInfoVo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        phoneNumber = in.readString();
        cardId = in.readString();
        onboardingDate = in.readString();
        address = in.readString();
        roleInfoList = in.createTypedArrayList(RoleInfo.CREATOR);
        // Uses DriverBean's class loader to resolve the class name that writeParcelable stored. A
        // null driver comes back as null.
        driver = in.readParcelable(DriverBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(phoneNumber);
        dest.writeString(cardId);
        dest.writeString(onboardingDate);
        dest.writeString(address);
        dest.writeTypedList(roleInfoList);
        // Stores the class name and then calls DriverBean.writeToParcel, so a null driver is
        // written as a null marker.
        dest.writeParcelable(driver, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QueryUserInfoVo> CREATOR = new Creator<QueryUserInfoVo>() {
        @Override
        public QueryUserInfoVo createFromParcel(Parcel in) {
            return new QueryUserInfoVo(in);
        }

        @Override
        public QueryUserInfoVo[] newArray(int size) {
            return new QueryUserInfoVo[size];
        }
    };
}
