/*
 * Holds the data for a request that edits an existing car. It declares its own nested beans for
 * details, service record, rent defaults and driver link, each carrying a carId that ReqAddCar's
 * versions lack. The outside-rental info, temporary-car list and regular-bus mode reuse
 * ReqAddCar's nested types, so both requests share those shapes. The constructor fills the four
 * bean parts, while the reused parts stay null until set. None of the types run logic; values are
 * only stored and read back.
 */
package zxm.android.car.model.req.car.own;

import java.util.List;

import zxm.android.car.model.req.ReqModel;

public class ReqUpdateCar extends ReqModel {

    /**
     * carDetail : {"carFormId":"string","seriesId":"string","carYear":"string","colorId":"string","carLevelId":"string","seat":0,"carLicense":"string","licenseTime":"string","is2license":"string","yzLicense":"string","carImgList":["string"]}
     * carServiceRecord : {"repairTime":"string","safeEndTime":"string","nextReviewTime":"string","kilometers":0}
     * carRentDefault : {"rentType":0,"rentStartDate":"string","rentEndDate":"string","tdStartTime":"string","tdEndTime":"string"}
     * carDriverRel : {"driverId":"string"}
     */


    private CarDetailBean carDetail;
    private CarServiceRecordBean carServiceRecord;
    private CarRentDefaultBean carRentDefault;
    private CarDriverRelBean carDriverRel;
    /**
     * Typed with ReqAddCar's nested class, so one rental-info object shape serves both add and
     * update requests.
     */
    private ReqAddCar.CarOutRentalInfo carOutRentalInfo;
    //公益车租借设置
    private List<ReqAddCar.CarTempRelList> carTempRelList;//公益车
    /**
     * Public and outside the constructor, so it stays null unless assigned directly; no accessor
     * wraps it.
     */
    public ReqAddCar.RegularBusDefaultMode regularBusDefaultMode;
    /**
     * Returns the stored list reference itself, not a copy, so a caller that edits it changes this
     * request.
     */
    public List<ReqAddCar.CarTempRelList> getCarTempRelList() {
        return carTempRelList;
    }

    public void setCarTempRelList(List<ReqAddCar.CarTempRelList> carTempRelList) {
        this.carTempRelList = carTempRelList;
    }

    public ReqAddCar.CarOutRentalInfo getCarOutRentalInfo() {
        return carOutRentalInfo;
    }

    public void setCarOutRentalInfo(ReqAddCar.CarOutRentalInfo carOutRentalInfo) {
        this.carOutRentalInfo = carOutRentalInfo;
    }

    /**
     * The parameter types resolve to this class's own nested beans, which shadow the same-named
     * ReqAddCar beans inside this file, so beans built for ReqAddCar cannot be passed in.
     */
    public ReqUpdateCar(CarDetailBean carDetail, CarServiceRecordBean carServiceRecord, CarRentDefaultBean carRentDefault, CarDriverRelBean carDriverRel) {
        this.carDetail = carDetail;
        this.carServiceRecord = carServiceRecord;
        this.carRentDefault = carRentDefault;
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

    public CarRentDefaultBean getCarRentDefault() {
        return carRentDefault;
    }

    public void setCarRentDefault(CarRentDefaultBean carRentDefault) {
        this.carRentDefault = carRentDefault;
    }

    public CarDriverRelBean getCarDriverRel() {
        return carDriverRel;
    }

    public void setCarDriverRel(CarDriverRelBean carDriverRel) {
        this.carDriverRel = carDriverRel;
    }



    /**
     * Unlike ReqAddCar's detail bean, this one keeps isRegularBus private behind accessors and
     * adds carId, tdStartTime and tdEndTime.
     */
    public static class CarDetailBean {

        /**
         * carId : string
         * carFormId : string
         * seriesId : string
         * carYear : string
         * colorId : string
         * carLevelId : string
         * seat : string
         * carLicense : string
         * licenseTime : string
         * is2license : string
         * yzLicense : string
         * isRegularBus : int
         * carImgList : ["string"]
         */

        private String carId;
        private String carFormId;
        private String seriesId;
        private String carYear;
        private String colorId;
        private String carLevelId;
        /**
         * seatId and seat are two separate public fields; getseatsId and setseatsId below touch
         * only seatId, so a value put in seat is reached only by direct field access.
         */
        public String seatId;
        public String seat;
        private String carLicense;
        private String licenseTime;
        private String is2license;
        private String yzLicense;
        private String price;
        public List<String> carImgList;
        private int carOwner;
        /**
         * tdStartTime : string
         * tdEndTime : string
         */

        private String tdStartTime;
        private String tdEndTime;

        /**
         * Reads 0 when never set, the value ReqAddCar's comment gives for a car that is not a
         * regular-bus car.
         */
        private int isRegularBus;

        public int getIsRegularBus() {
            return isRegularBus;
        }

        public void setIsRegularBus(int isRegularBus) {
            this.isRegularBus = isRegularBus;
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

        /**
         * Each of the four nested beans has its own carId field; nothing in this class copies one
         * into the others, so each must be set separately.
         */
        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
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

        public String getseatsId() {
            return seatId;
        }

        public void setseatsId(String seatId) {
            this.seatId = seatId;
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
     * Same values as ReqAddCar's service record plus carId, all stored as strings with no format
     * check.
     */
    public static class CarServiceRecordBean {
        /**
         * carId : string
         * repairTime : string
         * safeEndTime : string
         * nextReviewTime : string
         * kilometers : 0
         */

        private String carId;
        private String repairTime;
        private String safeEndTime;
        private String nextReviewTime;
        private String kilometers;

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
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

    /**
     * Rent defaults, reached through the carRentDefault field; every value, including rentType and
     * the dates, is a String. Its business-hour pair also exists on CarDetailBean as independent
     * fields, and nothing here keeps the two copies in step.
     */
    public static class CarRentDefaultBean {
        /**
         * carId : string
         * rentType : 0
         * rentStartDate : string
         * rentEndDate : string
         * tdStartTime : string
         * tdEndTime : string
         */

        private String carId;
        private String rentType;
        private String rentStartDate;
        private String rentEndDate;
        private String tdStartTime;
        private String tdEndTime;

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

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
     * Ties one driverId to a carId; the request holds a single such bean, since the constructor
     * takes one.
     */
    public static class CarDriverRelBean {
        /**
         * carId : string
         * driverId : string
         */

        private String carId;
        private String driverId;

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }
    }
}
