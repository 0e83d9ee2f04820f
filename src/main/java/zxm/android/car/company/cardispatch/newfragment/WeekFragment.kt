/*
 * Shows the days of the week as a swipeable row of pages with a matching tab strip, building
 * everything the first time the fragment becomes visible. converWeekList computes the dates and
 * fills dyas and pageIndex, conversion and dateToWeek turn them into "MM.dd/weekday" titles, and
 * initMagicIndicator creates one WeekDayFragment per title plus the tabs. bindViewPager2 forwards
 * page-change events to the indicator so the highlighted tab follows swipes. The companion holds
 * mYear and mDays as static fields shared by every instance.
 */
package zxm.android.car.company.cardispatch.newfragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cc.taylorzhang.fragmentvisibility.VisibilityFragment

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.joda.time.LocalDate

import zxm.android.car.R
import zxm.android.car.view.ColorTransitionPagerTitleView2
import zxm.android.car.view.SimplePagerTitleView2
import zxm.util.LogX

class WeekFragment constructor() : VisibilityFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(
            R.layout.fragment_dispath2,
            container, false
        )
        return view
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    /**
     * Runs once, after onCreateView, so the requireView lookups in upadteDataUI find the inflated
     * layout.
     */
    override fun onVisibleFirst() {
        super.onVisibleFirst()
        upadteDataUI()
    }

    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()
    }

    fun yourFunction() {
        if (isVisibleToUser()) {//you can write what is you want to execute when fragment is visible
        }
    }

    /**
     * Also records today's ISO date in mYear and appends every date to dyas, which
     * initMagicIndicator later reads by index.
     */
    private fun converWeekList(): List<String> {
        val list: MutableList<String> = ArrayList()
        val today: LocalDate = LocalDate.now()
        mYear = today.toString()
        val firstDayOfMonth: LocalDate = today!!.dayOfWeek().withMinimumValue()
        val lastDayOfMonth: LocalDate = today!!.dayOfWeek().withMaximumValue()
        val dayOfWeek = today.dayOfWeek()
        // getLocalDate returns the date this property belongs to, which is today itself, so the
        // dates start at today rather than at the start of the week.
        val todayfirst: LocalDate? = dayOfWeek.getLocalDate()
        // The inclusive range 0..7 yields eight consecutive dates; since i = 0 is today, its
        // string equals mYear and pageIndex becomes 0.
        loop@ for (i in 0..7) {
            val todays = todayfirst!!.plusDays(i).toString("MM.dd")
            val day = todayfirst!!.plusDays(i).toString("yyyy-MM-dd")
            if (mYear == day) {
                pageIndex = i
            }
            list.add(day)
            dyas.add(day)
        }
        return list
    }

    val dyas: MutableList<String> = ArrayList()
    /**
     * Returns a Chinese weekday label for a "yyyy-MM-dd" string by letting Calendar work out the
     * day of the week.
     */
    private fun dateToWeek(datetime: String): String? {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        var cal = Calendar.getInstance() // 获得一个日历
        var week_index: Int = 0
        try {
            val datet = simpleDateFormat.parse(datetime)
            cal!!.setTime(datet)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        //       指示一个星期中的某天。
        week_index = cal!!.get(Calendar.DAY_OF_WEEK) - 1 // 获得一个星期中的某天，星期日是第一天，所以要-1
        if (week_index < 0) {
            week_index = 0
        }
        return weekDays[week_index]
    }

    var fragments = arrayListOf<Fragment>()
    /**
     * Must run after the view exists; converWeekList has to come first because it fills dyas and
     * pageIndex, which initMagicIndicator and the currentItem line depend on.
     */
    fun upadteDataUI() {
        var list = converWeekList()
        var h = conversion(list)
        // Tab titles are built as "MM.dd/weekday"
        val titles: MutableList<String> = ArrayList()
        try {
            // mapKeys is used only to walk the entries in insertion order; a key "yyyy-MM-dd"
            // splits into three parts, giving "MM.dd/" followed by its weekday label.
            h.mapKeys {
                val parts = it.key.split("-")
                titles.add(parts[1] + "." + parts[2] + "/" + it.value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogX.e(titles.toString())
        initMagicIndicator(titles)
        // Moves the pager to today's page after the adapter has been set.
        requireView().findViewById<ViewPager2>(R.id.mViewPager).currentItem = pageIndex
    }

    var pageIndex = 0

    /**
     * LinkedHashMap keeps the dates in list order, so titles come out in the same order as dyas.
     */
    fun conversion(list: List<String>): LinkedHashMap<String, String> {
        val linkhashmap = LinkedHashMap<String, String>()
        val sdf = SimpleDateFormat("MM.dd")
        for (i in list.indices) {
            val s = list[i]

            linkhashmap.put(s, dateToWeek(s)!!)
        }
        return linkhashmap
    }

    var commonNavigator: CommonNavigator? = null
    val mDataList: MutableList<String> = ArrayList()


    /**
     * Replaces the tab titles and rebuilds the page list, then wires the pager, the navigator and
     * the indicator together.
     */
    private fun initMagicIndicator(nameList: MutableList<String>) {
        mDataList.clear()
        mDataList.addAll(nameList)
        val adapter: FragmentStateAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the instance prepared in the fragments list rather than building a new
                // one.
                return fragments.get(position)
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        fragments.clear()
        for (i in mDataList.indices) {
            // Page i gets dyas[i], which relies on dyas holding the dates in the same order as the
            // titles.
            fragments.add(WeekDayFragment.install(dyas[i]))
        }
        requireView().findViewById<ViewPager2>(R.id.mViewPager).adapter = adapter
        // A limit equal to the page count keeps every day's page alive while swiping.
        requireView().findViewById<ViewPager2>(R.id.mViewPager).offscreenPageLimit = mDataList.size
        val magicIndicator = requireView().findViewById<View>(R.id.magicIndicator) as MagicIndicator
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(context)
        commonNavigator!!.setAdjustMode(false)
        // Publishes the first title through the shared static mDays.
        mDays = mDataList.get(0)
        commonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {


                val simplePagerTitleView: SimplePagerTitleView2 = ColorTransitionPagerTitleView2(context)
                simplePagerTitleView.normalColor = Color.parseColor("#CCCCCC")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList.get(index)
                simplePagerTitleView.setTextSize(14F);

                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping a tab jumps the pager to that tab's page; the indicator then
                        // updates through the callback registered in bindViewPager2.
                        requireView().findViewById<ViewPager2>(R.id.mViewPager).setCurrentItem(index)
                    }

                })

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                var indicator = LinePagerIndicator(context);
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#226AFF"))
                return indicator
            }


        })
        magicIndicator.setNavigator(commonNavigator)
        bindViewPager2(
            magicIndicator,
            requireView().findViewById<ViewPager2>(R.id.mViewPager)
        )
        requireView().findViewById<ViewPager2>(R.id.mViewPager).setUserInputEnabled(true)


    }
    /**
     * install stores the given value under the "state" argument key; mYear and mDays are static,
     * so each instance overwrites the same values.
     */
    companion object {
        @JvmStatic
        fun install(state: Int): WeekFragment {
            val shopMannerFragment = WeekFragment()
            val bundle: Bundle = Bundle()
            bundle.putInt("state", state)
            shopMannerFragment.setArguments(bundle)
            return shopMannerFragment
        }
        @JvmField
        var mYear = ""
        @JvmField
        var mDays = ""

    }

    /**
     * ViewPager2 has no built-in MagicIndicator binding, so each scroll, selection and state event
     * is passed on to the indicator by hand to keep the tab line and colours in step with the
     * page.
     */
    private fun bindViewPager2(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // 自定义ViewPager2点击事件后，以下的逻辑可通过实现ViewPager2.OnPageChangeCallback回调自行完成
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
}
