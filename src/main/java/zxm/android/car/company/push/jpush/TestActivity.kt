/*
 * Screen for trying out payment through the EasyPay wrapper. Tapping its single button sends a
 * fixed Alipay order string to alipay. Each payment path builds the pay-info object for its
 * strategy, hands it to EasyPay.pay together with this Activity, and shows a toast for success,
 * failure or cancel.
 */
package zxm.android.car.company.push.jpush

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.easypay.EasyPay
import zxm.android.car.easypay.alipay.AliPay
import zxm.android.car.easypay.alipay.AlipayInfoImpli
import zxm.android.car.easypay.base.IPayStrategy
import zxm.android.car.easypay.callback.IPayCallback
import zxm.android.car.easypay.wechatpay.wxpay.WXPay
import zxm.android.car.easypay.wechatpay.wxpay.WXPayInfoImpli

class TestActivity : Activity() {
    var oldTime = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivity_test)
        // The layout's pic_btn is relabelled for Alipay, so the shared test layout can serve this
        // screen.
        findViewById<Button>(R.id.pic_btn).text = "支付宝"
        findViewById<Button>(R.id.pic_btn).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // The order is a URL-encoded key=value query string. It is passed to the SDK
                // unchanged, with no parsing or signing in the app.
                var testData = "alipay_sdk=alipay-sdk-java-dynamicVersionNo&app_id=YOUR_APP_ID&biz_content=%7B%22body%22%3A%22%E5%8A%A0%E5%AF%86%E6%9C%8D%E5%8A%A1%22%2C%22out_trade_no%22%3A%22demoorder1623119191951%22%2C%22subject%22%3A%22%E5%8A%A0%E5%AF%86%E6%9C%8D%E5%8A%A1%22%2C%22timeout_express%22%3A%2210m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=utf-8&format=json&method=alipay.trade.app.pay&sign=YOUR_SIGN&sign_type=RSA2&timestamp=2021-06-08+10%3A27%3A47&version=1.0"

                alipay(testData)
            }
        })
    }

    /**
     * sing must be the complete order string; AlipayInfoImpli only carries it. A new AliPay
     * strategy is created on each call, and EasyPay.pay runs it. Only the failure callback also
     * logs the code and message the SDK returns.
     */
    private fun alipay(sing: String) {
        val iPayStrategy: IPayStrategy<AlipayInfoImpli> = AliPay()
        val iPayInfo = AlipayInfoImpli()
        iPayInfo.setOrderInfo(sing)
        EasyPay.pay(iPayStrategy, this, iPayInfo, object : IPayCallback {
            override fun success() {
                ToastUtils.show("支付成功")
            }

            override fun failed(code: Int, msg: String) {
                ToastUtils.show("支付失败")
                LogUtils.i("apipay=code=$code"+"apipay=msg=$msg")

            }

            override fun cancel() {
                ToastUtils.show("支付取消")
            }
        })
    }

    private fun wxpay() {

        // Unlike AliPay, the WeChat strategy comes from a shared instance through getInstance.
        val iPayStrategy: IPayStrategy<WXPayInfoImpli> = WXPay.getInstance()
        val iPayInfo = WXPayInfoImpli()
        iPayInfo.setTimestamp("")
        iPayInfo.setSign("")
        iPayInfo.setPrepayId("")
        iPayInfo.setPartnerid("")
        iPayInfo.setAppid("")
        iPayInfo.setNonceStr("")
        iPayInfo.setPackageValue("")
        // The callbacks here are the same as in alipay, except that a failure shows a toast
        // without logging its code or message.
        EasyPay.pay(iPayStrategy, this, iPayInfo, object : IPayCallback {
            override fun success() {
                ToastUtils.show("支付成功")
            }

            override fun failed(code: Int, msg: String) {
                ToastUtils.show("支付失败")
            }

            override fun cancel() {
                ToastUtils.show("支付取消")
            }
        })
    }
}
