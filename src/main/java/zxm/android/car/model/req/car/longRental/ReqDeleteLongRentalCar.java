/*
 * Request carrying only the rental record id lrId to delete one long-term rental; the id is stored
 * without a null or empty check.
 */
package zxm.android.car.model.req.car.longRental;

import zxm.android.car.model.req.ReqModel;

public class ReqDeleteLongRentalCar extends ReqModel {
    private String lrId;//车辆租赁id

    public ReqDeleteLongRentalCar(String lrId) {
        this.lrId = lrId;
    }

    public String getLrId() {
        return lrId;
    }

    public void setLrId(String lrId) {
        this.lrId = lrId;
    }
}
