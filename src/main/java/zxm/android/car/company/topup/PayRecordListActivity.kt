/*
 * Shows the remaining SMS count above two pages, purchase records and sent-SMS records, in a
 * ViewPager kept in step with a DslTabLayout. initConfig wires the title bar, the buy button, the
 * pager and the tabs. It then subscribes to the "fliterModel" event and finally requests the
 * remaining count. A filter event picks the page from classifiKey, turns t1/t2 into either a month
 * or a begin/end range, and asks the visible page's fragment to reload. getpackageremain posts to
 * API.packageremain and writes both counts into text views.
 */
package zxm.android.car.company.topup

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.topup.fragment.PayRecordLeftFragment
import zxm.android.car.company.topup.fragment.PayRecordRightFragment
import zxm.android.car.company.topup.model.FileterModel
import zxm.android.car.company.topup.model.PackageremainModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.shapebtn.CommonShapeButton

/**
 * 短信包充值：剩余条数、购买记录和短信记录
 */
class PayRecordListActivity : SyBaseActivity() {
    /**
     * The lazy delegate belongs to the activity, not to the receiver, so the system density is
     * read once and is the same whatever value dp is called on. On a density-3 screen, 16f * dp
     * gives 48 px. The value is 0f if no display metrics are available.
     */
    val <T> T.dp: Float by lazy { Resources.getSystem()?.displayMetrics?.density ?: 0f }

    /**
     * Looks up the fragment that FragmentPagerAdapter registered under its
     * "android:switcher:<pagerId>:<position>" tag. After a recreate, this reference and the pager
     * then share one instance. A new fragment is created only when none is found.
     */
    private val leftFragment by lazy { supportFragmentManager.findFragmentByTag("android:switcher:${R.id.mViewPager}:0") as? PayRecordLeftFragment ?: PayRecordLeftFragment.install() }
    /**
     * Same lookup for position 1, the SMS-record page.
     */
    private val rightFragment by lazy { supportFragmentManager.findFragmentByTag("android:switcher:${R.id.mViewPager}:1") as? PayRecordRightFragment ?: PayRecordRightFragment.install() }

    override fun getLayout() = R.layout.activity_pay_record_list

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        setLeftIconSize(titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onTitleClick(view: View?) {}

            override fun onRightClick(view: View?) {
                startActivity(Intent(this@PayRecordListActivity, TopUpFileterActivity::class.java))
            }
        })
        findViewById<CommonShapeButton>(R.id.buy_csb).setOnClickListener {
            startActivity(Intent(this, MessagePackListActivity::class.java))
        }

        // This order fixes the page indexes: 0 is the purchase list and 1 is the SMS list. It
        // matches the tab titles added below and the tag positions used above.
        val fragments = listOf<Fragment>(leftFragment, rightFragment)
        val viewPager = findViewById<ViewPager>(R.id.mViewPager)
        // The FragmentPagerAdapter(FragmentManager) constructor is deprecated, hence the
        // suppression.
        @Suppress("DEPRECATION")
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = fragments.size

            override fun getItem(position: Int) = fragments[position]
        }
        val tabLayout = findViewById<DslTabLayout>(R.id.mDslTabLayout)
        // Syncs pager to tab. onSelectIndexChange below syncs tab to pager, so a swipe and a tap
        // both leave the two on the same index.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabLayout.onPageSelected(position)
            }
        })
        // Drops any tabs declared in the layout before adding exactly two, so tab i matches pager
        // page i.
        tabLayout.removeAllViews()
        listOf("购买记录", "短信记录").forEach { title ->
            tabLayout.addView((LayoutInflater.from(this).inflate(R.layout.special_item_sku4, null) as TextView).apply {
                text = title
            })
        }
        tabLayout.configTabLayoutConfig {
            tabEnableTextBold = true
            tabSelectColor = Color.parseColor("#FF111111")
            tabDeselectColor = Color.parseColor("#FF333333")
            tabTextMinSize = 16f * dp
            tabTextMaxSize = 16f * dp
            // Moves the pager to the first index in the selection list.
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                viewPager.currentItem = selectIndexList.first()
            }
        }

        // 筛选结果：按月(t1)或按起止日期(t1,t2)查询，"短信记录"切到短信页
        LiveEventBus.get("fliterModel", FileterModel::class.java).observe(this, Observer { model ->
            if (model.classifiKey == "短信记录") viewPager.currentItem = 1
            // A "账单列表" key returns to the purchase page. Any other key leaves the current page as
            // it is.
            if (model.classifiKey == "账单列表") viewPager.currentItem = 0
            // With t2 null or empty, month = t1 and begin and end are empty. With t2 set, month is
            // empty, begin = t1 and end = t2. So only one of the two query forms carries values.
            val month = if (model.t2.isNullOrEmpty()) model.t1 else ""
            val begin = if (model.t2.isNullOrEmpty()) "" else model.t1
            val end = model.t2 ?: ""
            // Only the visible page reloads, and only once its root view exists. A page not yet
            // created ignores the filter.
            if (viewPager.currentItem == 0) {
                if (leftFragment.mRootView != null) leftFragment.getData(month, begin, end)
            } else {
                if (rightFragment.mRootView != null) rightFragment.getData(month, begin, end)
            }
        })
        getpackageremain()
    }

    /**
     * 剩余短信条数
     */
    fun getpackageremain() {
        // The request body is an empty JSON object.
        OkgoNet.instance.post(API.packageremain, "{}", object : HoCallback<PackageremainModel>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<PackageremainModel>) {
                // A null body leaves both text views unchanged.
                val body = response.body ?: return
                // toInt drops any fractional part of remainCount before display, while totalCount
                // is shown as received. The safe calls skip views that are not found.
                findViewById<TextView>(R.id.remainCount_tv)?.text = body.remainCount.toInt().toString()
                findViewById<TextView>(R.id.totalCount_tv)?.text = "总条数：${body.totalCount}条"
            }

            // Errors are ignored, so the previously shown counts stay.
            override fun onErrorResponse(err: String) {
            }
        })
    }
}
