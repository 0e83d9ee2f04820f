/*
 * Lets the user buy a chosen quantity of the SMS package passed in the "msgVo" extra, then pays
 * for it through Alipay or WeChat Pay. initConfig binds the package fields, wires the quantity
 * stepper and the payment selector, and keeps the displayed total in step with the count. The
 * submit button calls createOrder, which posts the item id, quantity and pay type, then passes the
 * returned order number to getSignature. getSignature fetches the payment parameters and hands
 * them to alipay or wxpay according to submittedPayType, and a successful payment opens
 * PayResultActivity and closes this screen. The one loading dialog is shown and dismissed around
 * each of the two requests in turn.
 */
package zxm.android.car.company.topup

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils

import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.topup.model.PayModel
import zxm.android.car.company.topup.model.SignatureModel
import zxm.android.car.company.topup.model.SmspackageModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.easypay.EasyPay
import zxm.android.car.easypay.alipay.AliPay
import zxm.android.car.easypay.alipay.AlipayInfoImpli
import zxm.android.car.easypay.base.IPayStrategy
import zxm.android.car.easypay.callback.IPayCallback
import zxm.android.car.easypay.wechatpay.wxpay.WXPay
import zxm.android.car.easypay.wechatpay.wxpay.WXPayInfoImpli
import zxm.android.car.util.GlideUtils
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class CreateMsgOrderActivity : SyBaseActivity() {
    /**
     * Created in initConfig; the callbacks reach it through safe calls, so a missing dialog only
     * means no spinner.
     */
    var mLoadingDialog: Dialog? = null
    /**
     * Unit price copied from the package; it stays 0.0 when no package extra arrived, so the total
     * then reads ¥0.00.
     */
    var mPrice = 0.0
    var msgVo: SmspackageModel? = null

    val list: MutableList<String> = mutableListOf()
    /**
     * Current selection only; the listeners below assign nothing but 1 or 2.
     */
    var payType = 1//1支付宝，2微信
    /**
     * Snapshot of payType taken when the order is submitted, so changing the selection while the
     * requests run does not change which SDK getSignature uses.
     */
    private var submittedPayType = 1
    /**
     * Quantity sent as "num"; the minus button keeps it at 1 or more, while the plus button has no
     * upper bound.
     */
    var count = 1;
    override fun getLayout(): Int {
        return R.layout.activity_create_topup
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<LinearLayout>(R.id.backImage).setOnClickListener {
            finish()
        }
        // At count 1 a tap makes it 0, the clamp resets it to 1, and the label and total stay
        // unchanged.
        findViewById<ImageView>(R.id.delete_iage).setOnClickListener {
            count--
            if (count <= 1) {
                count = 1
            }
            findViewById<TextView>(R.id.count_tv).setText(count.toString())
            sumPrice()
        }
        findViewById<ImageView>(R.id.add_iamge).setOnClickListener {
            count++
            findViewById<TextView>(R.id.count_tv).setText(count.toString())
            sumPrice()
        }
        // Only flips payType and the check images; the choice takes effect at the next
        // createOrder.
        findViewById<RelativeLayout>(R.id.wechat_ll).setOnClickListener {
            payType = 2
            findViewById<ImageView>(R.id.wechat_iamge).setImageResource(R.mipmap.ic_ckeck_y)
            //未选中
            findViewById<ImageView>(R.id.alipay_iamge).setImageResource(R.mipmap.ic_gou_hui)

        }
        findViewById<RelativeLayout>(R.id.alipay_ll).setOnClickListener {
            payType = 1
            //选中
            findViewById<ImageView>(R.id.alipay_iamge).setImageResource(R.mipmap.ic_ckeck_y)
            //未选中
            findViewById<ImageView>(R.id.wechat_iamge).setImageResource(R.mipmap.ic_gou_hui)

        }

        mLoadingDialog = DialogUtil.createAVLoadingDialog(
            this, "提交中...", "请稍后"
        )
        // Nullable cast: without the extra, msgVo is null, the run block below is skipped and
        // createOrder returns without posting.
        msgVo = intent.getSerializableExtra("msgVo") as SmspackageModel?

        msgVo?.run {
            // String concatenation turns a null imgId into the text "null" rather than passing
            // null to the loader.
            GlideUtils.load("" + imgId, findViewById<ImageView>(R.id.msmImageView))

            findViewById<TextView>(R.id.title_tv).setText(title)
            findViewById<TextView>(R.id.price_tv).setText("¥" + price)
            findViewById<CommonShapeButton>(R.id.subTitle_tv).setText(subTitle)
            findViewById<TextView>(R.id.describe_tv).setText(describe)
            findViewById<TextView>(R.id.useCase_tv).setText(useCase)
            // Set before sumPrice so the first total is the package price times the current count.
            mPrice = price;
            sumPrice()
        }
        findViewById<CommonShapeButton>(R.id.sub_order_csb).setOnClickListener {
            createOrder()
        }
    }

    fun sumPrice() {
        // For example, price 9.9 and count 3 give "29.70"; String.format uses the default locale,
        // so the decimal separator follows the device setting.
        val sumPrice = String.format("%.2f", (mPrice.toDouble() * count.toDouble()))
        findViewById<TextView>(R.id.sumprice_tv).setText("¥" + sumPrice)
    }

    private fun createOrder() {
        // Without a loaded package no order request is sent.
        val msgVo = msgVo ?: return
        val map = HashMap<String, Any?>()
        map["serviceItemId"] = msgVo.id
        map["num"] = count
        // payType goes to the server here and is read again when the signature arrives. The SDK
        // used follows the selection made at submit time.
        submittedPayType = payType
        map["payType"] = submittedPayType

        val jsonString = GsonUtil.toJson(map)

        // The body is a JSON object with serviceItemId, num and payType; the reply's orderNo
        // drives the second request.
        OkgoNet.getInstance().post(API.submitOrder, jsonString,
            object : HoCallback<PayModel>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(errtisp)
                }

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<PayModel>
                ) {
                    val body = response.body
                    LogUtils.i("" + body)
                    // A null body ends the flow here: no signature request is made and only the
                    // dialog is dismissed.
                    if (body != null) {
                        getSignature(body.orderNo)
                    }
                }

                override fun onStart() {
                    super.onStart()
                    mLoadingDialog?.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }
            })
    }

    fun getSignature(orderId: String) {
        val map = HashMap<String, Any?>()
        map["orderNo"] = orderId
        val jsonString = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.payOrder, jsonString,
            object : HoCallback<SignatureModel>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(errtisp)
                }

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<SignatureModel>
                ) {
                    val body = response.body
                    if (body != null) {
                        // Values other than 1 or 2 start no payment.
                        when (submittedPayType) {
                            1 -> {
                                alipay(body)
                            }
                            2 -> {
                                wxpay(body)
                            }
                        }
                    }
                }

                override fun onStart() {
                    super.onStart()
                    mLoadingDialog?.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }
            })
    }

    private fun alipay(signatureModel: SignatureModel) {

        val aliPay = AliPay()
        val alipayInfo = AlipayInfoImpli()
        // Alipay takes the whole signed order string from resultBody and nothing else.
        alipayInfo.setOrderInfo(signatureModel.resultBody)

        EasyPay.pay(aliPay, this, alipayInfo, object : IPayCallback {
            override fun success() {
                paySuccessResult(true)
            }

            override fun failed(code: Int, msg: String?) {
                ToastUtils.show("支付失败")
                LogUtils.i("apipay" + "=code=" + code + "apipay=" + "msg=" + msg)
            }

            override fun cancel() {
                ToastUtils.show("支付取消")
            }

        })
    }

    private fun wxpay(signatureModel: SignatureModel) {
        val wxPay: IPayStrategy<WXPayInfoImpli> = WXPay.getInstance()

        val wxPayInfo = WXPayInfoImpli()
        // Every WeChat Pay field comes straight from the signature response, so the server must
        // fill all seven.
        wxPayInfo.setTimestamp(signatureModel.timeStamp)
        wxPayInfo.setSign(signatureModel.sign)
        wxPayInfo.setPrepayId(signatureModel.prepayId)
        wxPayInfo.setPartnerid(signatureModel.partnerId)
        wxPayInfo.setAppid(signatureModel.appId)
        wxPayInfo.setNonceStr(signatureModel.nonceStr)
        wxPayInfo.setPackageValue(signatureModel.packageValue)

        EasyPay.pay(wxPay, this, wxPayInfo, object : IPayCallback {
            override fun success() {
                paySuccessResult(true)
            }

            override fun failed(code: Int, msg: String?) {
                ToastUtils.show("支付失败")
                LogUtils.i("apipay" + "=code=" + code + "apipay=" + "msg=" + msg)
            }

            override fun cancel() {
                ToastUtils.show("支付取消")
            }

        })
    }

    /**
     * A false argument does nothing; both callers pass true.
     */
    fun paySuccessResult(payresult: Boolean) {
        if (payresult) {
            ToastUtils.show("支付成功")
            val intent = Intent(this, PayResultActivity::class.java)
            intent.putExtra("fromType", 1)
            startActivity(intent)
            // Closing this screen means Back from the result screen does not return to the already
            // paid order form.
            finish()
        }
    }
}
