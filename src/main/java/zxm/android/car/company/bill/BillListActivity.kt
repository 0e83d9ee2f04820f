/*
 * Shows bills in a two-page ViewPager of BillItemFragment instances under a MagicIndicator tab
 * strip. Search-box edits, a refresh broadcast and the filter popup all route through the
 * fragments list. Each picks the fragment at the pager's current index and calls its
 * registerReceiver, with one, two or three arguments. pagePosition lives in the companion object,
 * so it is shared beyond one instance. initConfig registers the broadcast receiver and starts the
 * search subscription, and onDestroy undoes both and resets pagePosition.
 */
package zxm.android.car.company.bill

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_revenue_list2.*
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.fragment.BillItemFragment
import zxm.android.car.company.bill.view.ShadowPopupView2
import zxm.android.car.company.order.adapter.ExamplePagerAdapter2
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.KeyboardUtil
import zxm.util.LogX

class BillListActivity : SyBaseActivity() {

    /**
     * Created and given its adapter in initMagicIndicator, then attached to magicIndicator as its
     * navigator.
     */
    var commonNavigator: CommonNavigator? = null

    private var mIsRefreshData = false//是否是刷新数据
    /**
     * Captured in onSubscribe so onDestroy can dispose it; otherwise the debounced search stream
     * would outlive the activity.
     */
    private var mSearchDisposable: Disposable? = null



    /**
     * On a refresh broadcast the current page gets an empty keyword, but the search box text is
     * left as it is.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true

            // The pager index is used directly on fragments because the pager adapter was built
            // from this same list, so positions match.
            if (!fragments.isEmpty()) {
                val fragment = fragments.get(mViewPager.getCurrentItem());
                if (fragment is BillItemFragment) {
                    fragment.registerReceiver("")
                }

            }
        }
    }

    /**
     * Index 0 holds install(1) and index 1 holds install(2), in the same order as the titles in
     * mDataList.
     */
    var fragments = ArrayList<Fragment>()
    val mDataList: MutableList<String> = java.util.ArrayList()

    /**
     * Being in the companion object, this value persists after the activity is gone, which is why
     * onDestroy sets it back to 0.
     */
    companion object {
        @JvmField
        var pagePosition = 0 //0为按客户，1为按时间
    }

    private var popupView: ShadowPopupView2? = null

    override fun getLayout(): Int {
        return R.layout.activity_revenue_list2
    }

    /**
     * The keyboard is hidden every time the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        KeyboardUtil.hideKeyBoard(this)
    }

    /**
     * The receiver registered here is unregistered in onDestroy, so the two calls must stay
     * paired. skip(1) drops the current text that textChanges emits on subscribe. debounce then
     * sends only the last value after 500 ms of quiet; typing "a", "ab", "abc" quickly yields one
     * "abc". debounce emits off the main thread, hence observeOn before views and fragments are
     * touched.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view))
            .init()
        //注册广播
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh));
        // A left click hides the keyboard before finishing; a right click opens the filter popup
        // anchored to the clicked view.
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@BillListActivity);
                this@BillListActivity.finish();
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View) {
                showPartShadow(v)
            }
        })
        setLeftIconSize(titleBar)
        setRightIconSize(titleBar)
        initMagicIndicator();
        //搜索实时监听
        RxTextView.textChanges(findViewById(R.id.search))
            .skip(1) // 跳过第一次输入框变化，即“初始化时”
            .debounce(500, TimeUnit.MILLISECONDS) // 防抖
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<CharSequence> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    mSearchDisposable = d
                }

                // The keyword is passed untrimmed here, whereas the popup path trims the search
                // text first.
                override fun onNext(t: CharSequence) {
                    LogX.e("发送给服务器的字符 = $t")
                    val keyWord = t.toString();
                    if (!fragments.isEmpty()) {
                        val fragment = fragments.get(mViewPager.getCurrentItem());
                        if (fragment is BillItemFragment) {
                            fragment.registerReceiver(keyWord)
                        }

                    }
                }

                override fun onError(e: Throwable) {

                }
            })


        // Clearing the text fires textChanges, so after the debounce an empty keyword reaches the
        // current fragment.
        findViewById<ImageView>(R.id.icon_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                search.setText("")
            }
        })
    }

    /**
     * Both lists are cleared first so a repeated call does not add duplicate titles or fragments.
     */
    private fun initMagicIndicator() {
        mDataList.clear()
        mDataList.add("按客户")
        mDataList.add("按时间")
        fragments.clear();
        fragments.add(BillItemFragment.install(1));
        fragments.add(BillItemFragment.install(2));

        val mExamplePagerAdapter2 = ExamplePagerAdapter2(supportFragmentManager, fragments)
        mViewPager.adapter = mExamplePagerAdapter2
        // With the limit equal to the page count, no page is destroyed when the user switches
        // tabs.
        mViewPager.offscreenPageLimit = mDataList.size
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))

        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tab titles evenly across the indicator's width.
        commonNavigator!!.isAdjustMode = true

        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#222222")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The second tab is blocked: tapping it shows a toast and keeps the pager
                        // on page 0.
                        if (index == 1) {
                            ToastUtils.show("功能升级中")
                            mViewPager.setCurrentItem(0)
                            return
                        }
                        mViewPager.setCurrentItem(index)
                    }
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val lineIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed 20dp width instead of the title's
                // width.
                lineIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                lineIndicator.setLineWidth(UIUtil.dip2px(context, 20.0).toFloat())
                lineIndicator.setColors(Color.parseColor("#EF8636"))
                return lineIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
        mViewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // The category row in the popup is shown only for non-zero pages, and
                // pagePosition records the page the pager rests on.
                override fun onPageSelected(position: Int) {
                    mViewPager.setCurrentItem(0)
                    if (mViewPager.currentItem == 0) {
                        popupView?.findViewById<LinearLayout>(R.id.categ_ll)?.gone()

                    } else {
                        popupView?.findViewById<LinearLayout>(R.id.categ_ll)?.visible()

                    }
                    pagePosition = mViewPager.currentItem;
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            }
         )
    }

    /**
     * The popup is built once on first use and reused afterwards. Its callback gets a map of
     * filter values. A null or empty map means reset: the fragment gets an empty keyword and the
     * search box is cleared. Otherwise the map must hold "month" as a String and "billState" as an
     * Int.
     */
    private fun showPartShadow(v: View) {
        if (popupView == null) {
            popupView = XPopup.Builder(this)
                .atView(v)
                .autoOpenSoftInput(true)
                .setPopupCallback(object : SimpleCallback() {

                })

                .asCustom(ShadowPopupView2(
                    this,
                    { map ->
                        LogX.e(map.toString())
                        var isDeflaultValues = map.isNullOrEmpty()
                        var month: String = ""
                        // The -1 default is never forwarded, because the three-argument call
                        // happens only when the map is non-empty.
                        var isBilledOrNeedBillOrCancel: Int = -1
                        if (!isDeflaultValues) {
                            month = map!!.get("month") as String
                            isBilledOrNeedBillOrCancel = map!!.get("billState") as Int
                        }
                        if (!fragments.isEmpty()) {
                            val fragment = fragments.get(mViewPager.getCurrentItem());
                            if (fragment is BillItemFragment) {
                                if (isDeflaultValues) {
                                    fragment.registerReceiver("")
                                    search.setText("")
                                } else {
                                    // On page 0 the fragment gets the trimmed search text and
                                    // month; on other pages the bill state is added as a third
                                    // argument.
                                    if (pagePosition == 0) {
                                        fragment.registerReceiver(
                                            search.text.toString()
                                                .trim(), month
                                        )
                                    } else {
                                        fragment.registerReceiver(
                                            search.text.toString()
                                                .trim(), month, isBilledOrNeedBillOrCancel
                                        )
                                    }
                                }
                            }

                        }
                    },
                    1
                )) as ShadowPopupView2

        }
        if (popupView != null) {
            popupView!!.show()

        }
    }


    /**
     * The order here undoes initConfig's setup. It unregisters the receiver, resets the shared
     * pagePosition so the next instance starts at 0, and disposes the search subscription, all
     * before the base class tears down.
     */
    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver);
        pagePosition = 0;
        mSearchDisposable?.dispose()
        super.onDestroy()
    }

}
