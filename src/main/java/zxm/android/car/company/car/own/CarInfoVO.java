/*
 * Bundles one car's data into a single Android Parcelable: a detail record, a default rental
 * record, a service record, a driver, a list of temp items, an out-rental record and regular-bus
 * default values. The outer writeToParcel hands each nested object to Parcel.writeParcelable and
 * the item list to writeTypedList. The Parcel constructor reads them back in the same sequence
 * through each type's class loader or CREATOR. Every nested class follows one pattern:
 * writeToParcel emits its fields in a fixed order and a Parcel constructor reads them in that
 * exact order, so the two must always change together.
 */
package zxm.android.car.company.car.own;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Most members are reached through getters and setters, but regularBusDefaultMode is public; a
 * default-constructed instance holds null in every member until something assigns it.
 */
public class CarInfoVO implements Parcelable {

    /**
     * May stay null; writeParcelable records a null marker for it and readParcelable then returns
     * null, so an empty slot survives a round trip.
     */
    private CarDetailBean carDetail;
    private CarRentDefaultBean carRentDefault;
    private CarServiceRecordBean carServiceRecord;
    private CarDriver carDriver;
    /**
     * Serialized as a typed list without per-element class names, so every element must be a
     * CarTempRelList; a null list is written as a negative count and read back as null.
     */
    private List<CarTempRelList> carTempRelList;
    private CarOutRentalInfo carOutRentalInfo;
    /**
     * Public with no accessor pair, so callers read and assign it directly; it is the last value
     * written in writeToParcel and the last read in the Parcel constructor.
     */
    public RegularBusDefaultMode regularBusDefaultMode;

    public CarOutRentalInfo getCarOutRentalInfo() {
        return carOutRentalInfo;
    }

    public void setCarOutRentalInfo(CarOutRentalInfo carOutRentalInfo) {
        this.carOutRentalInfo = carOutRentalInfo;
    }

    public List<CarTempRelList> getCarTempRelList() {
        return carTempRelList;
    }

    public void setCarTempRelList(List<CarTempRelList> carTempRelList) {
        this.carTempRelList = carTempRelList;
    }

    public CarDriver getCarDriver() {
        return carDriver;
    }

    public void setCarDriver(CarDriver carDriver) {
        this.carDriver = carDriver;
    }

    public CarDetailBean getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(CarDetailBean carDetail) {
        this.carDetail = carDetail;
    }

    public CarRentDefaultBean getCarRentDefault() {
        return carRentDefault;
    }

    public void setCarRentDefault(CarRentDefaultBean carRentDefault) {
        this.carRentDefault = carRentDefault;
    }

    public CarServiceRecordBean getCarServiceRecord() {
        return carServiceRecord;
    }

    public void setCarServiceRecord(CarServiceRecordBean carServiceRecord) {
        this.carServiceRecord = carServiceRecord;
    }

    /**
     * Service record for a car; all dates and the kilometers value are kept as Strings exactly as
     * supplied, so nothing here parses or checks them.
     */
    public static class CarServiceRecordBean implements Parcelable {

        private int carId;
        private String createTime;
        private String kilometers;
        private String nextReviewTime;
        private String repairTime;
        private String safeEndTime;
        private int srId;

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getKilometers() {
            return kilometers;
        }

        public void setKilometers(String kilometers) {
            this.kilometers = kilometers;
        }

        public String getNextReviewTime() {
            return nextReviewTime;
        }

        public void setNextReviewTime(String nextReviewTime) {
            this.nextReviewTime = nextReviewTime;
        }

        public String getRepairTime() {
            return repairTime;
        }

        public void setRepairTime(String repairTime) {
            this.repairTime = repairTime;
        }

        public String getSafeEndTime() {
            return safeEndTime;
        }

        public void setSafeEndTime(String safeEndTime) {
            this.safeEndTime = safeEndTime;
        }

        public int getSrId() {
            return srId;
        }

        public void setSrId(int srId) {
            this.srId = srId;
        }

        /**
         * Returns 0 because no field holds a file descriptor, so no special content flags are
         * reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A Parcel stores values by position without names, so this sequence of an int, five
            // Strings and an int must match the reading constructor exactly; swapping two
            // writeString calls would silently swap those fields on the other side.
            dest.writeInt(this.carId);
            dest.writeString(this.createTime);
            dest.writeString(this.kilometers);
            dest.writeString(this.nextReviewTime);
            dest.writeString(this.repairTime);
            dest.writeString(this.safeEndTime);
            dest.writeInt(this.srId);
        }

        /**
         * Leaves carId and srId at 0 and every String null until setters run; null Strings pass
         * through writeString and readString unchanged.
         */
        public CarServiceRecordBean() {
        }

        /**
         * Mirrors writeToParcel step by step; reading an int where a String was written would
         * misalign every later field.
         */
        protected CarServiceRecordBean(Parcel in) {
            this.carId = in.readInt();
            this.createTime = in.readString();
            this.kilometers = in.readString();
            this.nextReviewTime = in.readString();
            this.repairTime = in.readString();
            this.safeEndTime = in.readString();
            this.srId = in.readInt();
        }

        /**
         * Unmarshalling looks up this static field by name, so it must stay public, static and
         * named CREATOR; newArray only allocates an empty array of the requested size.
         */
        public static final Creator<CarServiceRecordBean> CREATOR = new Creator<CarServiceRecordBean>() {
            @Override
            public CarServiceRecordBean createFromParcel(Parcel source) {
                return new CarServiceRecordBean(source);
            }

            @Override
            public CarServiceRecordBean[] newArray(int size) {
                return new CarServiceRecordBean[size];
            }
        };
    }

    /**
     * Default rental settings for a car; rentType is kept as a raw int and the four date and time
     * values as unparsed Strings.
     */
    public static class CarRentDefaultBean implements Parcelable {

        private int carId;
        private String createTime;
        private int rdId;
        private int rentType;
        private String rentStartDate;
        private String rentEndDate;
        private String tdStartTime;
        private String tdEndTime;

        public String getRentStartDate() {
            return rentStartDate;
        }

        public void setRentStartDate(String rentStartDate) {
            this.rentStartDate = rentStartDate;
        }

        public String getRentEndDate() {
            return rentEndDate;
        }

        public void setRentEndDate(String rentEndDate) {
            this.rentEndDate = rentEndDate;
        }

        public String getTdStartTime() {
            return tdStartTime;
        }

        public void setTdStartTime(String tdStartTime) {
            this.tdStartTime = tdStartTime;
        }

        public String getTdEndTime() {
            return tdEndTime;
        }

        public void setTdEndTime(String tdEndTime) {
            this.tdEndTime = tdEndTime;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getRdId() {
            return rdId;
        }

        public void setRdId(int rdId) {
            this.rdId = rdId;
        }

        public int getRentType() {
            return rentType;
        }

        public void setRentType(int rentType) {
            this.rentType = rentType;
        }


        public CarRentDefaultBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written order differs from declaration order: carId, createTime, rdId and rentType
            // come first, then rentStartDate, rentEndDate, tdStartTime, tdEndTime; the reading
            // constructor follows this written order, not the field list.
            dest.writeInt(this.carId);
            dest.writeString(this.createTime);
            dest.writeInt(this.rdId);
            dest.writeInt(this.rentType);
            dest.writeString(this.rentStartDate);
            dest.writeString(this.rentEndDate);
            dest.writeString(this.tdStartTime);
            dest.writeString(this.tdEndTime);
        }

        /**
         * Reads the two ints, createTime and rentType before the four Strings; if rentType were
         * read before rdId, for example, the two values would arrive swapped without any error.
         */
        protected CarRentDefaultBean(Parcel in) {
            this.carId = in.readInt();
            this.createTime = in.readString();
            this.rdId = in.readInt();
            this.rentType = in.readInt();
            this.rentStartDate = in.readString();
            this.rentEndDate = in.readString();
            this.tdStartTime = in.readString();
            this.tdEndTime = in.readString();
        }

        /**
         * Reached by readParcelable in CarInfoVO's Parcel constructor once it has read this
         * class's name.
         */
        public static final Creator<CarRentDefaultBean> CREATOR = new Creator<CarRentDefaultBean>() {
            @Override
            public CarRentDefaultBean createFromParcel(Parcel source) {
                return new CarRentDefaultBean(source);
            }

            @Override
            public CarRentDefaultBean[] newArray(int size) {
                return new CarRentDefaultBean[size];
            }
        };
    }

    /**
     * Car master data: license, year, price, state and creation time are Strings, identifiers and
     * flags are ints, and seat, seatId, carImgList and fileUrlList are public fields usable
     * without accessors.
     */
    public static class CarDetailBean implements Parcelable {

        private int carFormId;
        private int isElectric; //是否是电动车
        private String yzLicense;//车牌
        private int brandId;
        private int carId;
        private int carLevelId;
        private String carLicense;
        private String carYear;
        private int colorId;
        private String createTime;
        public String seat;
        private int is2license;
        private String licenseTime;
        private String price;
        public int seatId;
        private int seriesId;
        private String seriesName;
        private String state;
        private int carOwner;
        private int isRegularBus;//是否是班线车
        public List<String> carImgList;//车图片
        public List<String> fileUrlList;//图片

        public int getIsRegularBus() {
            return isRegularBus;
        }

        public void setIsRegularBus(int isRegularBus) {
            this.isRegularBus = isRegularBus;
        }

        public int getCarOwner() {
            return carOwner;
        }

        public void setCarOwner(int carOwner) {
            this.carOwner = carOwner;
        }

        public int getCarFormId() {
            return carFormId;
        }

        public void setCarFormId(int carFormId) {
            this.carFormId = carFormId;
        }

        public int getIsElectric() {
            return isElectric;
        }

        public void setIsElectric(int isElectric) {
            this.isElectric = isElectric;
        }

        public String getYzLicense() {
            return yzLicense;
        }

        public void setYzLicense(String yzLicense) {
            this.yzLicense = yzLicense;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public int getCarLevelId() {
            return carLevelId;
        }

        public void setCarLevelId(int carLevelId) {
            this.carLevelId = carLevelId;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getCarYear() {
            return carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public int getColorId() {
            return colorId;
        }

        public void setColorId(int colorId) {
            this.colorId = colorId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIs2license() {
            return is2license;
        }

        public void setIs2license(int is2license) {
            this.is2license = is2license;
        }

        public String getLicenseTime() {
            return licenseTime;
        }

        public void setLicenseTime(String licenseTime) {
            this.licenseTime = licenseTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Accessor pair for seatId; since that field is also public, a direct write and setseatsId
         * change the same value.
         */
        public int getseatsId() {
            return seatId;
        }

        public void setseatsId(int seatId) {
            this.seatId = seatId;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }


        public CarDetailBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The written order puts yzLicense, isElectric, carOwner, isRegularBus and the two
            // lists at the end, unlike the declaration order; only the match with the Parcel
            // constructor matters, so a new field must be added at the same position in both
            // methods.
            dest.writeInt(this.carFormId);
            dest.writeInt(this.brandId);
            dest.writeInt(this.carId);
            dest.writeInt(this.carLevelId);
            dest.writeString(this.carLicense);
            dest.writeString(this.carYear);
            dest.writeInt(this.colorId);
            dest.writeString(this.createTime);
            dest.writeString(this.seat);
            dest.writeInt(this.is2license);
            dest.writeString(this.licenseTime);
            dest.writeString(this.price);
            dest.writeInt(this.seatId);
            dest.writeInt(this.seriesId);
            dest.writeString(this.seriesName);
            dest.writeString(this.state);
            dest.writeString(this.yzLicense);
            dest.writeInt(this.isElectric);
            dest.writeInt(this.carOwner);
            dest.writeInt(this.isRegularBus);
            // Each list is written as its size followed by its Strings; a null list becomes a
            // negative size that createStringArrayList turns back into null, not an empty list.
            dest.writeStringList(this.carImgList);
            dest.writeStringList(this.fileUrlList);
        }

        /**
         * Reads in the written order: the fifth value is carLicense and the seventeenth is
         * yzLicense, the same slots writeToParcel fills.
         */
        protected CarDetailBean(Parcel in) {
            this.carFormId = in.readInt();
            this.brandId = in.readInt();
            this.carId = in.readInt();
            this.carLevelId = in.readInt();
            this.carLicense = in.readString();
            this.carYear = in.readString();
            this.colorId = in.readInt();
            this.createTime = in.readString();
            this.seat = in.readString();
            this.is2license = in.readInt();
            this.licenseTime = in.readString();
            this.price = in.readString();
            this.seatId = in.readInt();
            this.seriesId = in.readInt();
            this.seriesName = in.readString();
            this.state = in.readString();
            this.yzLicense = in.readString();
            this.isElectric = in.readInt();
            this.carOwner = in.readInt();
            this.isRegularBus = in.readInt();
            // createStringArrayList builds a new ArrayList, so the rebuilt object does not share a
            // list instance with the object that was written.
            this.carImgList = in.createStringArrayList();
            this.fileUrlList = in.createStringArrayList();
        }

        public static final Creator<CarDetailBean> CREATOR = new Creator<CarDetailBean>() {
            @Override
            public CarDetailBean createFromParcel(Parcel source) {
                return new CarDetailBean(source);
            }

            @Override
            public CarDetailBean[] newArray(int size) {
                return new CarDetailBean[size];
            }
        };
    }

    /**
     * Reports no file descriptors; every nested type here also returns 0 from describeContents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed unchanged to each nested writeParcelable; the writeTypedList overload used
     * here takes no flags argument.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the concrete class name before the object's own fields, which is
        // why the reading side passes a class loader to find the right CREATOR.
        dest.writeParcelable(this.carDetail, flags);
        dest.writeParcelable(this.carRentDefault, flags);
        dest.writeParcelable(this.carServiceRecord, flags);
        dest.writeParcelable(this.carDriver, flags);
        // Paired with createTypedArrayList(CarTempRelList.CREATOR): the count and each element's
        // fields are written without class names, so the reader must be told the element type.
        dest.writeTypedList(this.carTempRelList);
        dest.writeParcelable(this.carOutRentalInfo, flags);
        dest.writeParcelable(this.regularBusDefaultMode, flags);
    }

    /**
     * Needed because the Parcel constructor is protected; callers build an empty instance and fill
     * it through the setters and the public field.
     */
    public CarInfoVO() {
    }

    /**
     * Reads the seven members in exactly the order writeToParcel wrote them; each readParcelable
     * consumes a class name and then hands the following data to that class's CREATOR.
     */
    protected CarInfoVO(Parcel in) {
        this.carDetail = in.readParcelable(CarDetailBean.class.getClassLoader());
        this.carRentDefault = in.readParcelable(CarRentDefaultBean.class.getClassLoader());
        this.carServiceRecord = in.readParcelable(CarServiceRecordBean.class.getClassLoader());
        this.carDriver = in.readParcelable(CarDriver.class.getClassLoader());
        // Returns null when the list was written as null, otherwise a new ArrayList whose elements
        // come from CarTempRelList.CREATOR.
        this.carTempRelList = in.createTypedArrayList(CarTempRelList.CREATOR);
        this.carOutRentalInfo = in.readParcelable(CarOutRentalInfo.class.getClassLoader());
        this.regularBusDefaultMode = in.readParcelable(CarOutRentalInfo.class.getClassLoader());
    }

    /**
     * Entry point used when a CarInfoVO is read back from a Parcel; createFromParcel only runs the
     * protected constructor.
     */
    public static final Parcelable.Creator<CarInfoVO> CREATOR = new Parcelable.Creator<CarInfoVO>() {
        @Override
        public CarInfoVO createFromParcel(Parcel source) {
            return new CarInfoVO(source);
        }

        @Override
        public CarInfoVO[] newArray(int size) {
            return new CarInfoVO[size];
        }
    };

    //班线车默认数据
    public static class RegularBusDefaultMode implements Parcelable{
        /**
         * All seven values are public Strings, including the coordinates and the area code, so
         * nothing here parses or checks them; only a protected Parcel constructor is declared, so
         * code outside this package, other than subclasses, gets instances only through CREATOR.
         */
        public String maxKilo;
        public String startAddr;
        public String startAddrAdCode;
        public String startLongitude;
        public String startLatitude;
        public String tdEndTime;
        public String tdStartTime;

        /**
         * Reads tdEndTime before tdStartTime, matching writeToParcel; changing the order on only
         * one side would exchange the two times.
         */
        protected RegularBusDefaultMode(Parcel in) {
            maxKilo = in.readString();
            startAddr = in.readString();
            startAddrAdCode = in.readString();
            startLongitude = in.readString();
            startLatitude = in.readString();
            tdEndTime = in.readString();
            tdStartTime = in.readString();
        }

        /**
         * readParcelable in CarInfoVO reaches this CREATOR after reading the class name that
         * writeParcelable stored.
         */
        public static final Creator<RegularBusDefaultMode> CREATOR = new Creator<RegularBusDefaultMode>() {
            @Override
            public RegularBusDefaultMode createFromParcel(Parcel in) {
                return new RegularBusDefaultMode(in);
            }

            @Override
            public RegularBusDefaultMode[] newArray(int size) {
                return new RegularBusDefaultMode[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each field is written with writeString, so an unassigned null value is carried as
            // null rather than as an empty String.
            dest.writeString(maxKilo);
            dest.writeString(startAddr);
            dest.writeString(startAddrAdCode);
            dest.writeString(startLongitude);
            dest.writeString(startLatitude);
            dest.writeString(tdEndTime);
            dest.writeString(tdStartTime);
        }
    }

    /**
     * One temp item linking a temp id to an item id and name; all three are Strings, and it
     * travels inside CarInfoVO through the typed-list path, not writeParcelable.
     */
    public static class CarTempRelList implements Parcelable {
        /**
         * {
         * tempId : 临时id, itemId : 单个项目id, itemName : 项目名字
         * }
         */
        private String tempId;
        private String itemId;
        private String itemName;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getTempId() {
            return tempId;
        }

        public void setTempId(String tempId) {
            this.tempId = tempId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }


        public CarTempRelList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order tempId, itemId, itemName must match the constructor below, because the
            // elements of the list sit back to back in one Parcel and a shift in one element
            // misreads every later element too.
            dest.writeString(this.tempId);
            dest.writeString(this.itemId);
            dest.writeString(this.itemName);
        }

        protected CarTempRelList(Parcel in) {
            this.tempId = in.readString();
            this.itemId = in.readString();
            this.itemName = in.readString();
        }

        /**
         * createTypedArrayList in CarInfoVO calls createFromParcel once per element after reading
         * the element count.
         */
        public static final Parcelable.Creator<CarTempRelList> CREATOR = new Parcelable.Creator<CarTempRelList>() {
            @Override
            public CarTempRelList createFromParcel(Parcel source) {
                return new CarTempRelList(source);
            }

            @Override
            public CarTempRelList[] newArray(int size) {
                return new CarTempRelList[size];
            }
        };
    }

    /**
     * Driver data with three public String fields and no accessors; callers read and assign them
     * directly.
     */
    public static class CarDriver implements Parcelable {
        /*司机id 	driverId
         司机姓名 	driver
         手机号  	phoneNumber*/
        public String driverId;
        public String driver;
        public String phoneNumber;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // driverId, driver, phoneNumber is the positional order the Parcel constructor relies
            // on.
            dest.writeString(this.driverId);
            dest.writeString(this.driver);
            dest.writeString(this.phoneNumber);
        }

        public CarDriver() {
        }

        protected CarDriver(Parcel in) {
            this.driverId = in.readString();
            this.driver = in.readString();
            this.phoneNumber = in.readString();
        }

        /**
         * Rebuilds a CarDriver when CarInfoVO's readParcelable resolves this class; newArray only
         * allocates.
         */
        public static final Parcelable.Creator<CarDriver> CREATOR = new Parcelable.Creator<CarDriver>() {
            @Override
            public CarDriver createFromParcel(Parcel source) {
                return new CarDriver(source);
            }

            @Override
            public CarDriver[] newArray(int size) {
                return new CarDriver[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
