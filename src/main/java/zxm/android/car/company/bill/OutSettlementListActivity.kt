/*
 * Screen showing one peer company's settlement orders split into three pages by settlement state.
 * initConfig reads peerWayId and peerWayName from the intent, builds one OutSettlementFragment per
 * tab title and hands them to a ViewPager2 whose adapter returns those prebuilt instances. A
 * DslTabLayout gets one inflated TextView per title, and two listeners keep tab and page in step:
 * a page change selects the tab, and a tab selection moves the page.
 */
package zxm.android.car.company.bill

import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.fragment.OutSettlementFragment
import zxm.android.car.util.gone

/**
 * 同行结算明细：一个同行公司的订单，按结算状态分页
 */
class OutSettlementListActivity : SyBaseActivity() {
    /**
     * Screen density from system resources, computed once on first read; 16f * dp turns 16 dp into
     * pixels, e.g. 48 at density 3.0. It falls back to 0 when metrics are unavailable, which would
     * make every size scaled by it zero.
     */
    val <T> T.dp: Float by lazy { Resources.getSystem()?.displayMetrics?.density ?: 0f }

    val fragments: MutableList<OutSettlementFragment> = mutableListOf()

    override fun getLayout() = R.layout.activity_client_revenue

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        // 0 when the extra is absent; the value is passed unchanged to every page.
        val peerWayId = intent.getIntExtra("peerWayId", 0)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.title = intent.getStringExtra("peerWayName") ?: "同行结算"
        setLeftIconSize(titleBar)
        titleBar.rightView.gone()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onTitleClick(view: View?) {}
            override fun onRightClick(view: View?) {}
        })

        // settleState: 1 未结算, 2 结算中, 3 已结算
        val titles = arrayListOf("未结算", "结算中", "已结算")
        // Emptied first so that a repeated initConfig does not append a second set of three pages.
        fragments.clear()
        for (i in titles.indices) {
            // i + 1 turns page index 0..2 into the settleState that page queries.
            fragments.add(OutSettlementFragment.install(i + 1, peerWayId))
        }
        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)
        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        val tabLayout = findViewById<DslTabLayout>(R.id.mDslTabLayout)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.onPageSelected(position)
            }
        })
        // Drops any views the tab layout already holds, so tab index i lines up with page i and
        // with selectIndexList.first().
        tabLayout.removeAllViews()
        titles.forEach { title ->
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
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                viewPager2.currentItem = selectIndexList.first()
            }
        }
    }
}
