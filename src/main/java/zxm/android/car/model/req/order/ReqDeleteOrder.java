/*
 * Request naming one order by orderId for deletion; the constructor stores the id unchecked.
 */
package zxm.android.car.model.req.order;

import zxm.android.car.model.req.ReqModel;

public class ReqDeleteOrder extends ReqModel {
    private String orderId;

    public ReqDeleteOrder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
