/*
 * Response model for the outside-rental car list, pairing RespModel with a list of short BodyBean
 * rows. The Throwable constructor passes the failure to RespModel and leaves the list null, which
 * differs from an empty list on success.
 */
package zxm.android.car.model.resp.car.outsideRental;

import java.io.Serializable;
import java.util.List;

import zxm.android.car.model.resp.RespModel;

/**
 * 外租车列表
 */
public class RespQueryOutsideRentalCarList extends RespModel {
    private List<BodyBean> body;

    public RespQueryOutsideRentalCarList() {
    }

    public RespQueryOutsideRentalCarList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Each row holds only rentId, plate, brand-year and owner name; carId, dates, fee and protocol
     * appear only in RespQueryOutsideRentalCar's body.
     */
    public static class BodyBean implements Serializable {
        private String rentId;
        private String carLicense;
        private String brandYear;
        private String ownerName;

        public String getRentId() {
            return rentId;
        }

        public void setRentId(String rentId) {
            this.rentId = rentId;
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
    }
}
