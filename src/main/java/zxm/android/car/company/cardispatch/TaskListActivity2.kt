/*
 * Hosts a single NewPeerOrderFragment in fl_container and feeds it filters from three sources:
 * debounced search text, a month chosen in the date picker, and a refresh broadcast. Each source
 * calls orderItemFragment.registerReceiver(key, month) with the other argument empty. initConfig
 * wires these in order: receiver, title bar, picker, fragment, then the search stream. onDestroy
 * unregisters the receiver and disposes the search subscription. initMagicIndicator builds a
 * separate two-tab ViewPager from mDataList and fragments.
 */
package zxm.android.car.company.cardispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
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

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.fragment.TaskItemFragment
import zxm.android.car.company.cardispatch.fragment.TaskItemFragment2
import zxm.android.car.company.order.adapter.ExamplePagerAdapter2
import zxm.android.car.company.peerorder.mager.NewPeerOrderFragment
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil
import zxm.util.LogX

class TaskListActivity2 : SyBaseActivity() {

    /**
     * Built in initDatePicker; the right title button shows it only when it is non-null.
     */
    var mCustomDatePicker: CustomDatePicker? = null


    /**
     * 收到刷新通知时置为 true
     */
    private var mIsRefreshData:Boolean = false
    /**
     * Set in onSubscribe of the search stream and disposed in onDestroy, so no debounced text
     * reaches the fragment after destruction.
     */
    private var mSearchDisposable: Disposable? = null

    var commonNavigator: CommonNavigator? = null

    /**
     * Pages for the tab ViewPager, index-aligned with the titles in mDataList.
     */
    var fragments = ArrayList<Fragment>()
    @JvmField
    val mDataList: MutableList<String> = ArrayList()

    override fun initConfig() {

        mImmersionBar.statusBarDarkFont(true,0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()


        //注册广播，
        registerReceiver(mRefreshReceiver,IntentFilter(BroadcastFlag.TaskListActivity_Action_Refresh))

        val titleBar  = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle("同行订单列表")
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                KeyboardUtil.hideKeyBoard(this@TaskListActivity2)
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                if(mCustomDatePicker != null){
                    mCustomDatePicker!!.showNow()
                }
            }

        })

        // The picker and fragment are created before the search subscription, so a search callback
        // finds orderItemFragment already set.
        initDatePicker()

        initFragment()


        val etTitle = findViewById<EditText>(R.id.search)
        // debounce emits on RxJava's computation scheduler, so observeOn moves results back to the
        // main thread before the fragment is touched. Typing several characters within 500 ms
        // produces one onNext with the final text.
        RxTextView.textChanges(etTitle)
            .skip(1) // 因为第一次EditText会被初始化(如果没有调用editText.setText();)
            .debounce(500, TimeUnit.MILLISECONDS) // 防抖动500毫秒
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = $charSequence")
                    val searchKey = charSequence.toString()
                    // Sends the search key with an empty month, so search and month filters are
                    // never sent together.
                    orderItemFragment?.registerReceiver(searchKey,"")
                }

                override fun onSubscribe(d: Disposable) {
                    mSearchDisposable = d
                }

                // Errors are swallowed; after onError the stream ends and further typing no longer
                // triggers searches.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })

    }

    override fun onResume() {
        super.onResume()
        // Dismisses any keyboard left open when the screen regains focus.
        KeyboardUtil.hideKeyBoard(this)
    }


    /**
     * Shared target of the receiver, the search stream and the picker callback; null until
     * initFragment runs, which the safe calls tolerate.
     */
    var orderItemFragment:NewPeerOrderFragment? = null
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            LogX.e("我收到了")
            // Refreshes with both filters empty rather than the current search text or month.
            orderItemFragment?.registerReceiver("","")
        }
    }

    private fun initMagicIndicator() {


        mDataList.add("自有")
        mDataList.add("外调")


        fragments.clear()
        fragments.add(TaskItemFragment.install(0))
        fragments.add(TaskItemFragment2.install(1))


        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        mViewPager.adapter = ExamplePagerAdapter2(supportFragmentManager, fragments)
        //预加载全部页面
        mViewPager.offscreenPageLimit = mDataList.size

        val indicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        indicator.setBackgroundColor(Color.parseColor("#FFFFFF"))

        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the indicator width.
        commonNavigator!!.setAdjustMode(true)

        //创建adapter  用于创建一些导航头部item，指示器
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            /**设置导航头部的title*/
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                // Normal and selected colours are the same, so only the indicator line marks the
                // selected tab.
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.text = mDataList[index]
                colorTransitionPagerTitleView.textSize = 13f
                // Tapping a title jumps the pager to that title's index.
                colorTransitionPagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.mViewPager).currentItem = index }
                return colorTransitionPagerTitleView
            }

            /**设置导航头部的指示器*/
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)

                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of the
                // title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0).toFloat())

                indicator.setColors(Color.parseColor("#1BBE8D"))
                return indicator
            }
        }
        //设置头部导航控件的导航器
        indicator.navigator = commonNavigator
        // Keeps the indicator in sync with pager scrolling and page changes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<ViewPager>(R.id.mViewPager))
    }

    private fun initFragment() {
        orderItemFragment = NewPeerOrderFragment.install(2)
        val mDataTransaction = supportFragmentManager.beginTransaction()
        mDataTransaction.add(R.id.fl_container,orderItemFragment!!)
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved.
        mDataTransaction.commitAllowingStateLoss()
    }

    /**
     * Only the year and month are parsed, so the picker's longer date-time string is reduced to a
     * "yyyy-MM" value before it is sent.
     */
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM")
    var date: Date? = null

    private fun initDatePicker() {
        // These strings bound the selectable range of the picker.
        mCustomDatePicker = CustomDatePicker(
            this, "1900-1-1 20:00",
            "2030-12-30 14:00"
        )
        (mCustomDatePicker as CustomDatePicker).`setDATE_PICKER_$_PATTERN_FLAG`(1)
        (mCustomDatePicker as CustomDatePicker).`showOnlyYear$Month`(false)
        (mCustomDatePicker as CustomDatePicker).setTitle("选择筛选时间")
        (mCustomDatePicker as CustomDatePicker).setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String) { // 回调接口，获得选中的时间
                try {
                    // A result the pattern cannot parse throws ParseException, is logged, and no
                    // filter is sent.
                    date = df.parse(s)
                    LogX.e(df.format(date!!.time))
                    // Sends the month with an empty search key.
                    orderItemFragment?.registerReceiver("",df.format(date!!.time))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy to match the registration in initConfig.
        unregisterReceiver(mRefreshReceiver)
        mSearchDisposable?.dispose()
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_task
    }
}
