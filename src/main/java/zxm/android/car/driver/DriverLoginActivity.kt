/*
 * Runs the driver login screen: two tabs switch between a quick-login panel and a password panel,
 * and a code button requests an SMS code for the typed phone number. SMS callbacks start or reset
 * the countdown on that button and store the returned captcha id, which login() needs before it
 * will post. login() checks the inputs, posts an SMS-type login as JSON, saves the response body
 * with Hawk, opens the driver main screen and closes itself. Pressing back twice within two
 * seconds ends the whole app.
 */
package zxm.android.car.driver

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Process
import android.util.Patterns
import android.view.View
import com.hjq.toast.ToastUtils
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.activity_driver_login.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.login.LoginParame
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.login.SendSMSRequst
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AcManager
import zxm.android.car.util.CountDownTimerUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.ScreenUtil

/**
 * 司机端登陆界面
 */
class DriverLoginActivity : SyBaseActivity() {
    private var loginType = 1//登陆方式，1为快速，2位密码
    /**
     * Stays empty until an SMS request succeeds, and login() refuses to post while it is empty, so
     * a code must be requested before logging in.
     */
    private var captchaId = ""
    private var countDownTimerUtil: CountDownTimerUtil? = null
    var mLoadingDialog: Dialog? = null
    override fun getLayout(): Int {
        return R.layout.activity_driver_login
    }

    /*双击退出*/
    private var touchTime: Long = 0
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private val waitTime = 2000L

    override fun initConfig() {
        //返回键
        back_image.setOnClickListener { finish() }
        /*填充pains*/
        mRadius = QMUIDisplayHelper.dp2px(this, 10)
        // mRadius is 10dp converted to pixels, set just above.
        mTestLayout.setRadius(mRadius,0)
        mTestLayout.setShadowColor(0xFF0000FF.toInt())
        mTestLayout.setShowBorderOnlyBeforeL(true)
        // Applies a 20dp elevation and 0.45 shadow alpha from the fields below.
        mTestLayout.setRadiusAndShadow(
            mRadius,
            QMUIDisplayHelper.dp2px(this,mShadowElevationDp),
            mShadowAlpha
        )
        mTestLayout.setRadiusAndShadow(
            mRadius,
            QMUIDisplayHelper.dp2px(this,mShadowElevationDp),
            mShadowAlpha
        )
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        // Runs for 60000 ms with 1000 ms ticks on the code button, which gives 60 one-second
        // steps.
        countDownTimerUtil = CountDownTimerUtil(verification_code_tv, 60000, 1000)
        // Each tab only swaps which panel is visible, sets its own label to 6dp bold and the other
        // to 4dp normal, and records loginType.
        fast_login_tv.setOnClickListener {
            admin_ll.visibility = View.GONE
            quick_login_ll.visibility = View.VISIBLE
            fast_login_tv.textSize = ScreenUtil.dp2px(this, 6f).toFloat()
            fast_login_tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            pwd_login_tv.textSize = ScreenUtil.dp2px(this, 4f).toFloat()
            pwd_login_tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            loginType = 1
        }
        pwd_login_tv.setOnClickListener {
            admin_ll.visibility = View.VISIBLE
            quick_login_ll.visibility = View.GONE
            fast_login_tv.textSize = ScreenUtil.dp2px(this, 4f).toFloat()
            fast_login_tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            pwd_login_tv.textSize = ScreenUtil.dp2px(this, 6f).toFloat()
            pwd_login_tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            loginType = 2
        }

        forget_tv.setOnClickListener {
        }
        // onStart starts the countdown, an error ends it early so the button is usable again, and
        // success keeps the id for login().
        val sendSmsRequst = SendSMSRequst(object : SendSMSRequst.CallBack {
            override fun handleSuccess(captchaIds: String) {
                captchaId = captchaIds
            }
            override fun onErrorResponse(err: String) {
                countDownTimerUtil!!.onFinish()
            }
            override fun onStart() {
                countDownTimerUtil!!.start()
            }
            override fun onFinish() {}
        })
        verification_code_tv.setOnClickListener {
            val phoneNumber = input_phone_et.text.toString()
            // The pattern is matched on the trimmed text, so input of only spaces fails. The
            // untrimmed text is what gets sent.
            if (!(Patterns.PHONE.matcher(phoneNumber.trim { it <= ' ' }).matches() && phoneNumber.isNotEmpty())) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            sendSmsRequst.doSms(phoneNumber)
        }
        sub_login_tv.setOnClickListener { login() }
        // The agreement box starts checked, and each tap toggles it.
        ck_select_image.isSelected = true
        ck_select_image.setOnClickListener { ck_select_image.isSelected = !ck_select_image.isSelected }
        xieyi_tv.setOnClickListener { ToastUtils.show("协议") }
        // Built once and reused: login() shows it and the request's onFinish dismisses it.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this as Activity, "登录中", "登录中")
    }

    /**
     * These initializers run at construction, before initConfig() uses them, even though they are
     * declared below it.
     */
    private val mShadowAlpha = 0.45f
    private val mShadowElevationDp = 20
    private var mRadius = 0
    /**
     * 快速登陆
     */
    private fun login() {
        // 登录
        val phoneNumber = input_phone_et.text.toString().trim { it <= ' ' }
        if (!(Patterns.PHONE.matcher(phoneNumber.trim { it <= ' ' }).matches() && phoneNumber.isNotEmpty())) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        val captcha = verification_code_et.text.toString().trim { it <= ' ' }
        if (captcha.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        // Shows the same prompt as a missing code when no SMS request has yet returned an id.
        if (captchaId.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        if (!ck_select_image.isSelected) {
            ToastUtils.show("请勾选用户协议")
            return
        }
        val loginParame = LoginParame()
        // Always sent as an SMS login, whichever tab is showing.
        loginParame.loginType = "sms"
        loginParame.captcha = captcha
        loginParame.captchaId = captchaId
        loginParame.phoneNumber = phoneNumber
        val json = GsonUtil.toJson(loginParame)
        mLoadingDialog?.show()
        OkgoNet.getInstance().post(API.login, json, object : HoCallback<LoginVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                val loginVo: LoginVo? = response.body
                // Stored under the key "loginVo" for other screens to read, and stored even when
                // the body is null.
                Hawk.put<Any>("loginVo", loginVo)
                startActivity()
            }
            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }
            override fun onError(response: Response<String>?) {
                super.onError(response)
                ToastUtils.show(errtisp)
            }
            // Closes the dialog opened before the post.
            override fun onFinish() {
                super.onFinish()
                mLoadingDialog?.dismiss()
            }
        })
    }

    /**
     * 跳转司机主界面
     */
    private fun startActivity() {
        startActivity(Intent(this, DriverMainActivity::class.java))
        // Finishing removes the login screen, so back from the main screen does not return here.
        finish()
    }

    override fun onBackPressed() {
        val currenTime = System.currentTimeMillis()
        // touchTime starts at 0, so the first press only shows the toast. Example: a press at t
        // sets touchTime to t, a press at t+1500 exits, and a press at t+2500 shows the toast
        // again and resets touchTime.
        if (currenTime - touchTime >= waitTime) {
            ToastUtils.show("再点一下退出APP")
            touchTime = currenTime
        } else {
            // Closes every activity tracked by AcManager, then ends the process.
            AcManager.getAcitivityManager().finishAllActivity()
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }
}
