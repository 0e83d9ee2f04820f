/*
 * Response model for a list of long-term rentals: RespModel plus a body list of BodyBean
 * summaries. The no-argument constructor is the success path filled by setBody; the Throwable
 * constructor passes the failure to RespModel and leaves body null, so a caller must treat null
 * separately from an empty list.
 */
package zxm.android.car.model.resp.car.longRental;

import java.io.Serializable;
import java.util.List;

import zxm.android.car.model.resp.RespModel;

/**
 * 长租车列表
 */
public class RespQueryLongRentalCarList extends RespModel {
    /**
     * Null until setBody is called; setBody keeps the list reference it is given rather than a
     * copy.
     */
    private List<BodyBean> body;

    public RespQueryLongRentalCarList() {
    }

    public RespQueryLongRentalCarList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Summary row with the ids, plate, brand-year, a way name, the date range and the fee; it has
     * no custId, wayName or rentPeriod, which appear only in RespQueryLongRentalCar's body.
     */
    public static class BodyBean implements Serializable {
        private String lrId;
        private String carId;
        private String carLicense;
        private String brandYear;
        private String customWayName;
        private String startDate;
        private String endDate;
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

        public String getCustomWayName() {
            return customWayName;
        }

        public void setCustomWayName(String customWayName) {
            this.customWayName = customWayName;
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
    }
}
