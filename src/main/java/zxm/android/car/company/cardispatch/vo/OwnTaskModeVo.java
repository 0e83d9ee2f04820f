/*
 * Parcelable pair of lists: mode records for the user's own cars and simple task records. Each
 * level's writeToParcel writes fields in a fixed order, and its Parcel constructor reads them back
 * in that same order. Nested CREATOR objects rebuild the list elements. Writing and reading must
 * stay in step, so a new field has to go at the same position in both places.
 */
package zxm.android.car.company.cardispatch.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 自己车订单和自己车收车
 */

public class OwnTaskModeVo implements Parcelable {

    /**
     * Both lists start null; writeTypedList records null as a length of -1, and
     * createTypedArrayList turns that back into null, so null survives a round trip.
     */
    private List<CarModeSimpleInfoListBean> carModeSimpleInfoList;
    private List<TaskSimpleInfoListBean> taskSimpleInfoList;

    public List<CarModeSimpleInfoListBean> getCarModeSimpleInfoList() {
        return carModeSimpleInfoList;
    }

    public void setCarModeSimpleInfoList(List<CarModeSimpleInfoListBean> carModeSimpleInfoList) {
        this.carModeSimpleInfoList = carModeSimpleInfoList;
    }

    public List<TaskSimpleInfoListBean> getTaskSimpleInfoList() {
        return taskSimpleInfoList;
    }

    public void setTaskSimpleInfoList(List<TaskSimpleInfoListBean> taskSimpleInfoList) {
        this.taskSimpleInfoList = taskSimpleInfoList;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Car modes go first and tasks second, the order the Parcel constructor reads them in.
        dest.writeTypedList(this.carModeSimpleInfoList);
        dest.writeTypedList(this.taskSimpleInfoList);
    }

    /**
     * Builds an empty object whose lists stay null until the setters are called.
     */
    public OwnTaskModeVo() {
    }

    /**
     * Called only from CREATOR. It reads the two lists in the order writeToParcel wrote them.
     */
    protected OwnTaskModeVo(Parcel in) {
        this.carModeSimpleInfoList = in.createTypedArrayList(CarModeSimpleInfoListBean.CREATOR);
        this.taskSimpleInfoList = in.createTypedArrayList(TaskSimpleInfoListBean.CREATOR);
    }

    /**
     * Parcelable classes need this static CREATOR field to be rebuilt; createFromParcel delegates
     * to the Parcel constructor, and newArray just sizes an array.
     */
    public static final Parcelable.Creator<OwnTaskModeVo> CREATOR = new Parcelable.Creator<OwnTaskModeVo>() {
        @Override
        public OwnTaskModeVo createFromParcel(Parcel source) {
            return new OwnTaskModeVo(source);
        }

        @Override
        public OwnTaskModeVo[] newArray(int size) {
            return new OwnTaskModeVo[size];
        }
    };

    public static class CarModeSimpleInfoListBean implements Parcelable {

        /**
         * carId, modeId and carLicense are public fields with no getters or setters.
         */
        public String carId;//车辆ID
        public String modeId;//订单id/模式id
        public String carLicense;
        private String startAddr;
        private String endTime;
        private String startTime;
        /**
         * Primitive double, so it reads 0.0 when unset, and it is parcelled with writeDouble.
         */
        private double maxKilo;
        private int modeType;//模式 0：决斗模式、1：车队模式、2：收车模式、3：休息模式
        /**
         * Coordinates are kept as strings and not parsed here.
         */
        private String startLongitude;//开始坐标
        private String startLatitude;
        private String startAddrAdCode;

        /**
         * Area entries, each an adCode and a name; null until set.
         */
        private List<EndEreaListBean> endEreaList;

        public String getStartLongitude() {
            return startLongitude;
        }

        public void setStartLongitude(String startLongitude) {
            this.startLongitude = startLongitude;
        }

        public String getStartLatitude() {
            return startLatitude;
        }

        public void setStartLatitude(String startLatitude) {
            this.startLatitude = startLatitude;
        }

        public String getStartAddrAdCode() {
            return startAddrAdCode;
        }

        public void setStartAddrAdCode(String startAddrAdCode) {
            this.startAddrAdCode = startAddrAdCode;
        }


        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getModeType() {
            return modeType;
        }

        public void setModeType(int modeType) {
            this.modeType = modeType;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public double getMaxKilo() {
            return maxKilo;
        }

        public void setMaxKilo(double maxKilo) {
            this.maxKilo = maxKilo;
        }

        public List<EndEreaListBean> getEndEreaList() {
            return endEreaList;
        }

        public void setEndEreaList(List<EndEreaListBean> endEreaList) {
            this.endEreaList = endEreaList;
        }


        public CarModeSimpleInfoListBean() {
        }

        /**
         * Write order is endTime, modeId, modeType, startAddr, startTime, maxKilo, the three start
         * strings, then the list, and the constructor below must match it. Swapping endTime and
         * modeId here alone would silently swap their values, since both are strings. Moving the
         * int modeType would misalign every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.endTime);
            dest.writeString(this.modeId);
            dest.writeInt(this.modeType);
            dest.writeString(this.startAddr);
            dest.writeString(this.startTime);
            dest.writeDouble(this.maxKilo);
            dest.writeString(this.startLongitude);
            dest.writeString(this.startLatitude);
            dest.writeString(this.startAddrAdCode);
            // The list goes last, as a length followed by each element. It is read back with
            // EndEreaListBean.CREATOR.
            dest.writeTypedList(this.endEreaList);
        }

        /**
         * Reads in exactly the order writeToParcel writes.
         */
        protected CarModeSimpleInfoListBean(Parcel in) {
            this.endTime = in.readString();
            this.modeId = in.readString();
            this.modeType = in.readInt();
            this.startAddr = in.readString();
            this.startTime = in.readString();
            this.maxKilo = in.readDouble();
            this.startLongitude = in.readString();
            this.startLatitude = in.readString();
            this.startAddrAdCode = in.readString();
            this.endEreaList = in.createTypedArrayList(EndEreaListBean.CREATOR);
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each element.
         */
        public static final Parcelable.Creator<CarModeSimpleInfoListBean> CREATOR = new Creator<CarModeSimpleInfoListBean>() {
            @Override
            public CarModeSimpleInfoListBean createFromParcel(Parcel source) {
                return new CarModeSimpleInfoListBean(source);
            }

            @Override
            public CarModeSimpleInfoListBean[] newArray(int size) {
                return new CarModeSimpleInfoListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Two-string parcelable; adCode is written and read before name.
         */
        public static class EndEreaListBean implements Parcelable {

            private String adCode;
            private String name;

            public String getAdCode() {
                return adCode;
            }

            public void setAdCode(String adCode) {
                this.adCode = adCode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.adCode);
                dest.writeString(this.name);
            }

            public EndEreaListBean() {
            }

            /**
             * Reads adCode then name, matching writeToParcel.
             */
            protected EndEreaListBean(Parcel in) {
                this.adCode = in.readString();
                this.name = in.readString();
            }

            /**
             * Rebuilds each element of endEreaList.
             */
            public static final Parcelable.Creator<EndEreaListBean> CREATOR = new Parcelable.Creator<EndEreaListBean>() {
                @Override
                public EndEreaListBean createFromParcel(Parcel source) {
                    return new EndEreaListBean(source);
                }

                @Override
                public EndEreaListBean[] newArray(int size) {
                    return new EndEreaListBean[size];
                }
            };
        }
    }

    /**
     * Eight private string fields with accessors, plus a public orderId that has none.
     */
    public static class TaskSimpleInfoListBean implements Parcelable {
        public String orderId;
        private String addrDetail;
        private String booker;
        private String custWayName;
        private String endAddr;
        private String endDate;
        private String startAddr;
        private String startDate;
        private String taskId;

        public String getAddrDetail() {
            return addrDetail;
        }

        public void setAddrDetail(String addrDetail) {
            this.addrDetail = addrDetail;
        }

        public String getBooker() {
            return booker;
        }

        public void setBooker(String booker) {
            this.booker = booker;
        }

        public String getCustWayName() {
            return custWayName;
        }

        public void setCustWayName(String custWayName) {
            this.custWayName = custWayName;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public void setEndAddr(String endAddr) {
            this.endAddr = endAddr;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public TaskSimpleInfoListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The eight private strings are written in declaration order, and the constructor
            // below reads the same order. All are strings, so a mismatch raises no error but moves
            // values, for example putting the booker text into addrDetail.
            dest.writeString(this.addrDetail);
            dest.writeString(this.booker);
            dest.writeString(this.custWayName);
            dest.writeString(this.endAddr);
            dest.writeString(this.endDate);
            dest.writeString(this.startAddr);
            dest.writeString(this.startDate);
            dest.writeString(this.taskId);
        }

        /**
         * Mirrors writeToParcel field for field.
         */
        protected TaskSimpleInfoListBean(Parcel in) {
            this.addrDetail = in.readString();
            this.booker = in.readString();
            this.custWayName = in.readString();
            this.endAddr = in.readString();
            this.endDate = in.readString();
            this.startAddr = in.readString();
            this.startDate = in.readString();
            this.taskId = in.readString();
        }

        /**
         * Used by the outer class to rebuild taskSimpleInfoList.
         */
        public static final Parcelable.Creator<TaskSimpleInfoListBean> CREATOR = new Parcelable.Creator<TaskSimpleInfoListBean>() {
            @Override
            public TaskSimpleInfoListBean createFromParcel(Parcel source) {
                return new TaskSimpleInfoListBean(source);
            }

            @Override
            public TaskSimpleInfoListBean[] newArray(int size) {
                return new TaskSimpleInfoListBean[size];
            }
        };
    }
}
