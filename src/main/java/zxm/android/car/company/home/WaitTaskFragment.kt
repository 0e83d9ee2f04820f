/*
 * Builds a two-tab page in which a ViewPager holds a NoteItemFragment and a MsgItemFragment, and a
 * MagicIndicator above it shows their titles. mDataList and fragments are filled in the same
 * order, so title i always belongs to page i. Each title view can carry a count badge read from
 * Num.numMap at the moment the view is built. An event on SyMainActivity.numTv2 makes the
 * navigator rebuild its title views, which re-reads the counts. All setup uses requireView(), so
 * it has to run from onViewCreated.
 */
package zxm.android.car.company.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.jeremyliao.liveeventbus.LiveEventBus

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.home.sys.MsgItemFragment
import zxm.android.car.company.home.sys.NoteItemFragment
import zxm.android.car.company.order.adapter.ExamplePagerAdapter

/**
 * 待办通知
 */
class WaitTaskFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_wait_task
    }

    /**
     * Nothing is loaded lazily; the tabs are built eagerly in onViewCreated instead.
     */
    override fun onLazyLoadData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val top_view = requireView().findViewById<View>(R.id.top_view)
        isStatusBar(true, top_view);
        // Must come after super.onViewCreated, because initMagicIndicator looks up every view
        // through requireView().
        initMagicIndicator()
    }

    /**
     * Kept as a field so the event observer below can ask this same navigator to rebuild its
     * titles.
     */
    var commonNavigator: CommonNavigator? = null
    /**
     * Page order matches the titles in mDataList: index 0 is NoteItemFragment and index 1 is
     * MsgItemFragment.
     */
    var fragments: java.util.ArrayList<Fragment> = java.util.ArrayList<Fragment>()
    val mDataList = ArrayList<String>()
    private fun initMagicIndicator() {
        // Both lists are cleared first, so a recreated view still gets exactly two titles and two
        // pages instead of four.
        mDataList.clear()
        mDataList.add("待办")
        mDataList.add("通知")
        fragments.clear()
        fragments.add(NoteItemFragment.install(0))
        fragments.add(MsgItemFragment.install(1))
        val adapter = ExamplePagerAdapter(childFragmentManager, fragments as List<Fragment?>)
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
        // The limit equals the tab count (2), which is more than the single neighbour a two-page
        // pager needs, so neither page is torn down when the user switches tabs.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mDataList.size
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(activity)
        // In adjust mode the titles share the indicator's width instead of scrolling.
        commonNavigator!!.adjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The count comes from mDataList, so titles and pages stay in step.
                return mDataList.size
            }

            // Called for each index whenever the navigator builds its titles, including after
            // notifyDataSetChanged, so each call reflects the current numMap. The text color moves
            // between #666666 and #333333 as the page becomes selected.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index)
                    }
                })
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index)
                    }
                })
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
                // A new badge view is inflated on every call, because one view cannot be attached
                // to two titles.
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null)
                val badgeTextView = customLayout as TextView
                // The second tab reads the count stored under key 10000. A badge is attached only
                // for a positive value: 3 shows "3", while 0 or a missing key leaves the title
                // without a badge.
                if (index == 1) {
                    val num = Num.numMap[10000]
                    if (num != null && num!! > 0) {
                        badgeTextView.text = num.toString()
                        badgePagerTitleView.setBadgeView(badgeTextView)
                    }
                }
                if (index == 2) {
                    val num = Num.numMap[9999]
                    if (num != null && num!! > 0) {
                        badgeTextView.text = num.toString()
                        badgePagerTitleView.setBadgeView(badgeTextView)
                    }
                }
                // The badge is anchored to the right edge and top of the title text, with a small
                // negative horizontal offset.
                badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0.2)))
                badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 0))
                // With auto-cancel off, selecting the tab keeps the badge. It goes away only on a
                // rebuild that finds no positive count.
                badgePagerTitleView.setAutoCancelBadge(false)
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In wrap-content mode the orange underline follows the width of the selected
                // title's content.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF8636"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // Binding forwards the pager's scroll and selection to the indicator, so the title colors
        // and the underline track swipes as well as clicks.
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.magicIndicator),
            requireView().findViewById(R.id.mViewPager)
        )
        // The posted value is ignored. Any event rebuilds every title view, so getTitleView reads
        // the counts in Num.numMap again. The observer is tied to this fragment's view lifecycle.
        LiveEventBus.get<Int?>(SyMainActivity.numTv2, Int::class.javaPrimitiveType!!)
            .observe(viewLifecycleOwner, object : Observer<Int?>{
                override fun onChanged(integer: Int?) {
                    // Both guards make a late event do nothing when there is no view or no
                    // navigator yet.
                    if (mRootView == null) {
                        return
                    }
                    if (commonNavigator == null) {
                        return
                    }
                    commonNavigator!!.notifyDataSetChanged()
                }
            })

    }

    /**
     * Runs when a fragment transaction hides or shows this fragment. On each show it reapplies
     * dark status-bar text (0.2f is the status-bar alpha that goes with it) and the top_view
     * spacer.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mImmersionBar?.statusBarDarkFont(true, 0.2f)?.statusBarView(requireView().findViewById<View>(R.id.top_view))?.init()
        }
    }

}
