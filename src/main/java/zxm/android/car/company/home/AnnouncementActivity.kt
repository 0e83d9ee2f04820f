/*
 * Shows the announcement screen from activity_announcement, giving it dark status bar icons over
 * the top_view placeholder and a title bar whose left button closes the screen.
 */
package zxm.android.car.company.home

import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity

class AnnouncementActivity : SyBaseActivity() {
    override fun initConfig() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()

        // Only the left button does anything; title and right clicks are left empty.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
            }


        })
        setLeftIconSize(findViewById(R.id.titleBar))
    }

    override fun getLayout(): Int {
        return R.layout.activity_announcement
    }
}
