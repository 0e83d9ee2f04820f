/*
 * Holds the data for a request that adds a car: a top-level object that extends ReqModel and
 * groups static nested beans for car details, service record, driver link, a list of temporary-car
 * links, outside-rental info and default settings for the regular shuttle mode. None of the types
 * run logic; each value is only stored and read back, through plain accessors or, for public
 * fields, directly. The constructor fills the three core parts, while the rest stay null until a
 * setter or a direct assignment fills them. ReqUpdateCar in the same package reuses three of these
 * nested types.
 */
package zxm.android.car.model.req.car.own;

import java.util.List;

import zxm.android.car.model.req.ReqModel;

public class ReqAddCar extends ReqModel {
//便利接送车辆信息默认设置
    public  static class RegularBusDefaultMode {
        public String maxKilo;//最大公里数
        public String startAddr;//详细地址
        public String startAddrAdCode;//区域码
        public String startLatitude;//纬度
        public String startLongitude;//经度
        public String tdStartTime;//营业开始时间
        public String tdEndTime;//营业结束时间
    }
    /**
     * Public and not set by the constructor, so it stays null unless a caller assigns it directly;
     * no accessor wraps it.
     */
    public RegularBusDefaultMode regularBusDefaultMode;

    /**
     * These three parts are the ones the constructor takes; each can be replaced later through its
     * setter.
     */
    private CarDetailBean carDetail;
    private CarServiceRecordBean carServiceRecord;
    private CarDriverRelBean carDriverRel;
    /**
     * Null until setCarTempRelList is called; the setter stores the caller's list reference, not a
     * copy, so later changes to that list show through the getter.
     */
    private List<CarTempRelList> carTempRelList;//公益车

    /**
     * Starts as null and is written only through setCarOutRentalInfo below.
     */
    private CarOutRentalInfo carOutRentalInfo;

    public void setCarOutRentalInfo(CarOutRentalInfo carOutRentalInfo) {
        this.carOutRentalInfo = carOutRentalInfo;
    }

    public List<CarTempRelList> getCarTempRelList() {
        return carTempRelList;
    }

    public void setCarTempRelList(List<CarTempRelList> carTempRelList) {
        this.carTempRelList = carTempRelList;
    }

    /**
     * Stores the three core parts in this order exactly as given, including null; the rental info,
     * temporary-car list and regular-bus mode are left untouched.
     */
    public ReqAddCar(CarDetailBean carDetail, CarServiceRecordBean carServiceRecord, CarDriverRelBean carDriverRel) {
        this.carDetail = carDetail;
        this.carServiceRecord = carServiceRecord;
        this.carDriverRel = carDriverRel;
    }

    public CarDetailBean getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(CarDetailBean carDetail) {
        this.carDetail = carDetail;
    }

    public CarServiceRecordBean getCarServiceRecord() {
        return carServiceRecord;
    }

    public void setCarServiceRecord(CarServiceRecordBean carServiceRecord) {
        this.carServiceRecord = carServiceRecord;
    }

    public CarDriverRelBean getCarDriverRel() {
        return carDriverRel;
    }

    public void setCarDriverRel(CarDriverRelBean carDriverRel) {
        this.carDriverRel = carDriverRel;
    }


    /**
     * Most values are private with accessors, but seat, carImgList and isRegularBus are public and
     * can be read or written directly.
     */
    public static class CarDetailBean {
        /**
         * carOwner : 0
         * carFormId : string
         * seriesId : string
         * carYear : string
         * colorId : string
         * carLevelId : string
         * seat : 0
         * carLicense : string
         * licenseTime : string
         * is2license : string
         * yzLicense : string
         * price : 0
         * carImgList : ["string"]
         */

        private int carOwner;
        private String carFormId;
        private String seriesId;
        private String carYear;
        private String colorId;
        private String carLevelId;
        /**
         * getseatsId and setseatsId below read and write this same field, so those accessors and
         * direct access to seat always see one shared value.
         */
        public String seat;
        private String carLicense;
        private String licenseTime;
        private String is2license;
        private String yzLicense;
        private String price;
        public List<String> carImgList;
        /**
         * Being an int, it reads 0 when never set, which the existing comment lists as not a
         * regular-bus car.
         */
        public int isRegularBus;//是否便利接送车辆 0-不是，1-是


        public int getCarOwner() {
            return carOwner;
        }

        public void setCarOwner(int carOwner) {
            this.carOwner = carOwner;
        }

        public String getCarFormId() {
            return carFormId;
        }

        public void setCarFormId(String carFormId) {
            this.carFormId = carFormId;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getCarYear() {
            return carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public String getColorId() {
            return colorId;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public String getCarLevelId() {
            return carLevelId;
        }

        public void setCarLevelId(String carLevelId) {
            this.carLevelId = carLevelId;
        }

        /**
         * Backed by the seat field, since no field named seatsId exists in this bean; setseatsId
         * below writes that same field.
         */
        public String getseatsId() {
            return seat;
        }

        public void setseatsId(String seat) {
            this.seat = seat;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getLicenseTime() {
            return licenseTime;
        }

        public void setLicenseTime(String licenseTime) {
            this.licenseTime = licenseTime;
        }

        public String getIs2license() {
            return is2license;
        }

        public void setIs2license(String is2license) {
            this.is2license = is2license;
        }

        public String getYzLicense() {
            return yzLicense;
        }

        public void setYzLicense(String yzLicense) {
            this.yzLicense = yzLicense;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Service dates and mileage, all stored as strings with no parsing or range checks here.
     */
    public static class CarServiceRecordBean {
        /**
         * repairTime : string
         * safeEndTime : string
         * nextReviewTime : string
         * kilometers : 0
         */

        private String repairTime;
        private String safeEndTime;
        private String nextReviewTime;
        private String kilometers;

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

        public String getNextReviewTime() {
            return nextReviewTime;
        }

        public void setNextReviewTime(String nextReviewTime) {
            this.nextReviewTime = nextReviewTime;
        }

        public String getKilometers() {
            return kilometers;
        }

        public void setKilometers(String kilometers) {
            this.kilometers = kilometers;
        }
    }

    public static class CarRentDefaultBean {
        /**
         * rentType : 0
         * rentStartDate : string
         * rentEndDate : string
         * tdStartTime : string
         * tdEndTime : string
         */

        private String rentType;
        private String rentStartDate;
        private String rentEndDate;
        private String tdStartTime;
        private String tdEndTime;

        public String getRentType() {
            return rentType;
        }

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }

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
    }

    /**
     * Holds one driver id; the request carries a single driver entry, not a list, since the outer
     * constructor takes one bean.
     */
    public static class CarDriverRelBean {
        /**
         * driverId : string
         */

        private String driverId;

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }
    }

    //公益车租借设置
    public static class CarTempRelList {
        /**
         * Each list entry pairs one temporary-car id with one item id; nothing here rejects
         * duplicate or empty pairs.
         */
        private String tempId;//公益车列表id
        private String itemId;//临时接送车项目列表主见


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
    }

    //挂靠车信息
    public static class CarOutRentalInfo {
        /**
         * All six values, including the fee, the period and the start date, are plain public
         * strings with no format enforced here.
         */
        public String ownerName;//车主名称
        public String ownerTel;//车主电话
        public String fileId;//挂靠协议文件id
        public String rentFee;//租金
        public String rentPeriod;//租借期限
        public String startDate;//开始日期
    }
}
