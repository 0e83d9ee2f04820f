/*
 * Carries one expense-detail record between Android components through a Parcel. The outer
 * SchedulerDetailsVo only wraps a SchedulExpendDetailBean and hands it to writeParcelable and
 * readParcelable. The bean writes its strings, a nullable amount and travelDateList in a fixed
 * order, and its Parcel constructor reads them back in that same order. The nested travel and
 * fee-item classes are plain getter/setter holders that do not implement Parcelable. A receiver
 * gets a newly built object graph, not the sender's instance.
 */
package zxm.android.car.company.bill.spending.details.vb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SchedulerDetailsVo implements Parcelable {

    private SchedulExpendDetailBean schedulExpendDetail;

    /**
     * Called by CREATOR; the bean's class loader is passed so that readParcelable can find
     * SchedulExpendDetailBean and its CREATOR.
     */
    protected SchedulerDetailsVo(Parcel in) {
        schedulExpendDetail = in.readParcelable(SchedulExpendDetailBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR field; the framework uses it to rebuild instances
     * and arrays when unparcelling.
     */
    public static final Creator<SchedulerDetailsVo> CREATOR = new Creator<SchedulerDetailsVo>() {
        @Override
        public SchedulerDetailsVo createFromParcel(Parcel in) {
            return new SchedulerDetailsVo(in);
        }

        // Used by the framework to allocate typed arrays when unparcelling arrays of this type.
        @Override
        public SchedulerDetailsVo[] newArray(int size) {
            return new SchedulerDetailsVo[size];
        }
    };

    public SchedulExpendDetailBean getSchedulExpendDetail() {
        return schedulExpendDetail;
    }

    public void setSchedulExpendDetail(SchedulExpendDetailBean schedulExpendDetail) {
        this.schedulExpendDetail = schedulExpendDetail;
    }

    @Override
    public int describeContents() {
        // Returns 0 because these objects hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested bean's class name and then its fields, which the
        // constructor's readParcelable reverses.
        dest.writeParcelable(this.schedulExpendDetail, flags);
    }

    /**
     * Holds the fields of one expense detail; its parcel form covers the string fields,
     * expendAccount and travelDateList.
     */
    public static class SchedulExpendDetailBean implements Parcelable {

        private String carLicense;
        private String driver;
        private String endAddr;
        /**
         * Boxed Double, so a missing amount stays null rather than 0.0, which is why parcelling
         * needs a presence byte.
         */
        private Double expendAccount;
        private String expendId;
        private String startAddr;
        private String taskId;
        private List<ExpendTravelVOListBean> expendTravelVOList;
        private List<String> travelDateList;

        /**
         * Reads must follow writeToParcel field for field. Moving one read shifts every later
         * value; for example, swapping driver and endAddr would put the end address into driver.
         */
        protected SchedulExpendDetailBean(Parcel in) {
            carLicense = in.readString();
            driver = in.readString();
            endAddr = in.readString();
            // Presence byte: 0 means the amount was null and no double follows; any other value
            // means a double follows.
            if (in.readByte() == 0) {
                expendAccount = null;
            } else {
                expendAccount = in.readDouble();
            }
            expendId = in.readString();
            startAddr = in.readString();
            taskId = in.readString();
            // createStringArrayList rebuilds the list written by writeStringList and gives null
            // back if a null list was written.
            travelDateList = in.createStringArrayList();
        }

        /**
         * Unparcelling the nested bean depends on this CREATOR, found through the class loader
         * passed in the outer constructor.
         */
        public static final Creator<SchedulExpendDetailBean> CREATOR = new Creator<SchedulExpendDetailBean>() {
            @Override
            public SchedulExpendDetailBean createFromParcel(Parcel in) {
                return new SchedulExpendDetailBean(in);
            }

            @Override
            public SchedulExpendDetailBean[] newArray(int size) {
                return new SchedulExpendDetailBean[size];
            }
        };

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public void setEndAddr(String endAddr) {
            this.endAddr = endAddr;
        }

        public Double getExpendAccount() {
            return expendAccount;
        }

        public void setExpendAccount(Double expendAccount) {
            this.expendAccount = expendAccount;
        }

        public String getExpendId() {
            return expendId;
        }

        public void setExpendId(String expendId) {
            this.expendId = expendId;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public List<ExpendTravelVOListBean> getExpendTravelVOList() {
            return expendTravelVOList;
        }

        public void setExpendTravelVOList(List<ExpendTravelVOListBean> expendTravelVOList) {
            this.expendTravelVOList = expendTravelVOList;
        }

        public List<String> getTravelDateList() {
            return travelDateList;
        }

        public void setTravelDateList(List<String> travelDateList) {
            this.travelDateList = travelDateList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.carLicense);
            dest.writeString(this.driver);
            dest.writeString(this.endAddr);
            // Example: 12.5 is written as byte 1 followed by 12.5, and null is written as byte 0
            // alone, which keeps the reader aligned.
            if (this.expendAccount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.expendAccount);
            }
            dest.writeString(this.expendId);
            dest.writeString(this.startAddr);
            dest.writeString(this.taskId);
            // Written last to match the constructor, which reads it last.
            dest.writeStringList(this.travelDateList);
        }

        /**
         * Plain holder with no Parcel support, reached from the bean through expendTravelVOList.
         */
        public static class ExpendTravelVOListBean {

            private String endTime;
            /**
             * Boxed so that an absent value stays null rather than 0.0.
             */
            private Double overTime;
            private String repoId;
            private String startTime;
            private String travelDate;
            private String travelRecordId;
            private List<FeeItemDetailVOListBean> feeItemDetailVOList;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public Double getOverTime() {
                return overTime;
            }

            public void setOverTime(Double overTime) {
                this.overTime = overTime;
            }

            public String getRepoId() {
                return repoId;
            }

            public void setRepoId(String repoId) {
                this.repoId = repoId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getTravelDate() {
                return travelDate;
            }

            public void setTravelDate(String travelDate) {
                this.travelDate = travelDate;
            }

            public String getTravelRecordId() {
                return travelRecordId;
            }

            public void setTravelRecordId(String travelRecordId) {
                this.travelRecordId = travelRecordId;
            }

            public List<FeeItemDetailVOListBean> getFeeItemDetailVOList() {
                return feeItemDetailVOList;
            }

            public void setFeeItemDetailVOList(List<FeeItemDetailVOListBean> feeItemDetailVOList) {
                this.feeItemDetailVOList = feeItemDetailVOList;
            }

            /**
             * Plain holder for the entries of feeItemDetailVOList; its boxed fields stay null when
             * a value is absent instead of defaulting to 0.
             */
            public static class FeeItemDetailVOListBean {

                private Integer itemId;
                private String itemName;
                private String itemUnit;
                private Double itemValue;
                private Integer sorted;

                public Integer getItemId() {
                    return itemId;
                }

                public void setItemId(Integer itemId) {
                    this.itemId = itemId;
                }

                public String getItemName() {
                    return itemName;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public String getItemUnit() {
                    return itemUnit;
                }

                public void setItemUnit(String itemUnit) {
                    this.itemUnit = itemUnit;
                }

                public Double getItemValue() {
                    return itemValue;
                }

                public void setItemValue(Double itemValue) {
                    this.itemValue = itemValue;
                }

                public Integer getSorted() {
                    return sorted;
                }

                public void setSorted(Integer sorted) {
                    this.sorted = sorted;
                }
            }
        }
    }
}
