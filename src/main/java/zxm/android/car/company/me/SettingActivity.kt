/*
 * Settings screen with three actions: back, logout and change password. Logout calls DemoHelper's
 * logout with a callback. Without waiting for that callback, it deletes the stored "loginVo",
 * finishes activities through AcManager and opens SyLoginActivity. The callback later turns off
 * auto-login, closes the local database and removes the message listener, on success and on error
 * alike. Change password reads the stored LoginVo and passes the user's phone number to
 * ChangPwdActivity.
 */
package zxm.android.car.company.me

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.hyphenate.EMCallBack
import com.orhanobut.hawk.Hawk

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.com.hyphenate.easeim.DemoHelper
import zxm.android.car.com.hyphenate.easeim.HxMsgListener
import zxm.android.car.com.hyphenate.easeim.common.db.DemoDbHelper
import zxm.android.car.company.login.ChangPwdActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.login.SyLoginActivity
import zxm.android.car.config.MyApplication
import zxm.android.car.util.AcManager

class SettingActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_setting
    }

    override fun initConfig() {
        // Status-bar setup matches QuanZiFragment: dark text with top_view as the status-bar
        // spacer.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        var backImage = findViewById<LinearLayout>(R.id.backImage)
        backImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@SettingActivity.finish()
            }
        })
        var logout_tv = findViewById<TextView>(R.id.logout_tv)
        logout_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The call only starts the logout. Its callback runs later, after this activity
                // may already have finished, so it uses MyApplication.APP rather than this
                // activity.
                DemoHelper.getInstance().logout(true, object : EMCallBack {
                    override fun onSuccess() {
                        LogUtils.i("EMClient.getInstance().logout.onSuccess")
                        // The same local cleanup also runs on error, so auto-login is turned off
                        // and the database is closed either way.
                        DemoHelper.getInstance().setAutoLogin(false)
                        DemoDbHelper.getInstance(MyApplication.APP).closeDb()
                        HxMsgListener.removeMessageListener()
                    }

                    // Same cleanup as onSuccess, so a failed logout still disables auto-login and
                    // closes the database.
                    override fun onError(code: Int, error: String?) {
                        DemoHelper.getInstance().setAutoLogin(false)
                        DemoDbHelper.getInstance(MyApplication.APP).closeDb()
                        HxMsgListener.removeMessageListener()
                    }

                    override fun onProgress(progress: Int, status: String?) {

                    }
                })
                // These steps run right after logout is called, before either callback fires, so
                // the stored session is removed even if that logout never completes.
                Hawk.delete("loginVo")
                AcManager.acitivityManager.finishAllActivity()
                val login = Intent(this@SettingActivity, SyLoginActivity::class.java)
                this@SettingActivity.startActivity(login)
                // AcManager finishes the tracked activities first, and this activity also finishes
                // itself, leaving the new login screen.
                this@SettingActivity.finish()
            }

        })
        var pwd_layout = findViewById<LinearLayout>(R.id.pwd_layout)
        pwd_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hawk returns null when "loginVo" is absent. In that case, or when loginUserInfo
                // is null, the click does nothing.
                var loginVo = Hawk.get<LoginVo>("loginVo")
                loginVo?.let {
                    var user = it.loginUserInfo
                    if (user != null) {
                        var intent = Intent(this@SettingActivity, ChangPwdActivity::class.java)
                        // ChangPwdActivity receives two extras here: "from" set to 2 and the
                        // stored phone number.
                        intent.putExtra("from", 2)
                        intent.putExtra("phone", user.phoneNumber)
                        this@SettingActivity.startActivity(intent)
                    }
                }
            }

        })
    }

}
