/*
 * Screen with a title bar whose back button hides the keyboard and closes the screen. initConfig
 * also builds a loading dialog and stores it in mLoadingDialog; nothing else is loaded or shown
 * here.
 */
package zxm.android.car.company.me.tab

import android.app.Dialog
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.util.DialogUtil
import zxm.util.KeyboardUtil

class MemberDetailsActivity : SyBaseActivity() {
    var mLoadingDialog: Dialog? = null
    var mQueryGroupVo:QueryGroupVo? = null


    override fun getLayout(): Int {
        return R.layout.activity_menber_details
    }

    override fun initConfig() {

        // Sets dark status-bar icons and uses top_view as the status-bar spacer.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                // Hides the keyboard before finishing, so no input state is left open when the
                // screen closes.
                KeyboardUtil.hideKeyBoard(this@MemberDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}

            override fun onRightClick(v: View?) {
            }
        })

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

    }






}
