package zxm.android.car.easypay.alipay;

import zxm.android.car.easypay.base.IPayInfo;

/**
 * Alipay takes the whole signed order string from the server.
 */
public class AlipayInfoImpli implements IPayInfo {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
