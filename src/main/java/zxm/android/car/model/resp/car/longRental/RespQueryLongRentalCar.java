/*
 * Response model for one long-term rental's details, built on RespModel with a single body object.
 * The no-argument constructor serves the normal path where body is filled through setBody, while
 * the Throwable constructor hands the error to RespModel and leaves body null, so readers must
 * check body before use. The nested BodyBean carries the rental and car ids, plate, brand-year
 * text, customer id, two way-name texts, start and end dates, period and fee, all as Strings.
 */
package zxm.android.car.model.resp.car.longRental;

import java.io.Serializable;

import zxm.android.car.model.resp.RespModel;

/**
 * 长租车详情
 */
public class RespQueryLongRentalCar extends RespModel {
    private BodyBean body;

    public RespQueryLongRentalCar() {
    }

    /**
     * Passes the failure to the RespModel constructor; body stays null, so getBody returns null on
     * this path.
     */
    public RespQueryLongRentalCar(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Serializable so a whole detail record can be written and restored with standard Java
     * serialization; every field is a String, so fee, period and dates come back as text and need
     * parsing before any arithmetic or comparison.
     */
    public static class BodyBean implements Serializable {
        private String lrId;
        private String carId;
        private String carLicense;
        private String brandYear;
        private String custId;
        private String customWayName;
        private String wayName;
        private String startDate;
        private String endDate;
        private String rentPeriod;
        private String rentFee;

        public String getLrId() {
            return lrId;
        }

        public void setLrId(String lrId) {
            this.lrId = lrId;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getBrandYear() {
            return brandYear;
        }

        public void setBrandYear(String brandYear) {
            this.brandYear = brandYear;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getCustomWayName() {
            return customWayName;
        }

        public void setCustomWayName(String customWayName) {
            this.customWayName = customWayName;
        }

        public String getWayName() {
            return wayName;
        }

        public void setWayName(String wayName) {
            this.wayName = wayName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getRentPeriod() {
            return rentPeriod;
        }

        public void setRentPeriod(String rentPeriod) {
            this.rentPeriod = rentPeriod;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }
    }
}
