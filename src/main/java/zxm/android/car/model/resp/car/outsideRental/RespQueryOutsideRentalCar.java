/*
 * Response model for one outside-rental car's details, with a single BodyBean body on top of
 * RespModel. A success response is populated through setBody after the no-argument constructor;
 * the Throwable constructor passes the failure to RespModel and leaves body null. The body holds
 * every field sent when adding such a rental, namely carId, owner name and phone, dates, fee and
 * protocol, plus rentId, carLicense and brandYear.
 */
package zxm.android.car.model.resp.car.outsideRental;

import java.io.Serializable;

import zxm.android.car.model.resp.RespModel;

/**
 * 外租车详情
 */
public class RespQueryOutsideRentalCar extends RespModel {
    private BodyBean body;

    public RespQueryOutsideRentalCar() {
    }

    /**
     * Failure path: the throwable goes to the RespModel constructor and getBody returns null
     * afterwards.
     */
    public RespQueryOutsideRentalCar(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Serializable so a full record can go through standard Java serialization; all ten fields are
     * Strings, so dates and the fee need parsing before comparison or arithmetic.
     */
    public static class BodyBean implements Serializable {
        private String rentId;
        private String carId;
        private String carLicense;
        private String brandYear;
        private String ownerName;
        private String ownerTel;
        private String startDate;
        private String endDate;
        private String rentFee;
        private String protocol;

        public String getRentId() {
            return rentId;
        }

        public void setRentId(String rentId) {
            this.rentId = rentId;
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

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getOwnerTel() {
            return ownerTel;
        }

        public void setOwnerTel(String ownerTel) {
            this.ownerTel = ownerTel;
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

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }
    }
}
