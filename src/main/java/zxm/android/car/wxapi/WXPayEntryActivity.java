/*
 * Receives the WeChat app's callback intent and lets the WeChat SDK dispatch it to onResp. Pay
 * results go on to WXPay, and the activity then closes.
 */
package zxm.android.car.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import zxm.android.car.easypay.wechatpay.wxpay.WXPay;

/**
 * The WeChat app returns the pay result here; it is handed to WXPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is stored so getIntent returns the latest callback, not the one the activity
        // started with.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WXPay.getInstance().getWXApi();
        // The activity closes at once when there is no API object or the SDK does not handle the
        // intent, so it never lingers on screen.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.getInstance().onResp(resp.errCode, resp.errStr);
        }
        finish();
    }
}
