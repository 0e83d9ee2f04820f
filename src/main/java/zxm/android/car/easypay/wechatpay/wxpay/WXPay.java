/*
 * Kept as a lazily created singleton because the payment result arrives in another activity. pay
 * stores the callback and checks that all seven request fields are non-empty. It then creates an
 * IWXAPI, registers the order's app id, checks that WeChat is installed and supports payment, and
 * sends a PayReq. onResp and onFailed each report once and clear the callback, so an onResp with
 * no payment in progress does nothing.
 */
package zxm.android.car.easypay.wechatpay.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import zxm.android.car.easypay.base.IPayStrategy;
import zxm.android.car.easypay.callback.IPayCallback;

/**
 * 微信支付: sends the signed PayReq to the WeChat app; the result comes back through
 * wxapi.WXPayEntryActivity, which hands it to {@link #onResp}.
 */
public class WXPay implements IPayStrategy<WXPayInfoImpli> {

    public static final int CODE_UNSUPPORT = 1000;
    public static final int CODE_ILLEGAL_ARGURE = 1001;

    private static WXPay mWXPay;
    private IWXAPI mWXApi;
    /**
     * Callback of the payment in progress; a new pay call replaces it.
     */
    private IPayCallback mPayCallback;

    private WXPay() {
    }

    public static WXPay getInstance() {
        if (mWXPay == null) {
            synchronized (WXPay.class) {
                if (mWXPay == null) {
                    mWXPay = new WXPay();
                }
            }
        }
        return mWXPay;
    }

    /**
     * Null until a pay call has passed the argument check, since mWXApi is created only after it.
     */
    public IWXAPI getWXApi() {
        return mWXApi;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli info, IPayCallback callback) {
        // Stored first so that onFailed can report the argument and install errors below.
        mPayCallback = callback;
        if (info == null || TextUtils.isEmpty(info.getAppid()) || TextUtils.isEmpty(info.getPartnerid())
                || TextUtils.isEmpty(info.getPrepayId()) || TextUtils.isEmpty(info.getPackageValue())
                || TextUtils.isEmpty(info.getNonceStr()) || TextUtils.isEmpty(info.getTimestamp())
                || TextUtils.isEmpty(info.getSign())) {
            onFailed(CODE_ILLEGAL_ARGURE, "参数异常");
            return;
        }
        // Built from the application context, so the singleton keeps no reference to the activity.
        mWXApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        mWXApi.registerApp(info.getAppid());
        // PAY_SUPPORTED_SDK_INT is the SDK's minimum WeChat API level for payment.
        if (!mWXApi.isWXAppInstalled() || mWXApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            onFailed(CODE_UNSUPPORT, "未安装微信或微信版本过低");
            return;
        }
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayId();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        // false means WeChat could not be launched. true says nothing about the payment outcome,
        // which comes later through onResp.
        if (!mWXApi.sendReq(req)) {
            onFailed(CODE_UNSUPPORT, "无法调起微信支付");
        }
    }

    /**
     * 微信支付结果
     */
    public void onResp(int errorCode, String errorMsg) {
        if (mPayCallback == null) {
            return;
        }
        // Any other code, such as ERR_COMM, is passed through unchanged as the failure code.
        if (errorCode == BaseResp.ErrCode.ERR_OK) {
            mPayCallback.success();
        } else if (errorCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mPayCallback.cancel();
        } else {
            mPayCallback.failed(errorCode, errorMsg);
        }
        // Clearing the callback gives one report per pay, even if onResp is called again.
        mPayCallback = null;
    }

    private void onFailed(int code, String msg) {
        if (mPayCallback != null) {
            mPayCallback.failed(code, msg);
            mPayCallback = null;
        }
    }
}
