// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android). No payment service: every
// payment comes back unpaid, resultStatus 4000 (订单支付失败) with a memo saying so.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝支付服务不可用");
        return result;
    }
}
