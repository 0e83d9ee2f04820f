/*
 * Request naming one owned car by carId for deletion; the id is stored as given, without a null or
 * empty check.
 */
package zxm.android.car.model.req.car.own;

import zxm.android.car.model.req.ReqModel;

public class ReqDeleteCar extends ReqModel {
    private String carId;

    public ReqDeleteCar(String carId) {
        this.carId = carId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
