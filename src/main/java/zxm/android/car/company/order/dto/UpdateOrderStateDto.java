/*
 * Carries an order id and a target state. The state is a primitive, so it reads 0 until setState
 * is called.
 */
package zxm.android.car.company.order.dto;

/**
 * 修改订单状态的请求参数
 */
public class UpdateOrderStateDto {
    private String orderId;
    private int state;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
