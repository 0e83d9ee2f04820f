/*
 * Hosts a four-tab cost report screen: a ViewPager of CostRepItemFragment pages driven by a
 * MagicIndicator tab strip, plus a debounced search box and a month picker. initMagicIndicator
 * builds the picker, the page list and the tabs, and it needs the view to exist, so it runs from
 * onViewCreated. The fragments list is the shared state: the search stream, the picker callback
 * and onActivityResult each look up the page at the ViewPager's current index and pass their input
 * to that page only. The right title-bar button opens SubCostReportActivity, and the search
 * subscription is disposed in onDestroyView.
 */
package zxm.android.car.driver.costreport

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText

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
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.order.adapter.ExamplePagerAdapter2
import zxm.android.car.driver.fragment.DriverOrderItemFragment
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.LogX

/**
 * Instances should come only from install(), which stores the tab state in the arguments. The
 * constructor stays public so the framework can recreate the fragment.
 */
class CostReportFragment constructor() : BaseFragment() {
    /**
     * Last month chosen in the picker, parsed with df; null until the first pick.
     */
    var date: Date? = null
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Held so onDestroyView can stop the search stream.
     */
    private var mSearchDisposable: Disposable? = null

    /**
     * Pages in tab order; entry i is the page at ViewPager position i, which every lookup by
     * currentItem relies on.
     */
    var fragments = ArrayList<androidx.fragment.app.Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_cost_report
    }


    companion object {
        @JvmStatic
        fun install(state: Int): CostReportFragment {
            var args = Bundle()
            args.putInt("state", state)
            var fragment = CostReportFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onLazyLoadData() {
        getArguments()
        Log.i("fragment,", "11111111111111111111")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isStatusBar(true, requireView().findViewById<View>(R.id.top_view))
        super.onViewCreated(view, savedInstanceState)
        initMagicIndicator()
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                var intent = Intent(requireActivity(), SubCostReportActivity::class.java)
                requireActivity().startActivity(intent)
            }

        })
        // Search text reaches only the visible page, with an empty second argument, and only after
        // the text has stayed unchanged for 500 ms, so a burst of keystrokes yields one call.
        RxTextView.textChanges(requireView().findViewById<EditText>(R.id.search))
            .skip(1) // 跳过一次  因为篮子里已经有一个默认值 ""
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()) // 回主线程 操作UI
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    mSearchDisposable = d
                }

                override fun onNext(t: CharSequence) {
                    LogX.e("发送给服务器的字符 = $t")
                    // The cast below holds because initMagicIndicator fills fragments with
                    // CostRepItemFragment instances only.
                    var search = t.toString()
                    (fragments[requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem] as CostRepItemFragment).registerReceiver(
                        search, "")

                }

                override fun onError(e: Throwable) {

                }
            })

    }

    override fun onDestroyView() {
        // Without this, a debounced emission arriving after the view is gone would call
        // requireView() and throw IllegalStateException.
        mSearchDisposable?.dispose()
        super.onDestroyView()
    }


    var commonNavigator: CommonNavigator? = null

    private val mDataList = ArrayList<String>()

    /**
     * Both lists are cleared first so a second call rebuilds the tabs instead of doubling them.
     */
    private fun initMagicIndicator() {
        initDatePicker()

        mDataList.clear()
        mDataList.add("全部")
        mDataList.add("审批中")
        mDataList.add("已审批")
        mDataList.add("退回")
        fragments.clear()
        // The state given to each page does not follow tab position: the third and fourth tabs get
        // 3 and 2, so reordering these lines changes which state each tab is created with.
        fragments.add(CostRepItemFragment.install(0))
        fragments.add(CostRepItemFragment.install(1))
        fragments.add(CostRepItemFragment.install(3))
        fragments.add(CostRepItemFragment.install(2))


        var adapter = ExamplePagerAdapter2(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
        // With a limit of 4 and only four pages, every page stays alive while the user swipes
        // between tabs.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mDataList.size

        val magicIndicator = requireView().findViewById(R.id.magicIndicator) as MagicIndicator
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the titles evenly over the full width instead of letting them
        // scroll.
        commonNavigator!!.setAdjustMode(true)


        commonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                // Normal and selected colors are equal, so the title text never changes color;
                // only the indicator line marks the selected tab.
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.text = mDataList[index]
                colorTransitionPagerTitleView.textSize = 13f
                colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Clicking a title moves the pager; the indicator follows through the
                        // ViewPagerHelper binding below.
                        requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index)
                    }
                })
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // MODE_EXACTLY keeps the line at this fixed 20 dp width whatever the title length.
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#1BBE8D"))
                return indicator
            }
        })

        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).setNavigator(commonNavigator)
        // Forwards page scroll and selection events to the indicator so the highlighted tab and
        // the pager stay in step.
        ViewPagerHelper.bind(requireView().findViewById(R.id.magicIndicator),
            requireView().findViewById<ViewPager>(R.id.mViewPager))

    }


    /**
     * Only year and month are read and written; parse stops after the month, so any later text in
     * the picker's result is ignored.
     */
    var df = SimpleDateFormat("yyyy-MM")
    private fun initDatePicker()
    {
        mCustomDatePicker = CustomDatePicker(requireActivity(),
            "1900-1-1 20:00",
            "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")

        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            // Parsing then formatting reduces the picked time to its year-month, which goes to the
            // visible page with an empty search string; a string without a year-month prefix
            // throws ParseException and is only printed.
            override fun handle(time: String?) {
                try // 回调接口，获得选中的时间
                {
                    date = df.parse(time!!)
                    var itemS = df.format(date!!.time)
                    LogX.e(itemS)
                    (fragments[requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem] as CostRepItemFragment).registerReceiver(
                        "", itemS)

                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches only the page at the current position, not the other pages.
        fragments[requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem].onActivityResult(
            requestCode,
            resultCode,
            data)
    }

}
