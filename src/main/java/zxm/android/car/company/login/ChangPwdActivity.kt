/*
 * Resets or changes the account password after an SMS code step. initConfig reads the phone and
 * mode from the launching intent, sets the title for that mode and wires the code button to a
 * SendSMSRequst. That request's success callback stores the captchaId that changePassword later
 * needs. The submit button runs changePassword, which validates the fields and posts them as JSON
 * to modifyPassword behind a loading dialog. On success it deletes the saved loginVo, asks
 * AcManager to finish all activities and opens SyLoginActivity.
 */
package zxm.android.car.company.login

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.chat.keyboard.util.SoftKeyboardStateHelper
import zxm.android.car.config.MyApplication
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AcManager
import zxm.android.car.util.CountDownTimerUtil
import zxm.android.car.util.RegularUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class ChangPwdActivity : SyBaseActivity() {
    /**
     * Created at the end of initConfig, shown while the password request runs, and dismissed in
     * that request's onFinish.
     */
    var mLoadingDialog: Dialog? = null
    private var countDownTimerUtil: CountDownTimerUtil? = null
    // 1 = forgot password, 2 = change password
    private var from = 1
    /**
     * Stays empty until an SMS request succeeds; changePassword will not submit while it is empty,
     * so a typed code with no prior request is rejected.
     */
    private var captchaId = ""
    private var softKeyboardStateHelper: SoftKeyboardStateHelper? = null

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        countDownTimerUtil = CountDownTimerUtil(findViewById(R.id.verification_code_tv), 60000, 1000)

        // Each time the keyboard opens over layout_main, its height is stored on MyApplication;
        // closing is ignored.
        softKeyboardStateHelper = SoftKeyboardStateHelper(findViewById(R.id.layout_main))
        softKeyboardStateHelper!!.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeight: Int) {
                MyApplication.APP!!.keyboardHeight = keyboardHeight
            }

            override fun onSoftKeyboardClosed() {}
        })

        setLeftIconSize(findViewById(R.id.titleBar))

        // This only prefills the field; the number actually used is read back from the field when
        // a button is clicked.
        var phone = intent.getStringExtra("phone")

        findViewById<EditText>(R.id.phone_et).setText(phone)

        // Defaults to 0 when the intent has no from extra; with 0 neither title is set and the
        // submit button does nothing, since it acts only for 1 or 2.
        from = intent.getIntExtra("from", 0)

        if (from == 1) {
            findViewById<TitleBar>(R.id.titleBar).setTitle("忘记密码")
        }
        if (from == 2) {
            findViewById<TitleBar>(R.id.titleBar).setTitle("修改密码")
        }

        // Built once and reused for every code request; it starts the countdown when a request
        // begins, finishes it on error, and keeps the captchaId returned on success.
        val sendSmsRequest = SendSMSRequst(object : SendSMSRequst.CallBack {
            override fun handleSuccess(captchaId: String) {
                this@ChangPwdActivity.captchaId = captchaId
            }

            override fun onErrorResponse(err: String) {
               countDownTimerUtil!!.onFinish()
            }

            override fun onStart() {
                countDownTimerUtil!!.start()
            }

            override fun onFinish() {}
        })

        // The phone is checked before any request: an empty field or a number that fails
        // RegularUtils.isPhoneNumber shows the same toast and sends nothing.
        findViewById<TextView>(R.id.verification_code_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val phone = findViewById<EditText>(R.id.phone_et).text.toString()
                if (phone.length == 0) {
                    ToastUtils.show("请输入正确的手机号")
                    return
                }
                if (!RegularUtils.isPhoneNumber(phone)) {
                    ToastUtils.show("请输入正确的手机号")
                    return
                }
                sendSmsRequest.doSms(phone);

            }
        })


        findViewById<TextView>(R.id.sub_login_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (from == 1 || from == 2) {
                    changePassword()
                }
            }
        })

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")
    }


    /**
     * Checks run in this order, and the first failure shows a toast and returns: password of at
     * least 6 characters, both entries equal, phone present and valid, code typed, captchaId
     * received. Inputs are trimmed first, so " 12345 " counts as 5 characters and fails the length
     * check.
     */
    private fun changePassword() {
        val phone = findViewById<EditText>(R.id.phone_et).text.toString().trim()
        val pwd = findViewById<EditText>(R.id.pwd_et).text.toString().trim()
        val pwd2 = findViewById<EditText>(R.id.pwd_et2).text.toString().trim()

        if (pwd.length < 6) {
            ToastUtils.show("密码至少输入6位,请重新输入")
            return
        }

        if (pwd != pwd2) {
            ToastUtils.show("新旧密码不一致,请重新输入")
            return
        }

        if (phone.length == 0) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (!RegularUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }

        val verificationCode = findViewById<EditText>(R.id.verification_code_et).text.toString().trim()
        if (verificationCode.length == 0) {
            ToastUtils.show("请输入验证码")
            return
        }

        if(captchaId.length==0){
            ToastUtils.show("请输入验证码")
            return
        }

        // The body holds both passwords, the captchaId from the SMS step and the typed code,
        // serialized by GsonUtil.
        val map = HashMap<String, String>()
        map["password"] = pwd
        map["confirMpassword"] = pwd2
        map["captchaId"] = captchaId
        map["captcha"] = verificationCode

        val json = GsonUtil.toJson(map)
        mLoadingDialog?.show()
        OkgoNet.getInstance().post(API.modifyPassword,json, object : HoCallback<Any>() {

            // The saved loginVo is deleted and AcManager is asked to finish all activities before
            // the login screen starts, so the user has to sign in again.
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                if (from == 1) {
                    ToastUtils.show("找回密码成功")
                }
                if (from == 2) {
                    ToastUtils.show("修改密码成功")
                }
                Hawk.delete("loginVo");
                AcManager.getAcitivityManager().finishAllActivity();
                val intent = Intent(this@ChangPwdActivity, SyLoginActivity::class.java)
                startActivity(intent)
                finish()

            }
            // Both failure paths show HoCallback.errtisp rather than err.
            override fun onErrorResponse(err: String) {
                ToastUtils.show(HoCallback.errtisp)

            }
            override fun onError(response: Response<String>?) {
                super.onError(response)
                ToastUtils.show(HoCallback.errtisp)

            }

            // This runs whatever the outcome, so the dialog is always dismissed.
            override fun onFinish() {
                super.onFinish()
                mLoadingDialog?.dismiss()
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_chang_pwd
    }


}
