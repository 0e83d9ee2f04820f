/*
 * Shows a two-tab list screen whose pages are FeedbackItemFragment instances in a ViewPager, with
 * a search box, a month filter and a refresh broadcast on top. All three inputs reach only the
 * page at the pager's current position, through that fragment's registerReceiver(text, month)
 * call, so the fragments list must stay in pager order. onCreate builds the views, the search
 * stream and the date picker first, then registers the broadcast receiver, then fills the tabs and
 * the pager. onDestroy stops the search stream and unregisters the receiver.
 */
package zxm.android.car.company.home.sys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import zxm.adapter.RecyclerViewAdapter
import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.databinding.ActivityFeedbackList2Binding
import zxm.android.car.model.resp.order.RespQueryOrderList
import zxm.android.car.util.ARouterUtil
import zxm.android.car.util.invisible
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil
import zxm.util.LogX

class Feedback2ListActivity : BaseActivity() {
    var commonNavigator: CommonNavigator? = null
    private var mIsEmptyViewVisibleWhenDataEmpty: Boolean = false
    private var mIsRefreshData: Boolean = false
    var magicIndicator: MagicIndicator? = null
    private val mList = mutableListOf<RespQueryOrderList.BodyBean>()

    /*page*/
    private val mPage = 1
    private val PAGE_SIZE = 100
    private var mAdapter: RecyclerViewAdapter<*>? = null
    /**
     * Handles the Action_Refresh broadcast by setting mIsRefreshData and reloading only the
     * visible page, with empty search text and an empty month, so the other tab is not reloaded
     * here.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            LogX.e("我收到了")
            // 刷新当前页的数据
            if (!fragments.isEmpty()) {
                fragments[mBinding!!.mViewPager.currentItem].registerReceiver("", "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the whole
        // activity lifetime, including while the screen is in the background.
        registerReceiver(mRefreshReceiver, IntentFilter(Action_Refresh))
        initMagicIndicator()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops debounced search text from reaching the fragments after the activity is
        // gone.
        mSearchDisposable?.dispose()
        unregisterReceiver(mRefreshReceiver)
    }

    override fun onStart() {
        super.onStart()
    }

    private val mCheckedStatusId = ""
    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null
    /**
     * Only year and month survive a parse and format through this pattern, so the value handed to
     * the fragment is always in the form yyyy-MM.
     */
    var df = SimpleDateFormat("yyyy-MM")
    private fun initDatePicker() {
        // The picker's selectable range is bounded by these two date strings.
        mCustomDatePicker = CustomDatePicker(
                this,
                "1900-1-1",
                "2030-12-30"
        )
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // DateFormat.parse(String) ignores text after the pattern, so a picked
                    // "2020-05-12" parses as May 2020 and formats back as "2020-05". A string it
                    // cannot parse goes to the catch block, and no filter is sent.
                    date = df.parse(time)
                    val dft = df.format(date?.time)
                    LogX.e(dft)
                    if (!fragments.isEmpty()) {
                        // The month filter is sent with empty search text, so picking a month does
                        // not carry the current search box text along.
                        fragments[mBinding!!.mViewPager.currentItem].registerReceiver("", dft)
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        })
    }

    private fun initRefreshLayout() {

    }

    private val mDataList = mutableListOf<String>()
    var fragments = arrayListOf<FeedbackItemFragment>()
    private fun initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback_list2)
        mBinding?.icAdd?.invisible()
        val immersionBar = ImmersionBar.with(this)
        immersionBar
                .statusBarDarkFont(false, 0.2f)
                .init()
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding!!.topView)
                .init()
        initRefreshLayout()
        initDatePicker()
        mBinding!!.icClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the box is itself a text change, so 500 ms later an empty query is sent
                // to the current page.
                mBinding?.search?.setText("")
            }
        })
        mBinding?.filterTv?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        mCustomDatePicker!!.showNow()
                    }
                }
        )

        // textChanges emits the current text on subscribe. skip(1) drops it before the debounce,
        // so no query is sent on open. Only text that stays unchanged for 500 ms is sent.
        RxTextView.textChanges(mBinding!!.search)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // The subscription is kept so onDestroy can dispose it.
                        mSearchDisposable = d
                    }

                    override fun onNext(charSequence: CharSequence) {
                        LogX.e("发送给服务器的字符 = $charSequence")
                        if (!fragments.isEmpty()) {
                            // Only the visible tab receives the query. Switching tabs afterwards
                            // does not resend it to the other page.
                            fragments[mBinding!!.mViewPager.currentItem].registerReceiver(charSequence.toString(), "")
                        }
                    }
                })

    }

    private fun initMagicIndicator() {

        mDataList.add("待处理")
        mDataList.add("已处理")

        // The list is cleared before it is rebuilt, so it holds exactly two entries in the same
        // order as the tab titles.
        fragments.clear()
        // Tab order must match mDataList: index 0 gets install(1) and index 1 gets install(2).
        // Pages restored by the fragment manager are reused.
        fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.mViewPager}:0") as? FeedbackItemFragment ?: FeedbackItemFragment.install(1))
        fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.mViewPager}:1") as? FeedbackItemFragment ?: FeedbackItemFragment.install(2))
        val mAdapter = FeedbackPagerAdapter(supportFragmentManager, fragments)
        mBinding!!.mViewPager.adapter = mAdapter
        // With two tabs this limit keeps both pages alive, so neither fragment is destroyed when
        // the user swipes between them.
        mBinding!!.mViewPager.offscreenPageLimit = mDataList.size

        magicIndicator = mBinding!!.magicIndicator
        magicIndicator!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator!!.adjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            // Each title gets a click listener that jumps the pager to that index. The colour
            // shifts from #666666 to #333333 as its page becomes selected.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f
                simplePagerTitleView.setOnClickListener {
                    mBinding!!.mViewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // MODE_EXACTLY draws the line at this fixed width, 20 dp converted to pixels,
                // whatever the width of the title text.
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF8636"))
                return indicator
            }
        }
        magicIndicator!!.navigator = commonNavigator
        // Binding keeps the indicator in step with swipes and page changes of the pager.
        ViewPagerHelper.bind(magicIndicator, mBinding!!.mViewPager)
    }

    override fun onClick_back(v: View) {
        finish()
    }

    /**
     * Setting empty text also sends an empty query through the debounced search stream. The
     * keyboard is then hidden.
     */
    fun onClick_clear(v: View?) {
        mBinding!!.search.setText("")
        KeyboardUtil.hideKeyBoard(this)
    }

    fun onClick_add(view: View?) {
        // Navigation to the add-order screen is done by ARouterUtil, not by an Intent built here.
        ARouterUtil.startAddOrderActivity()
    }

    /**
     * This binding is created in initViews, and every later use relies on onCreate having run
     * first.
     */
    var mBinding: ActivityFeedbackList2Binding? = null
    private var mSearchDisposable: Disposable? = null


    companion object {

        @JvmField
        var Action_Refresh = Feedback2ListActivity::class.java.simpleName + ".refresh"

    }
}
