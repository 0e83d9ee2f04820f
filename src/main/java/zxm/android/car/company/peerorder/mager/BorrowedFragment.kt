/*
 * Builds a four-tab pager of NewPeerOrderFragment pages and a MagicIndicator tab bar over it, and
 * reloads whichever page is current when it is selected or when this fragment is shown again.
 * onLazyLoadData runs initMagicIndicator, which fills mDataList with the tab titles and fills
 * fragments with one page per title, so both lists share positions. Selecting a page and un-hiding
 * the fragment both go through notifyFragmentData. That method refreshes only the page at the
 * pager's current index, and only if that page is visible.
 */
package zxm.android.car.company.peerorder.mager

import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.fragment_borrowed.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.peerorder.PeerPagerAdapter

class BorrowedFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun install() = BorrowedFragment().apply {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_borrowed
    }

    /**
     * Holds one page per title, in the same order as mDataList, so pager position i shows
     * fragments[i]. It stays empty until initMagicIndicator runs.
     */
    var fragments: ArrayList<NewPeerOrderFragment> = arrayListOf()

    /**
     * The pager and tab bar are built from BaseFragment's lazy-load hook, not when the view is
     * created.
     */
    override fun onLazyLoadData() {
        initMagicIndicator()
    }

    var commonNavigator: CommonNavigator? = null
    private val mDataList: MutableList<String> = mutableListOf()

    private fun initMagicIndicator() {
        mDataList.add("全部")
        mDataList.add("待处理")
        mDataList.add("进行中")
        mDataList.add("已完成")
        fragments.clear()
        // Each page gets its own position as its state: page 0 gets state 0 and page 3 gets state
        // 3.
        for (i in 0 until mDataList.size) {
            fragments.add(NewPeerOrderFragment.install(state = i))
        }
        val mPagerAdapter = PeerPagerAdapter(childFragmentManager, fragments)
        mViewPager.adapter = mPagerAdapter
        // The limit equals the page count (4), so once pages are created none are destroyed while
        // swiping between tabs.
        mViewPager.offscreenPageLimit = mDataList.size
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the four titles evenly across the bar's width.
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f
                // Tapping a title moves the pager to that index, and the bind call below moves the
                // indicator with it.
                simplePagerTitleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // With MODE_EXACTLY the underline keeps this fixed width, 20 dp converted to
                // pixels for the device, whatever the title's width.
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF8636"))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, mViewPager)

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Passing false treats the fragment as shown, so the newly selected page reloads.
            override fun onPageSelected(position: Int) {
                notifyFragmentData(false)
            }
        })
    }

    /**
     * 对于已加入到ActivityStack中的fragment，也可以用hide/show方法。用hide()/show()方法后，
     * fragment会调用onHiddenChanged()方法而不会调用onResume()等方法。首次加载时，fragment会调用onResume()等方法，但是不会调用onHiddenChanged()方法。
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only un-hiding (hidden false) triggers a reload. Hiding does nothing further.
        notifyFragmentData(hidden)
    }

    /**
     * 更新Fragment们
     */
    fun notifyFragmentData(hidden: Boolean) {
        // If this runs before initMagicIndicator, fragments is empty and fragments[0] throws. The
        // catch prints that exception and skips the refresh.
        try {
            if (!hidden) {
                if (mRootView != null) {
                    val fragment = fragments[mViewPager.currentItem]
                    // A page that is not currently visible is left as it is.
                    if (fragment.isVisible) {
                        fragment.onRefreshData()
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
