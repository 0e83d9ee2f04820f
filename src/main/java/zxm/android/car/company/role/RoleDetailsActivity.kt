/*
 * Shows one role's details. initConfig styles the status bar and makes the title bar's back button
 * finish the screen. It toasts the switch's state on every toggle and posts the role id from the
 * launching intent to API.queryRoleAuthList. The id arrives under the "roleId" extra that
 * RolesAdapter puts when a role row is tapped.
 */
package zxm.android.car.company.role

import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import vn.luongvo.widget.iosswitchview.SwitchView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

class RoleDetailsActivity : SyBaseActivity() {
    override fun initConfig() {
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false, 0.2f).init()
        // The second chain sets dark status-bar text, gives top_view as the status bar's view, and
        // applies the settings again.
        bar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view))
            .init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }

        })
        findViewById<SwitchView>(R.id.switchview).setOnCheckedChangeListener { view, isChecked ->
            ToastUtils.show("onCheckedChanged: $isChecked")
        }
        // A missing extra yields 0, so the request then carries roleId 0.
        val roleId = intent.getIntExtra("roleId",0)
        val hashMap : HashMap<String,Any> = HashMap()
        // GsonUtil serialises this map as a one-field object, for example {"roleId":5} for role 5.
        hashMap["roleId"] = roleId
        OkgoNet.instance.post(API.queryRoleAuthList,GsonUtil.toJson(hashMap),object : HoCallback<Any>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {

            }

            override fun onErrorResponse(err: String) {
            }

        })
    }

    override fun getLayout(): Int = R.layout.activity_role_details
}
