/*
 * Two-tab screen for borrowed orders and orders diverted to peers, each page a fragment in a
 * ViewPager. initConfig makes the title bar's left button finish the screen and builds the pager.
 * It then builds a MagicIndicator tab strip from mDataList and binds it to the pager, so swipes
 * and title taps stay in step. The tab titles and the fragment list are separate lists, so they
 * must keep the same order and length.
 */
package zxm.android.car.company.peerorder.mager

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.peerorder.PeerPagerAdapter

/**
 * 同行订单管理: 借入的订单(BorrowedFragment)和分流出去的订单(DiversionFragment)
 */
class PeerOrderMagerActivity : SyBaseActivity() {

    /**
     * Tab titles by position: index 0 must match the first fragment handed to the pager and index
     * 1 the second.
     */
    private val mDataList = listOf("借入订单", "分流订单")

    override fun getLayout() = R.layout.activity_peer_order_mager

    override fun initConfig() {
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        val viewPager = findViewById<ViewPager>(R.id.mViewPager)
        // The order of this list decides which page each tab title opens.
        viewPager.adapter = PeerPagerAdapter(supportFragmentManager, listOf(BorrowedFragment.install(), DiversionFragment.install()))
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode shares the strip's width evenly between the two titles instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mDataList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.normalColor = Color.parseColor("#666666")
                titleView.selectedColor = Color.parseColor("#333333")
                titleView.text = mDataList[index]
                titleView.textSize = 14f
                // A title tap only moves the pager; the indicator follows through the binding made
                // at the end of initConfig.
                titleView.setOnClickListener { viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth set next, rather than at
                // the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF8636"))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Binding after the navigator is attached lets pager scrolling drive the title colours and
        // the underline position.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }
}
