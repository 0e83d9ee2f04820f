/*
 * Shows a dispatch task list by adding one TaskItemFragment to fl_container and refreshing it
 * through its registerReceiver(text, month) call. Three sources make that call: a debounced search
 * box, a month picker opened from the title bar's right button, and a refresh broadcast. Each
 * source fills in its own argument and passes an empty string for the other. initConfig registers
 * the receiver and builds the picker and the fragment before it subscribes to the search box.
 * onDestroy unregisters that receiver and disposes the search subscription.
 */
package zxm.android.car.company.cardispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment

import com.hjq.bar.OnTitleBarListener
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_task.*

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
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.fragment.TaskItemFragment
import zxm.android.car.company.cardispatch.fragment.TaskItemFragment2
import zxm.android.car.company.order.adapter.ExamplePagerAdapter2
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil
import zxm.util.LogX

// 调度任务列表界面
class TaskListActivity : SyBaseActivity() {

    /**
     * Filled only by initMagicIndicator, with one page for each tab title in mDataList.
     */
    var fragments = ArrayList<Fragment>()
    var commonNavigator: CommonNavigator? = null
    val mDataList: MutableList<String> = ArrayList()
    /**
     * The instance that gets all search, month and refresh calls; initFragment assigns it.
     */
    var orderItemFragment: TaskItemFragment? = null
    private var mIsRefreshData = false
    /**
     * Kept from onSubscribe so that onDestroy can stop the debounce timer from calling into the
     * fragment after the activity is gone.
     */
    private var mSearchDisposable: Disposable? = null

    override fun getLayout()= R.layout.activity_task

    override fun onResume() {
        super.onResume()
        // Runs every time the screen comes back to the front, not only on first start.
        KeyboardUtil.hideKeyBoard(this)
    }
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.TaskListActivity_Action_Refresh))
        titleBar.title = "任务管理列表"
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@TaskListActivity)
                this@TaskListActivity.finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
                // The picker is built by initDatePicker further down in initConfig, so by the time
                // the user can tap, it is normally set.
                if (mCustomDatePicker != null) {
                    mCustomDatePicker!!.showNow()
                }
            }
        })
        // Clearing the box is itself a text change, so after the 500 ms debounce the fragment is
        // queried again with an empty search.
        icon_delete.setOnClickListener { search.setText("") }
        setLeftIconSize(titleBar)
        setRightIconSize(titleBar)
        // Both run before the search subscription, so orderItemFragment already exists when the
        // first debounced text arrives.
        initDatePicker()
        initFragment()
        // textChanges emits the current text on subscribe; skip(1) drops that first value before
        // debounce so opening the screen sends no search. debounce waits until typing pauses for 500
        // ms and then emits off the main thread, so observeOn brings results back before they
        // touch the fragment.
        RxTextView
                .textChanges(search)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onNext(charSequence: CharSequence) {
                        LogX.e("发送给服务器的字符 = $charSequence")
                        // The text is passed on exactly as typed, with no trimming.
                        val trim = charSequence.toString()
                        // Only the first argument, the search text, is filled here; the month
                        // argument stays empty.
                        orderItemFragment?.registerReceiver(trim,"")
                    }

                    override fun onSubscribe(d: Disposable) {
                        mSearchDisposable = d
                    }
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })

    }

    /**
     * Builds two tabs whose titles come from mDataList and whose pages come from fragments, at
     * positions 0 and 1.
     */
    private fun initMagicIndicator() {
        mDataList.add("自有")
        mDataList.add("外调")
        fragments.clear()
        fragments.add(TaskItemFragment.install(0))
        fragments.add(TaskItemFragment2.install(1))
        val mExamplePagerAdapter = ExamplePagerAdapter2(supportFragmentManager, fragments)
        mViewPager.adapter = mExamplePagerAdapter
        // Equals the tab count, 2, so the other page stays created while the user switches between
        // the tabs.
        mViewPager.offscreenPageLimit = mDataList.size

        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(this)
        commonNavigator?.isAdjustMode = true
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f
                // Taps change the page here; ViewPagerHelper.bind keeps the indicator in step with
                // swipes.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // With MODE_EXACTLY the underline is always lineWidth wide, 20 dp, whatever the
                // title length.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#1BBE8D"))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, mViewPager)
    }

    /**
     * Holds the last month picked, as parsed by df.
     */
    var date: Date? = null

    private fun initFragment() {
        orderItemFragment = TaskItemFragment.install(0)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fl_container, orderItemFragment!!)
        // Unlike commit(), this does not throw if the activity state is already saved, but the add
        // may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }


    private fun initDatePicker() {
        // These strings set the first and last times the picker offers.
        val now = "1900-1-1 20:00"
        val endDate = "2030-12-30 14:00"
        mCustomDatePicker = CustomDatePicker(this, now, endDate)
        mCustomDatePicker?.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker?.`showOnlyYear$Month`(false)
        mCustomDatePicker?.setTitle("选择筛选时间")

        mCustomDatePicker?.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String) { // 回调接口，获得选中的时间
                try {
                    // parse reads only the year-month prefix, so a value such as "2020-3-15 10:00"
                    // becomes March 2020. format then gives "2020-03". A string that does not
                    // start with year-dash-month throws ParseException, and no query is sent.
                    date = df.parse(s)
                    val str = df.format(date!!.time)
                    LogX.e(str)
                    // Only the month argument is filled here, so the current search text is not
                    // sent along with it.
                    orderItemFragment?.registerReceiver("",str)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * The one pattern used both to read the picker result and to write the month sent to the
     * fragment.
     */
    var df = SimpleDateFormat("yyyy-MM")// 设置日期格式
    var mCustomDatePicker: CustomDatePicker? = null

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        // Ends the search subscription so that no delayed text is handed to the fragment after
        // destruction.
        mSearchDisposable?.dispose()
        super.onDestroy()
    }

    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            LogX.e("我收到了")
            // A refresh broadcast reruns the fragment query with both filters empty, so the screen
            // no longer filters by any typed search or chosen month.
            orderItemFragment?.registerReceiver("","")
        }
    }
}
