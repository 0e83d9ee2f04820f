/*
 * Carries a task's car, driver, route, travel entries and travel dates across Android Parcels: the
 * top-level object holds a list of travel entries and a list of dates, and each travel entry holds
 * its own list of fee items. Writing walks down this tree, each level's writeToParcel calling into
 * the next through writeTypedList; reading runs the same way through each class's CREATOR and its
 * protected Parcel constructor. Each writer and its matching constructor must keep one field
 * order, since a Parcel is read by position and carries no field names.
 */
package zxm.android.car.company.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScheExpendFeeRepoVo implements Parcelable {

    private String carLicense;
    private String driver;
    private String endAddr;
    private String startAddr;
    private String taskId;
    /**
     * expendTravelVOList and travelDateList are separate lists; nothing here keeps their lengths
     * or dates in step.
     */
    private List<ExpendTravelVOListBean> expendTravelVOList;

    private List<String> travelDateList;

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

    /**
     * The no-argument constructor leaves every field null so an instance can be filled through the
     * setters before parceling.
     */
    public ScheExpendFeeRepoVo() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the one case Parcelable uses this
        // flag for.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings first, then the travel list, then the date list; the Parcel constructor
        // reads in exactly this order.
        dest.writeString(this.carLicense);
        dest.writeString(this.driver);
        dest.writeString(this.endAddr);
        dest.writeString(this.startAddr);
        dest.writeString(this.taskId);
        // writeTypedList writes the list size and then each travel entry through its own
        // writeToParcel; a null list is written as a marker and read back as null.
        dest.writeTypedList(this.expendTravelVOList);
        dest.writeStringList(this.travelDateList);
    }

    /**
     * Used by CREATOR; the Parcel must be positioned at this object's first string, as
     * writeToParcel above left it.
     */
    protected ScheExpendFeeRepoVo(Parcel in) {
        this.carLicense = in.readString();
        this.driver = in.readString();
        this.endAddr = in.readString();
        this.startAddr = in.readString();
        this.taskId = in.readString();
        // Uses the travel entry's CREATOR, so each entry is rebuilt by its protected constructor
        // with the same nesting the writer used.
        this.expendTravelVOList = in.createTypedArrayList(ExpendTravelVOListBean.CREATOR);
        this.travelDateList = in.createStringArrayList();
    }

    /**
     * The Android framework finds this static CREATOR field by name when unparceling, so it must
     * stay public static final and named CREATOR.
     */
    public static final Parcelable.Creator<ScheExpendFeeRepoVo> CREATOR = new Parcelable.Creator<ScheExpendFeeRepoVo>() {
        @Override
        public ScheExpendFeeRepoVo createFromParcel(Parcel source) {
            return new ScheExpendFeeRepoVo(source);
        }

        @Override
        public ScheExpendFeeRepoVo[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for typed-array reads.
            return new ScheExpendFeeRepoVo[size];
        }
    };

    /**
     * One travel entry: times, date, record and repo ids, a signFileUrl, four public route and
     * mileage strings, and its fee items.
     */
    public static class ExpendTravelVOListBean implements Parcelable {

        /**
         * Times and dates are kept as strings, so nothing in this class parses or compares them.
         */
        private String endTime;
        private String overTime;
        private String repoId;
        private String startTime;
        private String travelDate;
        private String travelRecordId;
        private String signFileUrl;//签名
        /**
         * Public and set directly, with no accessors; all four are strings, so mileage values are
         * never parsed here.
         */
        public String endAddr, endMileage, startMileage, overMileage;

        public String getSignFileUrl() {
            return signFileUrl;
        }

        public void setSignFileUrl(String signFileUrl) {
            this.signFileUrl = signFileUrl;
        }


        /**
         * Declared below the accessors; parceled after all seven strings.
         */
        private List<FeeItemDetailVOListBean> feeItemDetailVOList;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getOverTime() {
            return overTime;
        }

        public void setOverTime(String overTime) {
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

        public ExpendTravelVOListBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven strings, the fee item list, then the four shown travel values. Keep this in step
            // with the Parcel constructor below, or every later read shifts.
            dest.writeString(this.endTime);
            dest.writeString(this.overTime);
            dest.writeString(this.repoId);
            dest.writeString(this.startTime);
            dest.writeString(this.travelDate);
            dest.writeString(this.travelRecordId);
            dest.writeString(this.signFileUrl);
            // For a travel entry with two fee items, this writes the size 2, then each item's int
            // and four strings in turn, before the four route strings follow.
            dest.writeTypedList(this.feeItemDetailVOList);
            dest.writeString(this.endAddr);
            dest.writeString(this.endMileage);
            dest.writeString(this.startMileage);
            dest.writeString(this.overMileage);
        }

        /**
         * Reads the seven strings, the list and the four travel values in the same order
         * writeToParcel uses.
         */
        protected ExpendTravelVOListBean(Parcel in) {
            this.endTime = in.readString();
            this.overTime = in.readString();
            this.repoId = in.readString();
            this.startTime = in.readString();
            this.travelDate = in.readString();
            this.travelRecordId = in.readString();
            this.signFileUrl = in.readString();
            // Each fee item is rebuilt through FeeItemDetailVOListBean.CREATOR, so its constructor
            // must consume exactly the int and four strings its writer emits.
            this.feeItemDetailVOList = in.createTypedArrayList(FeeItemDetailVOListBean.CREATOR);
            this.endAddr = in.readString();
            this.endMileage = in.readString();
            this.startMileage = in.readString();
            this.overMileage = in.readString();
        }

        /**
         * Like the outer CREATOR, this is what createTypedArrayList calls for each element.
         */
        public static final Parcelable.Creator<ExpendTravelVOListBean> CREATOR = new Parcelable.Creator<ExpendTravelVOListBean>() {
            @Override
            public ExpendTravelVOListBean createFromParcel(Parcel source) {
                return new ExpendTravelVOListBean(source);
            }

            @Override
            public ExpendTravelVOListBean[] newArray(int size) {
                return new ExpendTravelVOListBean[size];
            }
        };

        /**
         * A single fee line: a numeric item id plus name, unit, value and file URL strings;
         * itemValue is text, so no arithmetic happens on it here.
         */
        public static class FeeItemDetailVOListBean implements Parcelable {
            /**
             * itemId is a primitive int, so it reads 0 when unset and round-trips as 0 rather than
             * null.
             */
            private int itemId;
            private String itemName;
            private String itemUnit;
            private String itemValue;
            private String itemFileUrl;

            public String getItemFileUrl() {
                return itemFileUrl;
            }

            public void setItemFileUrl(String itemFileUrl) {
                this.itemFileUrl = itemFileUrl;
            }

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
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

            public String getItemValue() {
                return itemValue;
            }

            public void setItemValue(String itemValue) {
                this.itemValue = itemValue;
            }

            public FeeItemDetailVOListBean() {
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The id goes first as an int, then four strings; moving itemFileUrl in this list
                // without moving its read would swap it with another string.
                dest.writeInt(this.itemId);
                dest.writeString(this.itemName);
                dest.writeString(this.itemUnit);
                dest.writeString(this.itemValue);
                dest.writeString(this.itemFileUrl);
            }

            protected FeeItemDetailVOListBean(Parcel in) {
                // Reads the int and then the strings in writer order; a string read shifted by one
                // could land in the wrong field without any error.
                this.itemId = in.readInt();
                this.itemName = in.readString();
                this.itemUnit = in.readString();
                this.itemValue = in.readString();
                this.itemFileUrl = in.readString();
            }

            public static final Parcelable.Creator<FeeItemDetailVOListBean> CREATOR = new Parcelable.Creator<FeeItemDetailVOListBean>() {
                @Override
                public FeeItemDetailVOListBean createFromParcel(Parcel source) {
                    return new FeeItemDetailVOListBean(source);
                }

                @Override
                public FeeItemDetailVOListBean[] newArray(int size) {
                    return new FeeItemDetailVOListBean[size];
                }
            };
        }
    }
}
