/*
 * Shows the user's invitation code and invite count, and lets the user share an invite link.
 * initConfig reads the cached LoginVo from Hawk under "loginVo" to fill in vet3. It underlines
 * jilu_tv, which opens InviteCodeListActivity. Tapping csb3 builds a share URL from inviteCode and
 * wayId. onResume asks the server for the invite count each time the screen comes to the
 * foreground and writes it into person_tv.
 */
package zxm.android.car.company.me

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.ShareDialog
import zxm.android.car.view.VerifyEditText
import zxm.android.car.view.shapebtn.CommonShapeButton

/**
 * 邀请码
 */
class InviteCodeActivity : SyBaseActivity() {
    override fun initConfig() {
        mImmersionBar!!.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view))
            .init()

        // The bitwise or adds the underline flag and keeps the paint flags already set.
        findViewById<TextView>(R.id.jilu_tv).paint.flags = findViewById<TextView>(R.id.jilu_tv).paint.flags or Paint.UNDERLINE_TEXT_FLAG
        // Hawk returns null when nothing is stored under this key, so let skips the prefill.
        val loginVo = Hawk.get<LoginVo>("loginVo")
        loginVo?.let {
            val userInfo = it.loginUserInfo
            if (null!=userInfo){
                // A null or empty inviteCode leaves vet3 with its default content.
                if(!userInfo.inviteCode.isNullOrEmpty()){
                    findViewById<VerifyEditText>(R.id.vet3).setDefaultContent(userInfo.inviteCode)
                }
            }
        }

        findViewById<TextView>(R.id.jilu_tv).setOnClickListener {
            val intent = Intent(this, InviteCodeListActivity::class.java)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.backImage).setOnClickListener {
            finish()
        }

        findViewById<CommonShapeButton>(R.id.csb3).setOnClickListener {

            // The login data is read again at tap time. If LoginVo or loginUserInfo is null, the
            // tap opens no dialog.
            val loginVo = Hawk.get<LoginVo>("loginVo")
            loginVo?.let {
                val userInfo = it.loginUserInfo
                userInfo?.let {

                    val shareDialog = ShareDialog(this)
                    // With inviteCode ABC and wayId 5 the link ends in
                    // /html5/#/shareCounterparts?inviteCode=ABC&wayId=5. A null field is inserted
                    // as the text "null".
                    shareDialog.setUrl("${API.appNewsHost}/html5/#/shareCounterparts?inviteCode=${userInfo.inviteCode}&wayId=${userInfo.wayId}")
                    shareDialog.setTitle("Hi，我正在使用e调度")
                    shareDialog.setDescription("Hi，我正在使用e调度操作简易，安全省心，智能统计，高效调度，提高车辆利用率，立即体验!")
                    shareDialog.show()

                }
            }

        }

    }

    override fun onResume() {
        super.onResume()
        // The request has no body and runs on every resume, so the count refreshes after returning
        // from the list or the share dialog.
        OkgoNet.instance.post(API.invitercount,object :HoCallback<Int>(){
            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<Int>) {
                try {
                    // A null body sets the text to null, which TextView shows as empty. Any
                    // exception is printed and swallowed, so the screen keeps its previous count.
                    findViewById<TextView>(R.id.person_tv).text = response.body?.toString()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_invitecode
    }
}
