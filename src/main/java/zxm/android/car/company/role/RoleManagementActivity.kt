/*
 * Lists the company's roles. initConfig styles the status bar and the title bar's back button,
 * then getDatas posts an empty JSON object to API.queryRoleList. On success the response body is
 * kept in queryRoleVos. When CollectionUtils.checkNull accepts it, the list goes to a RolesAdapter
 * on roleRv, whose rows open RoleDetailsActivity. A failed request leaves roleRv without an
 * adapter.
 */
package zxm.android.car.company.role

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.staff.stafflist.QueryRoleParame
import zxm.android.car.company.staff.stafflist.QueryRoleVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil

class RoleManagementActivity : SyBaseActivity() {
    /**
     * Holds the last role list received, and is null until a response has set it.
     */
    var queryRoleVos: List<QueryRoleVo>? = null
    override fun initConfig() {
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false, 0.2f).init()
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
        // This is the only place the list is fetched, and it runs after the bars are set up.
        getDatas()
    }

    private fun getDatas() {
        GsonUtil.toJson(QueryRoleParame("",1,10))
        OkgoNet.instance.post(API.queryRoleList,"{}",object : HoCallback<List<QueryRoleVo>>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryRoleVo>>) {
                queryRoleVos = response.body

                if (CollectionUtils.checkNull(queryRoleVos)){
                    // A new adapter replaces any earlier one, so each accepted response redraws
                    // the whole list from queryRoleVos.
                    findViewById<RecyclerView>(R.id.roleRv).adapter = RolesAdapter(queryRoleVos as MutableList<QueryRoleVo>)
                }
            }

            override fun onErrorResponse(err: String) {
            }

        })
    }

    override fun getLayout(): Int = R.layout.activity_role_management
}
