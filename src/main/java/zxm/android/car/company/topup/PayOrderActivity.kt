/*
 * Shows a payment screen for one order. initConfig reads orderId and totalPrice from the launching
 * Intent, shows the amount in two places, and wires the two channel rows so a tap sets payType and
 * swaps the check icons. Two private helpers each pass a request object and an IPayCallback to
 * EasyPay.pay: one goes through AliPay with a caller-supplied order string, the other through the
 * WXPay singleton. Each helper reports the outcome only as a toast. A countdown view gets a
 * listener that writes a log line when it completes.
 */
package zxm.android.car.company.topup

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.topup.view.EasyCountDownTextureView
import zxm.android.car.easypay.EasyPay
import zxm.android.car.easypay.alipay.AliPay
import zxm.android.car.easypay.alipay.AlipayInfoImpli
import zxm.android.car.easypay.callback.IPayCallback
import zxm.android.car.easypay.wechatpay.wxpay.WXPay
import zxm.android.car.easypay.wechatpay.wxpay.WXPayInfoImpli
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.DialogUtil

/**
 * 支付订单
 */
@Deprecated(message = "省掉步骤")
class PayOrderActivity : SyBaseActivity() {
    /**
     * Built once in initConfig, so it stays null until then.
     */
    var mLoadingDialog: Dialog? = null
    val list = mutableListOf<String>()
    /**
     * Selected payment channel. It starts at 1, becomes 1 after a tap on the WeChat row and 2
     * after a tap on the Alipay row.
     */
    var payType = 1//1wxpay,2zfbpay
    /**
     * getStringExtra returns null when an extra is absent, which is why this field and totalPrice
     * are nullable even though they start as strings.
     */
    var orderId: String? = ""//id
    var totalPrice: String? = ""//金额

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<LinearLayout>(R.id.backImage).setOnClickListener {
            finish()
        }
        // Each row listener sets payType and marks its own icon checked and the other one
        // unchecked, so only one channel ever looks selected.
        findViewById<RelativeLayout>(R.id.wechat_ll).setOnClickListener {
            payType = 1
            findViewById<ImageView>(R.id.wechat_iamge).setImageResource(R.mipmap.ic_ckeck_y)
            findViewById<ImageView>(R.id.alipay_iamge).setImageResource(R.mipmap.ic_gou_hui)
        }
        findViewById<RelativeLayout>(R.id.alipay_ll).setOnClickListener {
            payType = 2
            findViewById<ImageView>(R.id.alipay_iamge).setImageResource(R.mipmap.ic_ckeck_y)
            findViewById<ImageView>(R.id.wechat_iamge).setImageResource(R.mipmap.ic_gou_hui)
        }
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        orderId = intent.getStringExtra("orderId")
        totalPrice = intent.getStringExtra("totalPrice")
        // A Kotlin string template writes a null totalPrice as the word null after the ¥ sign.
        findViewById<TextView>(R.id.totalPrice1_tv).text = "¥$totalPrice"
        findViewById<TextView>(R.id.totalPrice2_tv).text = "¥$totalPrice"
        findViewById<EasyCountDownTextureView>(R.id.easyCount_tv).setEasyCountDownListener(object :
            EasyCountDownTextureView.EasyCountDownListener {
            // Only completion does anything, and it just writes an info log; the error, stop and
            // start callbacks are empty.
            override fun onCountDownCompleted() {
                //倒计时完成
                LogUtils.i("!!!!!!!!!!!WANGCHENG")

            }

            override fun onCountDownTimeError() {
            }

            override fun onCountDownStop(millisInFuture: Long) {
            }

            override fun onCountDownStart() {
            }

        })
        findViewById<CommonShapeButton>(R.id.sub_order_csb).setOnClickListener {
        }
    }

    override fun getLayout() = R.layout.activity_pay_order

    /**
     * Wraps the given order string in an AlipayInfoImpli and starts payment through EasyPay with a
     * new AliPay. On failure it shows a toast and also logs the code and message; success and
     * cancel only show a toast.
     */
    private fun alipay(sing: String) {
        val aipay = AliPay()
        val build = AlipayInfoImpli()
        build.setOrderInfo(sing)
        EasyPay.pay(aipay, this, build, object : IPayCallback {
            override fun success() {
                ToastUtils.show("支付成功")

            }

            override fun failed(code: Int, msg: String?) {
                ToastUtils.show("支付失败")
                LogUtils.i("apipay=code=" + code + "apipay=msg=" + msg)

            }

            override fun cancel() {
                ToastUtils.show("支付取消")
            }

        })
    }

    /**
     * Uses the shared WXPay instance and a WXPayInfoImpli request built field by field. Unlike
     * alipay, its failure callback shows a toast without logging the code or message.
     */
    private fun wxpay() {
        val wxpay = WXPay.getInstance()
        val build = WXPayInfoImpli()
        build.setTimestamp("")
        build.setSign("")
        build.setPrepayId("")
        build.setPartnerid("")
        build.setAppid("")
        build.setNonceStr("")
        build.setPackageValue("")
        //调起支付
        EasyPay.pay(wxpay, this, build, object : IPayCallback {
            override fun success() {
                ToastUtils.show("支付成功")
            }

            override fun failed(code: Int, msg: String?) {
                ToastUtils.show("支付失败")

            }

            override fun cancel() {
                ToastUtils.show("支付取消")
            }

        })

    }

}
