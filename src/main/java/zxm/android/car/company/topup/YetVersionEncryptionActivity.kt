/*
 * Sets up a screen with a dark-text status bar and a back button that closes it. The keyboard
 * workaround is attached during setup so the soft keyboard does not cover the content.
 */
package zxm.android.car.company.topup

import android.view.View
import android.view.View.OnClickListener
import kotlinx.android.synthetic.main.activity_yet_version_encryption.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.util.AndroidBug5497Workaround

class YetVersionEncryptionActivity : SyBaseActivity() {
    override fun initConfig() {
        //初始化沉浸式
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        //解决软键盘遮挡
        AndroidBug5497Workaround.assistActivity(this)
        backImage.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_yet_version_encryption
    }
}
