/*
 * Request body that carries only the id of an outside rental record to look up; the toString it
 * inherits from ReqModel renders it as JSON.
 */
package zxm.android.car.model.req.car.outsideRental;

import zxm.android.car.model.req.ReqModel;

/**
 * 外部车辆查询
 */
public class ReqQueryOutsideRentalCar extends ReqModel{

    private String rentId;

    public ReqQueryOutsideRentalCar(String rentId) {
        this.rentId = rentId;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }
}
