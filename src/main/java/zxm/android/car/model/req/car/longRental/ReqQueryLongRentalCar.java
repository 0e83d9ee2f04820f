/*
 * Request carrying only the rental record id lrId to fetch one long-term rental's details; the
 * constructor stores the id unchecked.
 */
package zxm.android.car.model.req.car.longRental;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryLongRentalCar extends ReqModel {
    private String lrId;//车辆租赁id

    public ReqQueryLongRentalCar(String lrId) {
        this.lrId = lrId;
    }

    public String getLrId() {
        return lrId;
    }

    public void setLrId(String lrId) {
        this.lrId = lrId;
    }
}
