/*
 * Sells one service item. On setup it fetches the type-1 item, fills the title, prices,
 * description, image and subtitle, and keeps the item's id. The user picks Alipay or WeChat and
 * types a password twice; submit checks both fields and posts an order with the item id, a count
 * of 1, the pay type and the trimmed password. The returned order number is posted again to get
 * payment parameters, which are passed to the chosen EasyPay flow. Payment success opens the
 * result screen and closes this one; failure and cancel only show a toast.
 */
package zxm.android.car.company.topup

import android.app.Dialog
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.View.OnClickListener
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_version_encryption.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.topup.model.PayModel
import zxm.android.car.company.topup.model.ServiceitemVo
import zxm.android.car.company.topup.model.SignatureModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.easypay.EasyPay
import zxm.android.car.easypay.alipay.AliPay
import zxm.android.car.easypay.alipay.AlipayInfoImpli
import zxm.android.car.easypay.callback.IPayCallback
import zxm.android.car.easypay.wechatpay.wxpay.WXPay
import zxm.android.car.easypay.wechatpay.wxpay.WXPayInfoImpli
import zxm.android.car.util.GlideUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class VersionEncryptionActivity : SyBaseActivity() {
    /**
     * Whether the first password field is showing plain text; each tap on its eye icon flips it.
     */
    private var isOpenEye = false
    /**
     * Same visibility flag for the second password field.
     */
    private var isOpenEye2 = false
    /**
     * Created once in initConfig. Both the order submit and the payment-parameter request show it
     * when they start and dismiss it when they finish; the null checks cover callbacks that arrive
     * before it exists.
     */
    var mLoadingDialog: Dialog? = null
    val list: MutableList<String> = ArrayList()
    /**
     * Payment method selected on screen: 1 is Alipay, 2 is WeChat. It starts at 1 and only the two
     * method rows change it.
     */
    var payType = 1
    /**
     * Copy of payType taken when the order is built. The flow picked after the signature arrives
     * therefore matches the type sent to the server, even if the user taps the other method while
     * the requests are running.
     */
    private var submittedPayType = 1
    /**
     * Id of the displayed service item, set by the load in initConfig and sent with each order.
     */
    var serviceItemId = ""
    override fun initConfig() {
        //初始化沉浸式
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this@VersionEncryptionActivity, "提交中...", "请稍后")
        backImage.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        wechat_ll.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Selecting WeChat checks its row and greys out the Alipay row; payType 2 later
                // routes the payment to wxpay.
                payType = 2
                wechat_iamge.setImageResource(R.mipmap.ic_ckeck_y)
                alipay_iamge.setImageResource(R.mipmap.ic_gou_hui)
            }

        })

        alipay_ll.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Selecting Alipay does the reverse; payType 1 later routes the payment to alipay.
                payType = 1
                alipay_iamge.setImageResource(R.mipmap.ic_ckeck_y)
                wechat_iamge.setImageResource(R.mipmap.ic_gou_hui)

            }

        })


        textWatcher1_iamge.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Each tap switches between plain text and masked text, and the icon follows the
                // new state.
                if (!isOpenEye) {
                    isOpenEye = true
                    pw1_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    textWatcher1_iamge.setImageResource(R.mipmap.mimakejian_icon)

                } else {
                    textWatcher1_iamge.setImageResource(R.mipmap.mimabukejian_icon)
                    isOpenEye = false
                    pw1_et.transformationMethod = PasswordTransformationMethod.getInstance()

                }

                // Puts the cursor back at the end of the text after the display mode changes.
                pw1_et.setSelection(pw1_et.text.toString().length)

            }

        })

        textWatcher2_iamge.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (!isOpenEye2) {
                    isOpenEye2 = true
                    pw2_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    textWatcher2_iamge.setImageResource(R.mipmap.mimakejian_icon)

                } else {
                    textWatcher2_iamge.setImageResource(R.mipmap.mimabukejian_icon)
                    isOpenEye2 = false
                    pw2_et.transformationMethod = PasswordTransformationMethod.getInstance()

                }

                // Same cursor reset for the second field.
                pw2_et.setSelection(pw2_et.text.toString().length)

            }

        })





        sub_order_csb.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // The first field is trimmed before the empty check, so input made only of spaces
                // counts as empty. The second field is trimmed before the comparison, so " abc"
                // and "abc " both become "abc" and match.
                val pw1 = pw1_et.text.toString().trim()
                if (pw1.isEmpty()) {
                    ToastUtils.show("请输入密码")
                    return
                }
                val pw2 = pw2_et.text.toString()
                if (pw1 != pw2.trim()) {
                    ToastUtils.show("密码不一致，请重新输入")
                    return
                }

                // Reached only when a non-blank password was entered and both fields agree.
                createOrder()

            }

        })

        // Asks the server for service items of type 1; only the first item in the returned list is
        // shown.
        val map = HashMap<String, Any?>()
        map.put("type", 1)

        val str = GsonUtil.toJson(map)

        OkgoNet.getInstance()
                .post(
                        API.serviceSelectOne,
                        str,
                        object : HoCallback<List<ServiceitemVo>>() {
                            override fun onErrorResponse(err: String) {
                                ToastUtils.show(errtisp)
                            }

                            override fun handleSuccess(
                                    json: String,
                                    response: HoBaseResponse<List<ServiceitemVo>>
                            ) {

                                // A null or empty body leaves the screen and serviceItemId
                                // unchanged.
                                response?.body?.let {
                                    if (!it.isNullOrEmpty()) {
                                        var ll = it[0]
                                        title_tv.setText(ll.title)
                                        // Both price labels show the same price behind a yuan
                                        // sign.
                                        price_tv.setText("¥" + ll.price)
                                        description_tv.setText(ll.description)
                                        price2_tv.setText("¥" + ll.price)
                                        // Concatenating with an empty string turns a null fileUrl
                                        // into the text "null" instead of passing null to the
                                        // loader.
                                        GlideUtils.load("" + ll.fileUrl, veImageView)
                                        serviceItemId = ll.id
                                        subTitle_tv.text = ll.subTitle

                                    }
                                }
                            }


                        })
    }


    /**
     * Builds the order request from the current screen state and, on success, passes the returned
     * order number to getSignature. The count is fixed at 1, and the trimmed first password is
     * sent as tempCustomKey.
     */
    private fun createOrder() {

        val map = java.util.HashMap<String, Any?>()
        map.put("serviceItemId", serviceItemId)
        map.put("num", 1)
        submittedPayType = payType
        map.put("payType", submittedPayType)
        map.put("tempCustomKey", pw1_et.text.toString().trim())

        var str = GsonUtil.toJson(map)

        OkgoNet.getInstance()
                .post(
                        API.submitOrder,
                        str,
                        object : HoCallback<PayModel>() {
                            override fun onErrorResponse(err: String) {
                                ToastUtils.show(errtisp)
                            }

                            override fun onStart() {
                                super.onStart()
                                if (mLoadingDialog != null)
                                    mLoadingDialog!!.show()
                            }

                            override fun onFinish() {
                                super.onFinish()
                                if (mLoadingDialog != null)
                                    mLoadingDialog!!.dismiss()
                            }

                            override fun handleSuccess(
                                    json: String,
                                    response: HoBaseResponse<PayModel>
                            ) {
                                response?.body?.let {

                                    // Goes straight on to the payment-parameter request; a null
                                    // body stops the chain here.
                                    getSignature(it.orderNo)
                                }
                            }


                        })
    }


    /**
     * Requests the payment parameters for orderId and opens the payment flow chosen at submit time.
     */
    fun getSignature(orderId: String) {
        val map = HashMap<String, Any?>()

        map.put("orderNo", orderId)

        val str = GsonUtil.toJson(map)

        OkgoNet.getInstance()
                .post(
                        API.payOrder,
                        str,
                        object : HoCallback<SignatureModel>() {
                            override fun onErrorResponse(err: String) {
                                ToastUtils.show(errtisp)
                            }

                            override fun onStart() {
                                super.onStart()
                                if (mLoadingDialog != null)
                                    mLoadingDialog!!.show()
                            }

                            override fun onFinish() {
                                super.onFinish()
                                if (mLoadingDialog != null)
                                    mLoadingDialog!!.dismiss()
                            }

                            override fun handleSuccess(
                                    json: String,
                                    response: HoBaseResponse<SignatureModel>
                            ) {
                                response?.body?.let {

                                    // The payType sent with the order picks the payment flow.
                                    // Any value other than 1 or 2 starts no payment.
                                    when (submittedPayType) {
                                        1 -> {
                                            alipay(it)
                                        }

                                        2 -> {
                                            wxpay(it)
                                        }


                                    }

                                }
                            }


                        })


    }

    /**
     * Passes the server-built order string to the Alipay flow. Success leads to the result screen.
     * Failure logs the code and message, and cancel only shows a toast, so the user stays on this
     * screen and can submit again.
     */
    private fun alipay(signatureModel: SignatureModel) {
        val pay = AliPay()
        val impli = AlipayInfoImpli()
        impli.setOrderInfo(signatureModel.resultBody);
        EasyPay.pay(pay, this, impli, object : IPayCallback {
            override fun success() {
                paySuccessResult(true)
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
     * Copies each WeChat payment field from the server response into the request object, then
     * starts the WeChat flow. Results are handled the same way as for Alipay.
     */
    private fun wxpay(signatureModel: SignatureModel) {

        val wxPay = WXPay.getInstance()
        val impli = WXPayInfoImpli()
        impli.setTimestamp(signatureModel.timeStamp);
        impli.setSign(signatureModel.sign);
        impli.setPrepayId(signatureModel.prepayId);
        impli.setPartnerid(signatureModel.partnerId);
        impli.setAppid(signatureModel.appId);
        impli.setNonceStr(signatureModel.nonceStr);
        impli.setPackageValue(signatureModel.packageValue);
        EasyPay.pay(wxPay, this, impli, object : IPayCallback {
            override fun success() {
                paySuccessResult(true)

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
     * Acts only on a true flag: it opens PayResultActivity with fromType 2 and finishes this
     * screen, so pressing back does not return to the paid form.
     */
    fun paySuccessResult(flag: Boolean) {
        if (flag) {//支付成功
            ToastUtils.show("支付成功")
            val intent = Intent(this@VersionEncryptionActivity, PayResultActivity::class.java)
            intent.putExtra("fromType", 2)
            startActivity(intent);
            finish()
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_version_encryption
    }
}
