/*
 * Posts a phone number as JSON to API.sendSMS and passes the outcome to the CallBack given at
 * construction. onStart and onFinish are forwarded after the HoCallback defaults run. A failure
 * shows the shared errtisp toast before forwarding err. A success shows a toast and hands over the
 * captchaId from the response body.
 */
package zxm.android.car.company.login

import com.hjq.toast.ToastUtils

import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

class SendSMSRequst(   var mCallBack: CallBack) {

    interface CallBack {
        fun handleSuccess(captchaId: String)
        fun onErrorResponse(err: String)
        fun onStart()
        fun onFinish()
    }

    fun doSms(phoneMobile: String) {

        val map = HashMap<String, String>()
        map["phoneNumber"] = phoneMobile

        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.sendSMS, json,
                object : HoCallback<SMSModel>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<SMSModel>) {
                        ToastUtils.show("短信已发送，注意查收")
                        val model = response.body
                        // model!! throws if the response has no body, and in that case
                        // mCallBack.handleSuccess is never reached.
                        mCallBack.handleSuccess(model!!.captchaId)
                    }
                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(HoCallback.errtisp)
                        mCallBack.onErrorResponse(err)
                    }
                    override fun onStart() {
                        super.onStart()
                        mCallBack.onStart()
                    }
                    override fun onFinish() {
                        super.onFinish()
                        mCallBack.onFinish()
                    }
                })
    }


}
