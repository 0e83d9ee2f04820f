/*
 * Hosts the driver's order list as four ViewPager pages under a tab strip, with a title bar button
 * that opens a month picker and a debounced search box. onViewCreated calls initMagicIndicator,
 * which builds the date picker, the four DriverOrderItemFragment pages and the tabs and binds the
 * tabs to the pager, before the search subscription is made. Search text and a picked month both
 * go to whichever page is current through registerReceiver, and activity results are relayed the
 * same way. fragments and mDataList are kept in matching order, so a tab index, a page index and a
 * list index all point at the same page.
 */
package zxm.android.car.driver.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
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
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.order.adapter.ExamplePagerAdapter2
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.LogX

class DriverOrderFragment : BaseFragment() {
    override fun onLazyLoadData() {
        Log.i("fragment,", "11111111111111111111")
    }

    companion object {
        @JvmStatic
        fun install(state: Int) : DriverOrderFragment{
            val fragment = DriverOrderFragment()
            val bundle = Bundle()
            bundle.putInt("state",state)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isStatusBar(true, requireView().findViewById(R.id.top_view))

        super.onViewCreated(view, savedInstanceState)
        initMagicIndicator()

        val t: TitleBar = requireView().findViewById(R.id.titleBar)
        t.setOnTitleBarListener(object :OnTitleBarListener {
            override fun onLeftClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
                // initDatePicker has already run from initMagicIndicator by the time this listener
                // is set, so the safe call only skips the picker if that setup did not happen.
                mCustomDatePicker?.showNow()
            }

        })

        // Search text is debounced and forwarded to the currently visible page
        RxTextView.textChanges(requireView().findViewById(R.id.search))
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    // The subscription is stored so onDestroyView can dispose it. textChanges
                    // emits the current text on subscribe, which skip(1) drops, and debounce turns
                    // a quick burst of typing "abc" into a single onNext with "abc", sent 500 ms
                    // after the last key.
                    override fun onSubscribe(d: Disposable) {
                        mSearchDisposable = d
                    }

                    // debounce emits on a background scheduler, which is why observeOn moves
                    // delivery to the main thread before views are read. The text goes to the
                    // visible page as the first argument, and the date argument is left empty.
                    override fun onNext(charSequence: CharSequence) {
                        LogX.e("发送给服务器的字符 = " + charSequence)
                        val param = charSequence.toString()
                        (fragments.get(requireView().findViewById<ViewPager>(R.id.mViewPager)
                                .currentItem)
                                as DriverOrderItemFragment).registerReceiver(param,"")
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun onDestroyView() {
        // Disposing before the view is torn down stops a pending debounced value from reaching
        // onNext, where requireView would throw because no view exists.
        mSearchDisposable?.dispose()
        super.onDestroyView()
    }

    private var mSearchDisposable: Disposable? = null
    var commonNavigator: CommonNavigator? = null
    /**
     * Holds one page per entry in mDataList, in the same order. The casts to
     * DriverOrderItemFragment depend on every entry being of that type.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
    val mDataList: MutableList<String> = ArrayList()
    private fun initMagicIndicator() {
        initDatePicker()
        // Both lists are cleared first because these fields outlive the view. onViewCreated runs
        // again each time the view is recreated, and appending again would duplicate the tabs and
        // pages.
        mDataList.clear()
        mDataList.add("全部")
        mDataList.add("待处理")
        mDataList.add("进行中")
        mDataList.add("已完成")
        fragments.clear()
        // The pages follow the title order, and each gets its own state value through install.
        fragments.add(DriverOrderItemFragment.install(9))
        fragments.add(DriverOrderItemFragment.install(1))
        fragments.add(DriverOrderItemFragment.install(2))
        fragments.add(DriverOrderItemFragment.install(3))
        var mExamplePagerAdapter2 = ExamplePagerAdapter2(fragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = mExamplePagerAdapter2
        // With four pages, this limit keeps every page alive while another is shown, so switching
        // tabs does not rebuild a page that was already loaded.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mDataList.size
        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(context)
        commonNavigator!!.setAdjustMode(true)
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"))
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"))
                colorTransitionPagerTitleView.setText(mDataList[index])
                colorTransitionPagerTitleView.textSize = 13f
                // Tapping a tab only moves the pager. The indicator then follows through the
                // binding set up at the end of this method.
                colorTransitionPagerTitleView.setOnClickListener { requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index) }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at lineWidth, which is 20 dp converted to
                // pixels, instead of matching the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#1BBE8D"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).setNavigator(commonNavigator);
        // This binding forwards the pager's scroll and selection events to the indicator, so the
        // underline tracks swipes as well as taps.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magicIndicator), requireView().findViewById<ViewPager>(R.id.mViewPager));
    }
    /**
     * The pattern keeps only the year and month. parse reads the leading "yyyy-MM" part and
     * ignores any trailing text, so a value such as "2021-05-17 08:30" formats back as "2021-05".
     */
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM")
    var date: Date? = null
    var mCustomDatePicker: CustomDatePicker? = null
    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(activity, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // A ParseException is thrown only when the text does not begin with a parsable
                    // year and month. In that case the page is not refreshed and only the stack
                    // trace is printed.
                    date = df.parse(time!!)
                    val time2 = df.format(date!!.time)
                    LogX.e(time2)
                    (fragments.get(requireView().findViewById<ViewPager>(R.id.mViewPager)
                            .currentItem)
                            as DriverOrderItemFragment).registerReceiver("",time2)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Relays an activity result to the order page currently shown in the pager. It must be called
     * while the view exists, because requireView throws otherwise.
     */
    fun cusonActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (fragments.get(requireView().findViewById<ViewPager>(R.id.mViewPager)
                .currentItem)
                as DriverOrderItemFragment)
                .cusonActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver
    }
}
