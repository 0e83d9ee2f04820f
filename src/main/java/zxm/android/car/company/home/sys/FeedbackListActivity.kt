/*
 * Sets up a feedback list screen and requests its data once. initConfig styles the status bar,
 * wires the title bar and then calls getData. getData turns the paging and state fields into a
 * JSON body and posts it to the feedback-list endpoint inside a network scope tied to this
 * activity.
 */
package zxm.android.car.company.home.sys

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.base.BaseModel
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.config.http.API
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class FeedbackListActivity : SyBaseActivity() {

    /**
     * Sent as pageNum; nothing in this class changes it, so it stays 1.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100


    override fun initConfig() {


        // 把 title 作为状态栏的背景色
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()


        val mRightView = findViewById<TitleBar>(R.id.titleBar).rightView
        if (mRightView.visibility != View.VISIBLE) {

        }

        // The back click hides the keyboard through KeyboardUtil and then finishes the activity;
        // title and right clicks do nothing.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@FeedbackListActivity)
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }
        })

        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))

        // The request runs only once, at configuration time, with a body holding pageNum 1,
        // pageSize 100 and state 1.
        getData()
    }

    private fun getData() {
        val map = HashMap<String, Any>()
        map.put("pageNum", mPage)
        map.put("pageSize", PAGE_SIZE)
        map.put("state", 1)

        val json = GsonUtil.toJson(map)

        // scopeNetLife ties the request to this activity's lifecycle, so the request is cancelled
        // when the activity is destroyed; finally runs after success, failure or cancellation.
        scopeNetLife {
            Post<BaseModel>(API.queryFeedBackList) {
                json(json)
            }
        }.finally {
            LogUtils.i("~~~~~~~~~~~~~~~~~~~~~~~#\$\$##\$@")
        }


    }


    override fun getLayout(): Int {
        return R.layout.activity_add_note
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
