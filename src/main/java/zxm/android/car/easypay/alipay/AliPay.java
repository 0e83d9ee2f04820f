/*
 * An order string that is missing or empty is rejected at once. Otherwise the blocking payV2 call
 * runs on a new thread, and its result is posted to the main looper. There, 9000 maps to success
 * and 6001 to cancel, while 8000 and 6002 become failures with their own codes. Anything else,
 * including a null result map, is ERROR_PAY with the memo text or a default message.
 */
package zxm.android.car.easypay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import zxm.android.car.easypay.base.IPayStrategy;
import zxm.android.car.easypay.callback.IPayCallback;

/**
 * 支付宝支付: PayTask runs on a worker thread, its resultStatus is reported on the main thread.
 */
public class AliPay implements IPayStrategy<AlipayInfoImpli> {

    /** 订单支付成功 */
    public static final String PAY_OK = "9000";
    /** 正在处理中 */
    public static final String PAY_WAIT_CONFIRM = "8000";
    /** 用户中途取消 */
    public static final String PAY_CANCEL = "6001";
    /** 网络连接出错 */
    public static final String PAY_NET_ERR = "6002";

    /**
     * Codes passed to IPayCallback.failed; they belong to this class and are separate from Alipay
     * result statuses.
     */
    public static final int ERROR_PAY = 1;
    public static final int ERROR_WAIT_CONFIRM = 2;
    public static final int ERROR_NETWORK = 3;
    public static final int ERROR_ARGS = 4;

    @Override
    public void pay(final Activity activity, final AlipayInfoImpli info, final IPayCallback callback) {
        // Bound to the main looper, so the result callbacks run on the UI thread whichever thread
        // called pay.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (info == null || TextUtils.isEmpty(info.getOrderInfo())) {
            // An argument error is reported synchronously on the calling thread, before any worker
            // thread starts.
            if (callback != null) callback.failed(ERROR_ARGS, "订单信息为空");
            return;
        }
        new Thread(() -> {
            PayTask payTask = new PayTask(activity);
            // payV2 blocks until the payment UI closes, which is why it runs off the main thread.
            // true asks the SDK to show its loading indicator.
            final Map<String, String> result = payTask.payV2(info.getOrderInfo(), true);
            handler.post(() -> {
                // With a null callback the payment still runs; only the report is skipped.
                if (callback == null) return;
                String status = result == null ? null : result.get("resultStatus");
                String memo = result == null ? null : result.get("memo");
                if (PAY_OK.equals(status)) {
                    callback.success();
                } else if (PAY_CANCEL.equals(status)) {
                    callback.cancel();
                } else if (PAY_WAIT_CONFIRM.equals(status)) {
                    callback.failed(ERROR_WAIT_CONFIRM, "支付结果确认中");
                } else if (PAY_NET_ERR.equals(status)) {
                    callback.failed(ERROR_NETWORK, "网络连接出错");
                } else {
                    // Example: an unlisted status, or a null result map, lands here. An empty memo
                    // gives the default text.
                    callback.failed(ERROR_PAY, TextUtils.isEmpty(memo) ? "支付失败" : memo);
                }
            });
        }).start();
    }
}
