package zxm.android.car.easypay;

import android.app.Activity;

import zxm.android.car.easypay.base.IPayInfo;
import zxm.android.car.easypay.base.IPayStrategy;
import zxm.android.car.easypay.callback.IPayCallback;

/**
 * 支付类
 */

public class EasyPay {

    /**
     * <p>支付发起方法</p>
     *
     * @param strategy 不同支付方式对应的 payStrategy
     * @param activity 上下文对象（Activity）
     * @param info     IPayInfo 支付对象
     * @param callback 支付结果回调
     */
    public static <T extends IPayInfo> void pay(IPayStrategy<T> strategy,
                                                Activity activity,
                                                T info,
                                                IPayCallback callback) {
        // The strategy alone decides how payment runs and when the callback fires. A null strategy
        // throws NullPointerException here.
        strategy.pay(activity, info, callback);
    }

}
