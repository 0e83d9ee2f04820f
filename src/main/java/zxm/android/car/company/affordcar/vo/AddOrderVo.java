/*
 * Single string field with a getter and setter; orderId reads null until something sets it.
 */
package zxm.android.car.company.affordcar.vo;

/**
 * 新增订单的返回: 新订单的id
 */
public class AddOrderVo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
