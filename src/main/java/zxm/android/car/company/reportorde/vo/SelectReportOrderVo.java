/*
 * Holds one order offered for selection in a car company's expense report, together with its
 * tasks, each task's travel records and each record's fee items, and carries that tree through an
 * Android Parcel. Each of the four levels implements Parcelable. Each has a writeToParcel that
 * writes its fields in a fixed sequence, a protected Parcel constructor that reads them back in
 * the same sequence, and a static CREATOR that calls that constructor. Parceling recurses
 * downward, so writing the order writes every task, record and fee item under it. Apart from that,
 * the classes are plain getters and setters with no checks, so any String or list may be null.
 */
package zxm.android.car.company.reportorde.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 车公司--报账  选择订单VO
 */

public class SelectReportOrderVo implements Parcelable {

    private String custWayName;
    private String endAddr;
    private String endDate;
    private String orderId;
    /**
     * orderState, orderType and useWay are primitive ints, so an unset value parcels and reads
     * back as 0, never null.
     */
    private int orderState;
    private int orderType;
    private String preEndDate;
    private String startAddr;
    private String stateDate;
    private int useWay;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * up here and in the next parcel written.
     */
    private List<FeeReportTaskVOListBean> feeReportTaskVOList;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    public List<FeeReportTaskVOListBean> getFeeReportTaskVOList() {
        return feeReportTaskVOList;
    }

    public void setFeeReportTaskVOList(List<FeeReportTaskVOListBean> feeReportTaskVOList) {
        this.feeReportTaskVOList = feeReportTaskVOList;
    }

    /**
     * Leaves every String and list null and every int 0. It is separate from the protected Parcel
     * constructor, which only CREATOR uses.
     */
    public SelectReportOrderVo() {

    }

    /**
     * One task under the order, with a car, driver, rent fee, payment type, the dates it ran and
     * its travel records. It is parceled field by field like its parent, but its travel-record
     * list goes through writeList/readList instead of the typed-list calls used at the other
     * levels.
     */
    public static class FeeReportTaskVOListBean implements Parcelable {

        private int carId;
        private String carLicense;
        private String driver;
        private String taskId;
        private List<FeeReportTravelRecordVOListBean> feeReportTravelVOList;
        private String rentFee;

        private int schedPayType;//付款方式


        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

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

        public int getSchedPayType() {
            return schedPayType;
        }

        public void setSchedPayType(int schedPayType) {
            this.schedPayType = schedPayType;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public List<FeeReportTravelRecordVOListBean> getFeeReportTravelVOList() {
            return feeReportTravelVOList;
        }

        public void setFeeReportTravelVOList(List<FeeReportTravelRecordVOListBean> feeReportTravelVOList) {
            this.feeReportTravelVOList = feeReportTravelVOList;
        }

        /**
         * This field is declared after the other fields and accessors, yet its place in the parcel
         * is fixed only by writeToParcel, where it is written last.
         */
        private List<String> travelDateList;

        public List<String> getTravelDateList() {
            return travelDateList;
        }

        public void setTravelDateList(List<String> travelDateList) {
            this.travelDateList = travelDateList;
        }

        /**
         * One travel record of a task, with start and end address, time and mileage, overage,
         * sign-off file, rent fee and fee items. Mileage, time and fee values are all kept as
         * Strings, so nothing here parses or adds them.
         */
        public static class FeeReportTravelRecordVOListBean implements Parcelable {

            private String endAddr;
            private String endMileage;
            private String endTime;
            private String overMileage;
            private String overTime;
            private String endSignFile;
            private String signFileUrl;

            /**
             * These accessors use rentFee before its declaration further down, which Java allows
             * for fields.
             */
            public String getRentFee() {
                return rentFee;
            }

            public void setRentFee(String rentFee) {
                this.rentFee = rentFee;
            }

            public String getSignFileUrl() {
                return signFileUrl;
            }

            public void setSignFileUrl(String signFileUrl) {
                this.signFileUrl = signFileUrl;
            }

            private String startAddr;
            private String startMileage;
            private String startTime;
            private String travelDate;
            private String travelRecordId;
            private String rentFee;
            private List<FeeItemDetailVOListBean> feeItemDetailVOList;

            public String getEndMileage() {
                return endMileage;
            }

            public void setEndMileage(String endMileage) {
                this.endMileage = endMileage;
            }

            public String getOverMileage() {
                return overMileage;
            }

            public void setOverMileage(String overMileage) {
                this.overMileage = overMileage;
            }

            public String getOverTime() {
                return overTime;
            }

            public void setOverTime(String overTime) {
                this.overTime = overTime;
            }

            public String getStartMileage() {
                return startMileage;
            }

            public void setStartMileage(String startMileage) {
                this.startMileage = startMileage;
            }

            public String getEndAddr() {
                return endAddr;
            }

            public void setEndAddr(String endAddr) {
                this.endAddr = endAddr;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getendSignFile() {
                return endSignFile;
            }

            public void setendSignFile(String endSignFile) {
                this.endSignFile = endSignFile;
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
             * One fee line within a travel record: item id and name, unit, value, and an attached
             * file id and URL, all Strings.
             */
            public static class FeeItemDetailVOListBean implements Parcelable {

                private String itemFileId;
                private String itemId;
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

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }

                public String getItemFileId() {
                    return itemFileId;
                }

                public void setItemFileId(String itemFileId) {
                    this.itemFileId = itemFileId;
                }

                public String getItemId() {
                    return itemId;
                }

                public void setItemId(String itemId) {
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

                public FeeItemDetailVOListBean() {
                }

                @Override
                public int describeContents() {
                    // Returns 0 because no field holds a file descriptor; the same holds at every
                    // level in this file.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The six Strings are written in the same order the Parcel constructor reads
                    // them. A new field must go at the same position in both, or every later field
                    // shifts onto the wrong member.
                    dest.writeString(this.itemFileId);
                    dest.writeString(this.itemId);
                    dest.writeString(this.itemName);
                    dest.writeString(this.itemUnit);
                    dest.writeString(this.itemValue);
                    dest.writeString(this.itemFileUrl);
                }

                /**
                 * readString gives back null wherever writeString was passed null, so null fields
                 * survive the round trip.
                 */
                protected FeeItemDetailVOListBean(Parcel in) {
                    this.itemFileId = in.readString();
                    this.itemId = in.readString();
                    this.itemName = in.readString();
                    this.itemUnit = in.readString();
                    this.itemValue = in.readString();
                    this.itemFileUrl = in.readString();
                }

                /**
                 * Android finds this static field by the name CREATOR when rebuilding the object,
                 * and the parent's createTypedArrayList calls it for each fee item.
                 */
                public static final Creator<FeeItemDetailVOListBean> CREATOR = new Creator<FeeItemDetailVOListBean>() {
                    @Override
                    public FeeItemDetailVOListBean createFromParcel(Parcel source) {
                        return new FeeItemDetailVOListBean(source);
                    }

                    @Override
                    public FeeItemDetailVOListBean[] newArray(int size) {
                        // Only allocates; every slot of the returned array is null.
                        return new FeeItemDetailVOListBean[size];
                    }
                };
            }

            public FeeReportTravelRecordVOListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Thirteen Strings go out first, then the fee-item list. writeTypedList writes the
                // element count, or -1 for a null list, then each item's fields, so the reader
                // must use createTypedArrayList with the matching CREATOR.
                dest.writeString(this.endAddr);
                dest.writeString(this.endMileage);
                dest.writeString(this.endTime);
                dest.writeString(this.overMileage);
                dest.writeString(this.overTime);
                dest.writeString(this.endSignFile);
                dest.writeString(this.signFileUrl);
                dest.writeString(this.startAddr);
                dest.writeString(this.startMileage);
                dest.writeString(this.startTime);
                dest.writeString(this.travelDate);
                dest.writeString(this.travelRecordId);
                dest.writeString(this.rentFee);
                // Example: for a record with two fee items, the tail of the parcel is 2, then for
                // each item a presence flag and its six Strings.
                dest.writeTypedList(this.feeItemDetailVOList);
            }

            protected FeeReportTravelRecordVOListBean(Parcel in) {
                this.endAddr = in.readString();
                this.endMileage = in.readString();
                this.endTime = in.readString();
                this.overMileage = in.readString();
                this.overTime = in.readString();
                this.endSignFile = in.readString();
                this.signFileUrl = in.readString();
                this.startAddr = in.readString();
                this.startMileage = in.readString();
                this.startTime = in.readString();
                this.travelDate = in.readString();
                this.travelRecordId = in.readString();
                this.rentFee = in.readString();
                // A null list written by writeTypedList comes back as null here, and an empty one
                // comes back as an empty ArrayList.
                this.feeItemDetailVOList = in.createTypedArrayList(FeeItemDetailVOListBean.CREATOR);
            }

            public static final Creator<FeeReportTravelRecordVOListBean> CREATOR = new Creator<FeeReportTravelRecordVOListBean>() {
                @Override
                public FeeReportTravelRecordVOListBean createFromParcel(Parcel source) {
                    return new FeeReportTravelRecordVOListBean(source);
                }

                @Override
                public FeeReportTravelRecordVOListBean[] newArray(int size) {
                    return new FeeReportTravelRecordVOListBean[size];
                }
            };
        }

        public FeeReportTaskVOListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is carId, carLicense, driver, rentFee, schedPayType, taskId. This is
            // not declaration order, so the Parcel constructor must follow this method, not the
            // field list.
            dest.writeInt(this.carId);
            dest.writeString(this.carLicense);
            dest.writeString(this.driver);
            dest.writeString(this.rentFee);
            dest.writeInt(this.schedPayType);

            dest.writeString(this.taskId);
            // writeList writes each element through writeValue, which tags it and records its
            // class name before its fields. Reading it back therefore needs a class loader that
            // can resolve FeeReportTravelRecordVOListBean.
            dest.writeList(this.feeReportTravelVOList);
            // writeStringList writes the count, or -1 for null, and then each String;
            // createStringArrayList in the constructor reverses this.
            dest.writeStringList(this.travelDateList);
        }

        protected FeeReportTaskVOListBean(Parcel in) {
            this.carId = in.readInt();
            this.carLicense = in.readString();
            this.driver = in.readString();
            this.rentFee = in.readString();
            this.schedPayType = in.readInt();
            this.taskId = in.readString();
            // The list is allocated before readList fills it, and readList only adds to the list
            // it is given. So after unparceling, this field is a non-null list even where a null
            // list was written.
            this.feeReportTravelVOList = new ArrayList<FeeReportTravelRecordVOListBean>();
            // Passing the record class's loader lets readList turn each stored class name back
            // into FeeReportTravelRecordVOListBean and reach its CREATOR.
            in.readList(this.feeReportTravelVOList, FeeReportTravelRecordVOListBean.class.getClassLoader());
            this.travelDateList = in.createStringArrayList();
        }

        public static final Creator<FeeReportTaskVOListBean> CREATOR = new Creator<FeeReportTaskVOListBean>() {
            @Override
            public FeeReportTaskVOListBean createFromParcel(Parcel source) {
                return new FeeReportTaskVOListBean(source);
            }

            @Override
            public FeeReportTaskVOListBean[] newArray(int size) {
                return new FeeReportTaskVOListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The top-level fields go out in declaration order, then the task list via writeTypedList.
        // The constructor below reads in the same sequence, and any mismatch assigns values to the
        // wrong fields or reads a list count from the wrong slot.
        dest.writeString(this.custWayName);
        dest.writeString(this.endAddr);
        dest.writeString(this.endDate);
        dest.writeString(this.orderId);
        dest.writeInt(this.orderState);
        dest.writeInt(this.orderType);
        dest.writeString(this.preEndDate);
        dest.writeString(this.startAddr);
        dest.writeString(this.stateDate);
        dest.writeInt(this.useWay);
        // Example: for one task holding two travel records, this writes the ten scalar fields,
        // then 1, a presence flag and the task's own fields. The task's travel list follows as 2,
        // each record carrying its class name as writeList stores it.
        dest.writeTypedList(this.feeReportTaskVOList);
    }

    protected SelectReportOrderVo(Parcel in) {
        this.custWayName = in.readString();
        this.endAddr = in.readString();
        this.endDate = in.readString();
        this.orderId = in.readString();
        this.orderState = in.readInt();
        this.orderType = in.readInt();
        this.preEndDate = in.readString();
        this.startAddr = in.readString();
        this.stateDate = in.readString();
        this.useWay = in.readInt();
        // Each task is rebuilt through FeeReportTaskVOListBean.CREATOR, which in turn reads its
        // own travel records and their fee items.
        this.feeReportTaskVOList = in.createTypedArrayList(FeeReportTaskVOListBean.CREATOR);
    }

    /**
     * This is the entry point the platform calls to rebuild an order from a Parcel; it delegates
     * to the protected constructor above.
     */
    public static final Creator<SelectReportOrderVo> CREATOR = new Creator<SelectReportOrderVo>() {
        @Override
        public SelectReportOrderVo createFromParcel(Parcel source) {
            return new SelectReportOrderVo(source);
        }

        @Override
        public SelectReportOrderVo[] newArray(int size) {
            return new SelectReportOrderVo[size];
        }
    };
}
