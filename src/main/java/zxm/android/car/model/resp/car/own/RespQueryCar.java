/*
 * Response model for one owned car's details: RespModel plus a single BodyBean with car id, plate,
 * brand-year, driver and seat, all Strings. The no-argument constructor is filled via setBody; the
 * Throwable constructor hands the failure to RespModel and leaves body null.
 */
package zxm.android.car.model.resp.car.own;

import java.io.Serializable;

import zxm.android.car.model.resp.RespModel;

/**
 * 自有车辆详情
 */
public class RespQueryCar extends RespModel {
    private BodyBean body;

    public RespQueryCar() {
    }

    /**
     * On this path body stays null, so getBody must be null-checked.
     */
    public RespQueryCar(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Serializable for standard Java serialization; seat is text, so a seat count must be parsed
     * before numeric use.
     */
    public static class BodyBean implements Serializable {
        private String carId;
        private String carLicense;
        private String brandYear;
        private String driver;
        private String seat;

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

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }
    }
}
