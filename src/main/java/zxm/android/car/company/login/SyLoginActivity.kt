/*
 * Login screen with two modes: SMS-code login and account/password login. loginType tracks the
 * mode, and the two tabs switch which input panel is visible. initConfig wires every view,
 * prefills the saved account from Hawk, runs push tag actions, clears notifications, disconnects
 * MQTT, and creates the countdown timer and the loading dialog. The code button validates the
 * phone and calls SendSMSRequst, whose callback stores captchaId and drives the countdown; in SMS
 * mode, login() refuses to proceed until captchaId is set. A successful post saves the account and
 * loginVo, then opens SyMainActivity; onBackPressed exits the process on a second press within
 * waitTime.
 */
package zxm.android.car.company.login

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Process
import android.util.TypedValue
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.hjq.toast.ToastUtils
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import kotlinx.android.synthetic.main.activity_sy_login.*
import kotlin.system.exitProcess

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.com.hyphenate.easeim.DemoHelper
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.chat.keyboard.util.SoftKeyboardStateHelper
import zxm.android.car.company.push.jpush.TagHandle
import zxm.android.car.config.MyApplication
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.mqttv3.MqttManager
import zxm.android.car.util.AcManager
import zxm.android.car.util.CountDownTimerUtil
import zxm.android.car.util.RegularUtils
import zxm.android.car.xieyi.XieYiActivity
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class SyLoginActivity : SyBaseActivity() {
    /**
     * Corner radius in pixels, computed in initConfig from 10dp via dp2px; it stays 0 until then.
     */
    private var mRadius = 0
    private val mShadowAlpha = 0.45f
    private val mShadowElevationDp = 20
    /**
     * 1 selects the SMS branch and 2 the password branch, both in login() and in the phone value
     * that forget_tv passes on.
     */
    private var loginType = 1
    /**
     * Created at the end of initConfig; login() shows it before posting, and the callback's
     * onFinish dismisses it.
     */
    var mLoadingDialog: Dialog? = null
    private var countDownTimerUtil: CountDownTimerUtil? = null
    /**
     * Empty until the SMS request's handleSuccess stores the id, so SMS login needs a code
     * requested from this screen first.
     */
    private var captchaId = ""
    private lateinit var softKeyboardStateHelper: SoftKeyboardStateHelper
    /**
     * Double-press window in milliseconds for exiting via back.
     */
    private val waitTime: Long = 2000
    /**
     * Time of the last back press; 0 makes the first press always fall outside the window.
     */
    private var touchTime: Long = 0

    override fun getLayout(): Int {
        return R.layout.activity_sy_login
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initConfig() {

        // Written by a successful login; null on first run, in which case both account fields stay
        // empty.
        val usernam = Hawk.get<String>("account")
        if (usernam != null) {
            input_phone_et.setText(usernam)
            admin_et.setText(usernam)
        }

        back_image.setOnClickListener { v: View? -> finish() }
        // Tag action 10 runs now, then action 9 runs 500 ms later with the notification clearing,
        // posted through back_image's queue.
        TagHandle.getInstance().onTagAliasAction(10)

        back_image.postDelayed({
            TagHandle.getInstance().onTagAliasAction(9)
            JPushInterface.clearAllNotifications(this)
            DemoHelper.getInstance()?.notifier?.reset()
        }, 500)



        mRadius = QMUIDisplayHelper.dp2px(this, 10)
        mTestLayout.setRadius(mRadius, 0)
        mTestLayout.setShadowColor(Color.BLUE)
        mTestLayout.setShowBorderOnlyBeforeL(true)
        mTestLayout.setRadiusAndShadow(mRadius, QMUIDisplayHelper.dp2px(this, mShadowElevationDp), mShadowAlpha)


        mTestLayout.setRadiusAndShadow(mRadius, QMUIDisplayHelper.dp2px(this, mShadowElevationDp), mShadowAlpha)


        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init() //顶部沉浸状态栏
        // The MQTT connection is dropped while the user is on the login screen.
        MqttManager.getInstance().disConnect()


        // A 60000 ms total with 1000 ms ticks, so the code button counts 60 one-second steps.
        countDownTimerUtil = CountDownTimerUtil(verification_code_tv, 60000, 1000)
        // 监听弹出键盘
        softKeyboardStateHelper = SoftKeyboardStateHelper(layout_main)
        softKeyboardStateHelper.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeight: Int) {
                // The keyboard height is kept app-wide; the !! throws if MyApplication.APP has not
                // been set.
                MyApplication.APP!!.keyboardHeight = keyboardHeight
            }

            override fun onSoftKeyboardClosed() {}
        })

        icon_delete2.setOnClickListener {
            admin_et.setText("")
        }


        icon_delete.setOnClickListener {
            input_phone_et.setText("")
        }

        // Shows the SMS panel, makes this label 18sp bold and the password label 12sp normal, and
        // sets mode 1; pwd_login_tv does the mirror image for mode 2.
        fast_login_tv.setOnClickListener {
            admin_ll.visibility = View.GONE
            quick_login_ll.visibility = View.VISIBLE
            fast_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            //设置 fast_login_tv 字体加粗
            fast_login_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            pwd_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            pwd_login_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            loginType = 1
        }
        pwd_login_tv.setOnClickListener {
            admin_ll.visibility = View.VISIBLE
            quick_login_ll.visibility = View.GONE
            fast_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            fast_login_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            pwd_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            pwd_login_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            loginType = 2
        }
        reg_tv.setOnClickListener {
            val intent = Intent(this, SyRegisterActivity ::class.java)
            startActivity(intent)
        }
        forget_tv.setOnClickListener {
            val intent = Intent(this, ChangPwdActivity ::class.java)
            intent.putExtra("from",1)
            // The trimmed phone comes from whichever field belongs to the current mode.
            if(loginType == 1){
                intent.putExtra("phone",input_phone_et.text.toString().trim())
            }else{
                intent.putExtra("phone",admin_et.text.toString().trim())
            }
            startActivity(intent)
        }



        // onStart begins the countdown, onErrorResponse ends it early through onFinish, and
        // handleSuccess keeps the captcha id for login().
        val sendSMSListener: SendSMSRequst.CallBack = object : SendSMSRequst.CallBack{
            override fun handleSuccess(captchaId: String) {
                this@SyLoginActivity.captchaId = captchaId
            }

            override fun onErrorResponse(err: String) {
                countDownTimerUtil!!.onFinish()
            }

            override fun onStart() {
                countDownTimerUtil!!.start()
            }

            override fun onFinish() {


            }
        }
        val sendSMSRequst = SendSMSRequst(sendSMSListener)

        verification_code_tv.setOnClickListener {
            val phone = input_phone_et.text.toString()
            // An empty number and an invalid number both show the same toast, and no request is
            // sent.
            if (phone.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            if (!RegularUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            sendSMSRequst.doSms(phone)
        }

        sub_login_tv.setOnClickListener { v: View? -> login() }

        // The agreement box starts unchecked and flips on each tap; login() checks its selected
        // state.
        ck_select_image.isSelected = false
        ck_select_image.setOnClickListener { v: View ->
            ck_select_image.isSelected = !ck_select_image.isSelected
        }
        xieyi_tv.setOnClickListener { view: View? ->
            val intent = Intent(this, XieYiActivity ::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        xieyi_tv2.setOnClickListener { view: View? ->
            val intent = Intent(this, XieYiActivity ::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "登录中","登录中")
    }

    /**
     * Validates the active mode's fields in order, filling LoginParame as it goes; each failure
     * toasts and returns before the dialog shows.
     */
    private fun login() {
        val loginParame = LoginParame()
        if (loginType == 1) {
            val phone = input_phone_et.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
                return
            }
            if (!RegularUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return
            }
            val code = verification_code_et.text.toString().trim()
            if (code.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }
            // A missing captchaId gives the same toast as an empty code, so the user is asked for
            // a code either way.
            if (captchaId.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }
            loginParame.loginType = "sms"//短信登录
            loginParame.captcha = code
            loginParame.captchaId = captchaId
            loginParame.phoneNumber = phone
        }
        if (loginType == 2) {
            val password = pwd_et.text.toString().trim()
            val phone = admin_et.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.show("请输入账号")
                return
            }
            if (password.isEmpty()) {
                ToastUtils.show("请输入密码")
                return
            }
            loginParame.loginType = "pap" //密码登录
            loginParame.phoneNumber = phone
            loginParame.password = password
        }
        // The agreement is checked only after the field checks, so field errors are shown first.
        if (!ck_select_image.isSelected) {
            ToastUtils.show("请勾选用户协议")
            return
        }
        // The filled LoginParame is serialized to JSON and posted as the body to API.login.
        val json = GsonUtil.toJson(loginParame)

        mLoadingDialog?.show()
        val url = API.login
        OkgoNet.getInstance().post(url, json, object : HoCallback<LoginVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                // A null body skips everything below, leaving the user on this screen once
                // onFinish dismisses the dialog.
                val loginVo = response.body
                if (loginVo != null) {
                    //获取roleInfoIdsList
                    val list: MutableList<Int> = ArrayList()
                    // Collects each role's roleId, e.g. roles with ids 3 and 5 give [3, 5]; a null
                    // roleInfoList leaves the list empty.
                    if (loginVo.loginUserInfo != null && loginVo.loginUserInfo.roleInfoList != null) {
                        for (rol in loginVo.loginUserInfo.roleInfoList) {
                            list.add(rol.roleId)
                        }
                    }
                    loginVo.loginUserInfo.roleInfoIdsList = list
                    // This account is what initConfig prefills on the next visit.
                    Hawk.put("account",loginParame.phoneNumber)
                    Hawk.put("loginVo", loginVo)
                    val intent = Intent(this@SyLoginActivity, SyMainActivity ::class.java)
                    // CLEAR_TOP with NEW_TASK, followed by finish(), keeps the login screen out of
                    // the back stack.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()

                }

            }

            override fun onErrorResponse(err: String) {
                // Both error paths show the shared HoCallback.errtisp message rather than err.
                ToastUtils.show(HoCallback.errtisp)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                ToastUtils.show(HoCallback.errtisp)
            }

            override fun onFinish() {
                // Runs after success or error, so the loading dialog is always dismissed.
                super.onFinish()
                mLoadingDialog?.dismiss()
            }
        })
    }

    override fun onBackPressed() {
        val currentTime =  System.currentTimeMillis()
        // Example: a press at 10000 ms toasts and stores 10000; a press at 11500 ms (diff 1500 <
        // 2000) exits; a press at 12500 ms (diff 2500) would toast again and reset touchTime.
        if (( currentTime - touchTime) <waitTime ) {
             // Activities tracked by AcManager are finished first, then the app's own process is
             // killed and the JVM is told to exit.
             AcManager.getAcitivityManager().finishAllActivity();
             Process.killProcess(Process.myPid());
             exitProcess(0);

        } else {
            ToastUtils.show("再点一下退出APP");
            touchTime = currentTime
        }
    }

}
