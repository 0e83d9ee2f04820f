/*
 * Response model for the owned-car list; each BodyBean row has the same five String fields as
 * RespQueryCar's body, so a row carries the same data as a detail body. The Throwable constructor
 * passes the failure to RespModel and leaves body null, unlike a successful empty list.
 */
package zxm.android.car.model.resp.car.own;

import java.io.Serializable;
import java.util.List;

import zxm.android.car.model.resp.RespModel;

/**
 * 自有车辆列表
 */
public class RespQueryCarList extends RespModel {
    /**
     * Null until setBody; setBody keeps the given list reference, so later changes to that list
     * show through getBody.
     */
    private List<BodyBean> body;

    public RespQueryCarList() {
    }

    public RespQueryCarList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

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
