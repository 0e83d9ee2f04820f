/*
 * Builds a date-tab screen in which eight consecutive days, starting today, become tabs in a
 * MagicIndicator bound to a ViewPager. Each page is a DispatchItemFragment created for its
 * yyyy-MM-dd date. upadteDataUI gets the dates from converWeekList, labels each with a Chinese
 * weekday through conversion and dateToWeek, and hands the labels to initMagicIndicator. The
 * companion fields mYear and mDays hold the selected date and tab label and change on every page
 * change. setParame needs the pages to be built first.
 */
package zxm.android.car.company.cardispatch.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_dispath.view.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.joda.time.LocalDate

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.order.adapter.ExamplePagerAdapter3
import zxm.android.car.view.ColorTransitionPagerTitleView2
import zxm.util.LogX

/**
 * Instances are meant to come from install(), which always sets the "state"
 * argument.
 */
class DispatchFragment constructor() : BaseFragment() {


    /**
     * 获取当前Page索引
     */
    var pageIndex = 0

    companion object {
        /**
         * 当前选中的日期（yyyy-MM-dd）
         */
        var mYear = ""

        /**
         * Stores the integer under the "state" key of the new fragment's arguments Bundle.
         */
        @JvmStatic
        fun install(state: Int): DispatchFragment {
            val dispatchFragment = DispatchFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            dispatchFragment.arguments = bundle
            return dispatchFragment
        }

        /**
         * Holds the selected tab's "MM.dd/weekday" label. It is set to the first tab when the
         * pages are built, then to each selected page.
         */
        var mDays = ""
    }


    var commonNavigator: CommonNavigator? = null
    /**
     * Holds the yyyy-MM-dd dates appended by converWeekList. Page i is created for dyas[i].
     */
    val dyas = mutableListOf<String>()

    /**
     * 懒加载数据
     */
    override fun onLazyLoadData() {
        upadteDataUI()
    }

    /**
     * 生成从今天起连续8天的日期列表
     */
    private fun converWeekList(): List<String> {
        var dayTimePro = LocalDate.now()

        // Joda LocalDate prints as yyyy-MM-dd, the same pattern as day1 below, so the string
        // comparison can match today.
        mYear = "${dayTimePro}"

        //用于装载时间
        val dayList = mutableListOf<String>()
        //获取本地时间的周下限值
        val week_min = dayTimePro.dayOfWeek().withMinimumValue()
        //获取本地时间的周上限值
        val week_max = dayTimePro.dayOfWeek().withMaximumValue()
        val week_ = dayTimePro.dayOfWeek()
        //获取本地时间的具体日期
        val localDate = week_.localDate

        // The range 0..7 is inclusive, which gives eight days. Only i = 0 equals today, so
        // pageIndex ends as 0.
        for (i in 0..7) {
            val day = localDate.plusDays(i).toString("MM.dd")
            val day1 = localDate.plusDays(i).toString("yyyy-MM-dd")
            if (mYear == day1) {
                pageIndex = i
            }
            dayList.add(day1)

            dyas.add(day1)

        }

        return dayList
    }


    /**
     * The LinkedHashMap keeps input order, so tabs appear in date order. A repeated date keeps
     * only one entry.
     */
    fun conversion(list: List<String>): LinkedHashMap<String, String> {
        val hashMap = LinkedHashMap<String, String>()
        val f = SimpleDateFormat("MM.dd")

        for (s in list) {
            val s1 = dateToWeek(s)
            hashMap[s] = s1
        }
        return hashMap
    }

    /**
     * Returns each day from begindate through enddate inclusive. The end is pushed one day later
     * so dd.before(fcal) still holds on enddate. An end two days after the start gives three
     * dates, and an end before the start gives an empty list.
     */
    private fun getBetweenDates(begindate: Date, enddate: Date): List<Date> {
        val list: MutableList<Date> = ArrayList()
        val dd: Calendar = Calendar.getInstance() //定义日期实例
        dd.time = begindate
        dd.add(Calendar.DAY_OF_YEAR, 0)

        val fcal: Calendar = Calendar.getInstance() //定义日期实例

        fcal.time = enddate
        fcal.add(Calendar.DAY_OF_YEAR, 1) //设置为后一天

        while (dd.before(fcal)) { //判断是否到结束日期
            val str: Date = dd.time
            list.add(str)
            dd.add(Calendar.DAY_OF_YEAR, 1) //进行当前日期加一
        }
        return list
    }

    /**
     * 日期直接转星期
     */
    private fun dateToWeek(datetime: String): String {
        val f = SimpleDateFormat("yyyy-MM-dd")
        val weekDays = arrayOf<String>("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        val cal = Calendar.getInstance() // 获得一个日历
        try {
            val date = f.parse(datetime)
            cal.time = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 indexes weekDays from 周日
        // to 周六.
        var w = cal[Calendar.DAY_OF_WEEK] - 1 // 指示一个星期中的某天。
        if (w < 0) w = 0
        return weekDays[w]
    }

    var fragments = ArrayList<Fragment>()

    private val mDataList: MutableList<String> = ArrayList()

    /**
     * 更新日历
     */
    @SuppressLint("NewApi")
    fun upadteDataUI() {
        val conversion = conversion(converWeekList())
        // This local list shadows the field of the same name, and initMagicIndicator copies it
        // into the field.
        val mDataList: MutableList<String>? = mutableListOf()
        try {
            // mapKeys is used only for its side effect. Each key splits into year, month and day,
            // and month.day is joined with the weekday.
            conversion.mapKeys {
                val day = it.key.split("-")

                //02.09/周六
                mDataList!!.add("${day[1]}.${day[2]}/${it.value}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogX.e(mDataList.toString())
        // The pages must exist before pageIndex can be applied as the current item.
        initMagicIndicator(mDataList!!.toList())

        //设置pageIndex
        requireView().mViewPager.setCurrentItem(pageIndex)

    }


    /**
     * 初始化页面和指示器
     */
    @SuppressLint("WrongConstant")
    private fun initMagicIndicator(dataDay: List<String>?) {

        // The field is refilled in place because the navigator adapter and page listener read it
        // by index.
        mDataList.clear()
        mDataList.addAll(dataDay!!)

        fragments.clear()
        var index = 0
        for (day in mDataList) {
            fragments.add(DispatchItemFragment.install(dyas[index]))
            index++
        }


        val adapter = ExamplePagerAdapter3(childFragmentManager, fragments)
        requireView().mViewPager.adapter = adapter
        // Setting the offscreen limit to the page count keeps every day's page alive once it is
        // created.
        requireView().mViewPager.setOffscreenPageLimit(mDataList.size)

        var magicIndicator = requireView().magicIndicator
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))

        commonNavigator = CommonNavigator(context)
        commonNavigator!!.setAdjustMode(false)

        //默认选取第一个
        mDays = mDataList[0]

        commonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val titleView = ColorTransitionPagerTitleView2(context)
                titleView.normalColor = Color.parseColor("#666666")
                titleView.selectedColor = Color.parseColor("#333333")
                titleView.text = mDataList[index]
                titleView.textSize = 14F
                titleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping a tab moves the pager to that index, and the binding below moves
                        // the indicator with it.
                        requireView().mViewPager.setCurrentItem(index)
                    }

                })
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 20dp width rather than the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF8636"))
                return indicator
            }

        })

        magicIndicator.setNavigator(commonNavigator)
        // Binding forwards pager scroll and selection events to the indicator, so it follows
        // swipes.
        ViewPagerHelper.bind(requireView().magicIndicator, requireView().mViewPager)

        requireView().mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the shared selection in step: mDays gets the tab label and mYear the matching
            // yyyy-MM-dd date.
            override fun onPageSelected(position: Int) {
                mDays = mDataList[position]
                mYear = dyas.get(position)
            }
        })


    }

    /**
     * 刷新当前页Fragment的数据
     */
    fun setParame(requstMap: MutableMap<String, Any?>, isRest: Int) {
        // Requires the pages to be built. The fragment at the pager's current index is cast to
        // DispatchItemFragment, given the map, and reloaded through getDatas.
        val f = fragments[requireView().mViewPager.currentItem] as DispatchItemFragment
        //设置参数
        f.requstMap = requstMap
        f.getDatas()
    }

    /**
     * LayoutId
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_dispath
    }

}
