/*
 * Shows a screen listing four agreements; tapping a row opens XieYiActivity with that row's fixed
 * number, and the title bar's left button closes the screen. initConfig sets up the status bar,
 * title bar and row clicks, and getLayout supplies the layout they use.
 */
package zxm.android.car.xieyi

import android.view.View
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.activity_xieyi_list.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity

class XieYiListActivity : SyBaseActivity() {
    override fun initConfig() {
        // Uses dark status bar text and places the status bar over the top_view view so it lines
        // up with the layout.
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
//设置小左图标
        setLeftIconSize(titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                // The left button simply finishes this screen, returning to whatever screen opened
                // it.
                finish()
            }

            // The title and right buttons are left with no action.
            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        one_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Rows pass 9, 10, 11 and 12 in order from one_layout to four_layout, so
                // XieYiActivity receives a different number for each row.
                XieYiActivity.startXieyi(this@XieYiListActivity, 9)
            }
        })
        two_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                XieYiActivity.startXieyi(this@XieYiListActivity, 10)
            }
        })

        three_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
               XieYiActivity.startXieyi(this@XieYiListActivity, 11)
            }
        })
        four_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
               XieYiActivity.startXieyi(this@XieYiListActivity, 12)
            }
        })
    }

    override fun getLayout(): Int  = R.layout.activity_xieyi_list


}
