/*
 * Shows orders in four status tabs, each an OrderItemFragment page in a ViewPager2 under a
 * MagicIndicator tab strip. The search box (debounced), the year-month picker, the top popup
 * filter and a refresh broadcast all act on the page now shown, found by indexing fragments with
 * the pager's current item. Search, picker and broadcast call registerReceiver with a search
 * string and a date string; the popup sets mstartDate and then calls onRefreshData. The fragments
 * list is shared by every callback and is filled in initMagicIndicator. onDestroy disposes the
 * search subscription and unregisters the receiver.
 */
package zxm.android.car.company.order

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import zxm.adapter.RecyclerViewAdapter
import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.order.tab.OrderItemFragment
import zxm.android.car.databinding.ActivityOrderList2Binding
import zxm.android.car.model.resp.order.RespQueryOrderList
import zxm.android.car.util.ARouterUtil
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil
import zxm.util.LogX

class OrderListActivity : BaseActivity() {

    var mBinding: zxm.android.car.databinding.ActivityOrderList2Binding? = null
    private var mIsEmptyViewVisibleWhenDataEmpty = false
    private val mList: MutableList<RespQueryOrderList.BodyBean> = ArrayList<RespQueryOrderList.BodyBean>()
    private val mPage = 1
    private var mAdapter: RecyclerViewAdapter<*>? = null
    private val PAGE_SIZE = 100
    private var mIsRefreshData = false
    private var mSearchDisposable: Disposable? = null
    /**
     * Sets mIsRefreshData and asks the current page to reload with empty search and date
     * arguments; the isNotEmpty check skips this while no pages exist.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            LogX.e("我收到了")
            if (fragments.isNotEmpty()) {
                (fragments[mBinding!!.mViewPager.currentItem] as OrderItemFragment).registerReceiver("", "")
            }
        }
    }
    private val mCheckedStatusId = ""
    var commonNavigator : CommonNavigator? = null
    var magicIndicator : MagicIndicator? = null
    /**
     * Only the year and month are parsed, and any trailing text is ignored: "2020-05-17" parses to
     * May 2020 and formats back as "2020-05".
     */
    var df = SimpleDateFormat("yyyy-MM")
    var date: Date? = null
    var mCustomDatePicker : CustomDatePicker? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run first because it inflates the layout and sets mBinding, which
        // initMagicIndicator dereferences.
        initViews()

        registerReceiver(mRefreshReceiver, IntentFilter(action_Refresh))

        initMagicIndicator()
    }

    override fun onDestroy() {
        // Stops search callbacks before the activity is torn down; the Disposable is stored in
        // onSubscribe below.
        mSearchDisposable?.dispose()
        super.onDestroy()
        unregisterReceiver(mRefreshReceiver)
    }

    override fun onStart() {
        super.onStart()

    }

    private fun initDatePicker(){
        val beginTime = "1900-1-1"
        // The picker offers dates from 1900-1-1 through 2030-12-30.
        mCustomDatePicker = CustomDatePicker(this, beginTime, "2030-12-30")
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener (object : CustomDatePicker.ResultHandler {
            override   fun  handle(s: String) {
                try {
                    // Normalises the picked value to "yyyy-MM" before passing it as the date
                    // argument, with an empty search string.
                    date = df.parse(s)
                    val result = df.format(date?.time)
                    LogX.e(result)
                    if (fragments.isNotEmpty()) {
                        (fragments[mBinding!!.mViewPager.currentItem] as OrderItemFragment).registerReceiver("", result)
                    }
                } catch (e: ParseException) {
                    // An unparseable selection is only logged, and no page is notified.
                    e.printStackTrace()
                }
            }
        })
    }

    private fun  initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_list2)
        val immersionBar = ImmersionBar.with(this)
        // The later chained call sets dark status-bar text and uses topView to pad the status bar
        // area.
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        immersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(mBinding!!.topView)
            .init()
        initRefreshLayout()


        initDatePicker()
        val search = findViewById<EditText>(R.id.search)
        search.hint = "搜索订单"
        mBinding!!.filterTv.setOnClickListener {
            mCustomDatePicker!!.showNow()
        }

        mBinding!!.icClear.setOnClickListener {
            mBinding!!.search.setText("")
        }
        // skip(1) drops the value that textChanges emits on subscription, so opening the screen
        // doesn't start a search; with the debounce, typing "abc" quickly yields one "abc"
        // emission.
        RxTextView.textChanges(mBinding!!.search) //监听数据改变
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS) //设置时间，过滤掉这段时间的其他输入
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<CharSequence> {
                // Sends the typed text as the search argument with an empty date to the visible
                // page only; other tabs keep their previous query.
                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = $charSequence")
                    val data = charSequence.toString()
                    if (fragments.isNotEmpty()) {
                        (fragments[mBinding!!.mViewPager.currentItem] as OrderItemFragment).registerReceiver(data, "")
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can end the subscription.
                    mSearchDisposable = d
                }
            })
        // Opens a popup sliding from the top; the chosen string becomes the current page's start
        // date, and that page then reloads itself.
        mBinding!!.orderScreenIv.setOnClickListener {
            XPopup.Builder(this@OrderListActivity)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.TranslateFromTop)//依附于所有popupview的动画
                .asCustom(
                    TimeGunYearMonthPopup(this, 1, object: TimeGunYearMonthPopup.CC {
                        override fun cc(string: String) {
                            val viewPager = findViewById<ViewPager2>(R.id.mViewPager)
                            (fragments[viewPager.currentItem] as OrderItemFragment).mstartDate = string
                            (fragments[viewPager.currentItem] as OrderItemFragment).onRefreshData()
                        }
                    })
                )
                .show()
        }
    }

    /**
     * Index i holds the page for title mDataList[i] and for tab i; every callback casts the
     * current entry to OrderItemFragment.
     */
    var fragments = arrayListOf<Fragment>()
    private fun initRefreshLayout() {
    }
    /**
     * Tab titles; their order fixes each tab's index and its fragment's install(i) argument.
     */
    val mDataList: MutableList<String?> = java.util.ArrayList<String?>()
    private fun initMagicIndicator() {
        mDataList.add("全部")
        mDataList.add("待处理")
        mDataList.add("进行中")
        mDataList.add("已完成")
        // Rebuilds fragments from scratch so its positions line up with mDataList.
        fragments.clear()
        // Takes one fragment per title, in the same order, reusing any page restored by the
        // fragment manager. Tab index, page index and list index must all agree.
        for (i in 0 until (mDataList.size)) {
            // FragmentStateAdapter tags each page "f" plus its item id, and the default id equals
            // the position, so a page restored after recreation is found under "f$i".
            fragments.add(supportFragmentManager.findFragmentByTag("f$i") ?: OrderItemFragment.install(i))
        }
        val viewPager = findViewById<ViewPager2>(R.id.mViewPager)

        // Hands back the prebuilt instances, so the pager shows the same objects the activity
        // indexes in fragments.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // A limit of 4 with four pages keeps every page created, so switching tabs doesn't
        // recreate the fragment held in fragments.
        mBinding!!.mViewPager.setOffscreenPageLimit(mDataList.size)

        magicIndicator = mBinding!!.magicIndicator
        magicIndicator!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the four titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator!!.setAdjustMode(true)
        commonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"))
                simplePagerTitleView.setText(mDataList[index])
                simplePagerTitleView.setTextSize(13F)
                // Tapping a title only moves the pager; the highlight then follows through the
                // callback registered in bindViewPager2.
                simplePagerTitleView.setOnClickListener { mBinding!!.mViewPager.setCurrentItem(
                    index
                ) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws an underline of fixed width, here 20dp converted to pixels,
                // rather than one sized to the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setLineWidth(UIUtil.dip2px(context,20.0).toFloat())
                indicator.setColors(Color.parseColor("#EF8636"))
                return indicator
            }
        })
        magicIndicator!!.navigator = commonNavigator
        // Without this forwarding, swipes would move pages while the tab highlight stayed put.
        bindViewPager2(magicIndicator!!, mBinding!!.mViewPager)
    }

    /**
     * Relays each ViewPager2 scroll, select and scroll-state event unchanged to the indicator, so
     * the underline slides with a swipe and the selected title's colour changes.
     */
    private fun bindViewPager2(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                magicIndicator.onPageSelected(position)

            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }
    override fun onClick_back(view: View) {
        finish()
    }

    /**
     * Clearing the text fires a text change, so after the 500 ms debounce the current page is
     * asked to search with an empty string.
     */
    fun onClick_clear(view: View) {
        mBinding!!.search.setText("")
        KeyboardUtil.hideKeyBoard(this)
    }

    fun onClick_add(view: View) {
        ARouterUtil.startAddOrderActivity()
    }

    companion object {
        /**
         * Any broadcast with this action, "CarListActivity.refresh", reloads the visible order
         * page through mRefreshReceiver.
         */
        var action_Refresh = CarListActivity::class.java.simpleName + ".refresh"
    }
}
