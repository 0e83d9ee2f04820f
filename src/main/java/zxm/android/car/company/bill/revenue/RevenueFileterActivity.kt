/*
 * Runs a filter screen that lets the user pick either a month or a start/end day range and, on
 * some screens, a settlement status and an invoicing status, then posts the choices as a string
 * map on the "mClientRevenueActivity" event channel and closes. Two embedded TimeFragment pages
 * hold wheel pickers that post each picked value on the shared timeStr channel. An observer in
 * initConfig writes that value into the month field or the day field, depending on mIndex. The tab
 * indicator and switchPages keep mIndex, the visible fragment and the visible input row in step.
 * The status lists highlight their choice from mJieSuanMap and mKaiPiaoMap.
 */
package zxm.android.car.company.bill.revenue

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import org.apache.commons.lang3.time.DateUtils

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.CommonShapeButton

class RevenueFileterActivity : SyBaseActivity() {

    /**
     * Index of the active tab: 0 for month, 1 for day. switchPages sets it, and both the time
     * observer and the submit handler read it to decide which fields to fill or send.
     */
    var mIndex = 0
    /**
     * Settlement and invoicing labels. Their order matters, because the submit handler sends the
     * position of the chosen label (0, 1 or 2), and initConfig turns the incoming index extra back
     * into a label.
     */
    val list: MutableList<String> = ArrayList()
    val list2: MutableList<String> = ArrayList()
    init {
        list.add("全部")
        list.add("未结算")
        list.add("已结算")
        list2.add("全部")
        list2.add("未开票")
        list2.add("已开票")
    }

    /**
     * Tab titles indexed like mFragments: position 0 is the month page and position 1 is the day
     * page.
     */
    private val mTitles: MutableList<String> = ArrayList()

    init {
        mTitles.add("按月选择")
        mTitles.add("按天选择")
    }

    private val mFragmentContainerHelper = FragmentContainerHelper()
    val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Each map holds at most one entry, because every write clears it first. The chosen label is
     * both key and value, and the adapters test only the key to highlight a row.
     */
    val mJieSuanMap: MutableMap<String, String> = HashMap()
    val mKaiPiaoMap: MutableMap<String, String> = HashMap()
    override fun getLayout() = R.layout.popu_reven_filter

    override fun initConfig() {
        //init status bar
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view)).init()
        setLeftIconSize(findViewById(R.id.titleBar))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
            }
        })
        // TYPE 1 shows the status lists. Any other value hides them, but the submit handler still
        // adds the status indices whenever TYPE is not 0.
        val type = intent.getIntExtra("TYPE", 0)
        // A missing extra fails on !!, and a bad index fails on the list lookup. Either exception
        // is caught and printed, so the matching map can end up empty and no status row is
        // highlighted. The three date extras are read but their values are not used.
        try {
            var mJieSuanState = intent.getStringExtra("mJieSuanState")
            mJieSuanMap.clear()
            // For example, mJieSuanState "1" stores "未结算" as both key and value.
            mJieSuanMap[list[mJieSuanState!!.toInt()]] = list[mJieSuanState.toInt()]
            var mKaiPiaoState = intent.getStringExtra("mKaiPiaoState")
            mKaiPiaoMap.clear()
            mKaiPiaoMap[list2[mKaiPiaoState!!.toInt()]] = list2[mKaiPiaoState.toInt()]

            intent.getStringExtra("mMonth")
            intent.getStringExtra("mStartTime")
            intent.getStringExtra("mEndTime")
        }catch (e:Exception){e.printStackTrace()}

        if(type == 1) {
            val state_filter_layout:LinearLayout = findViewById(R.id.state_filter_layout)
            state_filter_layout.visible()
            //绑定adapter（结算）
            val adapter = JieSuanAdapter(list)
            val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
            recyclerView.adapter = adapter
            // A click keeps only the tapped label in the map. notifyDataSetChanged then reruns
            // convert on every row, so the old highlight clears and the new one shows.
            adapter.setOnItemClickListener { adapter2: BaseQuickAdapter<*, *>, _: View?, position: Int ->
                val key = list[position]
                mJieSuanMap.clear()
                mJieSuanMap[key] = key
                adapter.notifyDataSetChanged()
            }
            //绑定adapter（开票）
            val adapter2 = KaiPiaoAdapter(list2)
            val recyclerView2: RecyclerView = findViewById(R.id.recyclerView2)
            recyclerView2.adapter = adapter2
            adapter2.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
                val key = list2[position]
                mKaiPiaoMap.clear()
                mKaiPiaoMap[key] = key
                adapter2.notifyDataSetChanged()
            }
        }else{
            val state_filter_layout:LinearLayout = findViewById(R.id.state_filter_layout)
            state_filter_layout.gone()
        }


        // State 1 builds the month-only picker and state 2 the day picker, in the same order as
        // mTitles.
        mFragments.add(TimeFragment.install(1))
        mFragments.add(TimeFragment.install(2))
        initMagicIndicator()
        // The fragment is shown first and then the indicator is moved to page 0, so the tab
        // highlight matches the starting page.
        switchPages(0)
        mFragmentContainerHelper.handlePageSelected(0)

        // The start field begins selected, so day values from the picker fill it until the user
        // taps the end field.
        findViewById<TextView>(R.id.startTime_tv).isSelected = true
        findViewById<TextView>(R.id.startTime_tv).setTextColor(Color.parseColor("#226AFF"))
        findViewById<TextView>(R.id.startTime_tv).setOnClickListener {
            findViewById<TextView>(R.id.startTime_tv).isSelected = true
            findViewById<TextView>(R.id.endTime_tv).isSelected = false
            findViewById<TextView>(R.id.startTime_tv).setTextColor(Color.parseColor("#226AFF"))
            findViewById<TextView>(R.id.endTime_tv).setTextColor(Color.parseColor("#333333"))
        }
        findViewById<TextView>(R.id.endTime_tv).setOnClickListener {
            findViewById<TextView>(R.id.startTime_tv).isSelected = false
            findViewById<TextView>(R.id.endTime_tv).isSelected = true
            findViewById<TextView>(R.id.startTime_tv).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.endTime_tv).setTextColor(Color.parseColor("#226AFF"))
        }

        // Every value a picker posts lands here. On the month tab it goes into month_tv. On the
        // day tab it goes into whichever of the start or end fields is currently selected.
        LiveEventBus.get(timeStr, String::class.java).observe(this, Observer {
            if(mIndex == 0){
                findViewById<TextView>(R.id.month_tv).text = it
            }else{
                if(findViewById<TextView>(R.id.startTime_tv).isSelected) {
                    findViewById<TextView>(R.id.startTime_tv).text = it
                }else{
                    findViewById<TextView>(R.id.endTime_tv).text = it
                }
            }
        })
        findViewById<CommonShapeButton>(R.id.sub_shapeBtn).setOnClickListener {
            // Every key is present even when unused, with an empty string as the default, so the
            // receiver always gets the same six keys.
            val map = HashMap<String, String>()
            map["month"] = ""
            map["startTime"] = ""
            map["endTime"] = ""
            map["mJieSuan"] = ""
            map["mKaiPiao"] = ""
            map["type"] = type.toString()
            if(type != 0) {
                // associateBy is used only for the side effect in its key selector, and the map it
                // returns is discarded. With "已结算" selected, mJieSuan becomes "2". With an empty
                // map the value stays "".
                mJieSuanMap.entries.associateBy({ map["mJieSuan"] = list.indexOf(it.key).toString() }) { it.value }
                mKaiPiaoMap.entries.associateBy({ map["mKaiPiao"] = list2.indexOf(it.key).toString() }) { it.value }
            }
            if (mIndex == 0) {
                map["month"] = findViewById<TextView>(R.id.month_tv).text.toString()
            }
            if (mIndex == 1) {
                val start = findViewById<TextView>(R.id.startTime_tv).text.toString()
                val end = findViewById<TextView>(R.id.endTime_tv).text.toString()
                // "结束时间" is the text the end field shows before any pick. Submitting while it is
                // still there shows a prompt and keeps the screen open.
                if(end == "结束时间"){
                    ToastUtils.show("请选择结束时间")
                    return@setOnClickListener
                }
                val date1 = mSimpleDateFormat.parse(start)
                val date2 = mSimpleDateFormat.parse(end)
                // Both dates are cut to minute precision before comparing, so only whole days from
                // the yyyy-MM-dd text differ. An end one day before the start gives -1 and blocks
                // submission. Equal days are allowed.
                if (DateUtils.truncatedCompareTo(date2, date1, Calendar.MINUTE) == -1) {
                    ToastUtils.show("开始时间不能大于结束时间")
                    return@setOnClickListener
                }

                map["startTime"] = start
                map["endTime"] = end
            }
            // The map is posted before finish, so an observer of this channel receives the filter
            // as the screen closes.
            LiveEventBus.get<Map<String, String>>("mClientRevenueActivity").post(map)
            finish()
        }
    }

    /**
     * Shows the month text on tab 0 and the start/end row on tab 1. It reads mIndex, so it must
     * run after switchPages updates it.
     */
    private fun switchPagesCall() {
        if (mIndex == 0) {
            findViewById<TextView>(R.id.month_tv).visible()
            findViewById<LinearLayout>(R.id.dayLayout).gone()
        } else {
            findViewById<TextView>(R.id.month_tv).gone()
            findViewById<LinearLayout>(R.id.dayLayout).visible()
        }
    }

    @Suppress("DEPRECATION")
    private fun initMagicIndicator() {
        findViewById<MagicIndicator>(R.id.magicIndicator).setBackgroundResource(R.drawable.round_indicator_bg)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adjustMode = true
        // One title per fragment. Tapping a title moves the indicator and swaps the page.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = mTitles[index]
                // dip2px returns pixels, so 14dp is converted to pixels for the title text size.
                clipPagerTitleView.textSize = UIUtil.dip2px(context, 14.0).toFloat()
                clipPagerTitleView.clipColor = Color.parseColor("#111111")
                clipPagerTitleView.textColor = Color.parseColor("#AAAAAA")
                clipPagerTitleView.setOnClickListener {
                    mFragmentContainerHelper.handlePageSelected(index)
                    switchPages(index)
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                val navigatorHeight = UIUtil.dip2px(context, 38.0).toFloat()
                val borderWidth = UIUtil.dip2px(context, 2.0).toFloat()
                // With a 38dp navigator and a 2dp border, the line is 38 − 4 = 34dp tall, its
                // corner radius is 17dp, making a pill shape, and it is shifted down by 2dp so it
                // sits inside the rounded background.
                val lineHeight = navigatorHeight - 2 * borderWidth
                indicator.lineHeight = lineHeight
                indicator.roundRadius = lineHeight / 2
                indicator.yOffset = borderWidth
                indicator.xOffset = 6f
                indicator.setColors(Color.parseColor("#FFFFFF"))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        mFragmentContainerHelper.attachMagicIndicator(findViewById(R.id.magicIndicator))
    }


    /**
     * 切换页面
     */
    fun switchPages(index: Int) {
        // mIndex is set before anything else, so the time observer and switchPagesCall see the new
        // tab.
        mIndex = index
        val ft = supportFragmentManager.beginTransaction()
        // Pages that are not selected are hidden rather than removed, so each fragment keeps its
        // picker once added. A fragment is added to the container only the first time it is
        // selected.
        for (i in mFragments.indices) {
            if (i != index) {
                val fragment = mFragments[i]
                if (fragment.isAdded) {
                    ft.hide(fragment)
                }
            }
        }
        val fragment = mFragments[index]
        if (fragment.isAdded) {
            ft.show(fragment)
        } else {
            ft.add(R.id.fragment_container, fragment)
        }
        // The commit is allowed to lose state, so switching tabs does not throw if the activity
        // has already saved its state.
        ft.commitAllowingStateLoss()
        switchPagesCall()
    }

    /**
     * An embedded wheel picker. Its "state" argument, 1 or anything else, picks month granularity
     * or day granularity. It sends every change and every selection to the activity through the
     * timeStr channel.
     */
    class TimeFragment : BaseFragment() {
        private var pvTime: TimePickerView? = null
        var df2 = SimpleDateFormat("yyyy-MM")
        var df1 = SimpleDateFormat("yyyy-MM-dd")

        override fun getLayoutId() = R.layout.fragment_time

        override fun onLazyLoadData() {
            initTimePicker()
        }

        /**
         * With state 1 a date is sent as yyyy-MM. Any other state, including missing arguments,
         * sends yyyy-MM-dd.
         */
        fun callStr(date: Date) {
            val state = arguments?.getInt("state")
            val str = if(state == 1){
                df2.format(date)
            }else{
                df1.format(date)
            }
            LiveEventBus.get<String>(timeStr).post(str)
        }

        /**
         * The picker is built when the base class calls onLazyLoadData, and it draws into this
         * fragment's own FrameLayout instead of the window.
         */
        private fun initTimePicker() {
            val state = arguments?.getInt("state")
            //时间选择器
            val booleans = if (state == 1) booleanArrayOf(true, true, false, false, false, false) else booleanArrayOf(true, true, true, false, false, false)

            //时间选择器
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            // Calendar months are zero-based, so the second argument 1 means the second month of
            // the year, and 23 is the day.
            startDate[2014, 1] = 23
            val endDate = Calendar.getInstance()
            endDate[2027, 2] = 28
            //时间选择器 ，自定义布局
            pvTime = TimePickerBuilder(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) { //选中事件回调
                    callStr(date)
                }
            })
                .setLayoutRes(
                    R.layout.pickerview_custom_time2
                ) { v: View? ->
                }
                .setType(booleans)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor(0)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(getView()?.findViewById<FrameLayout>(R.id.mFrameLayout))
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener { //滚动后回调
                    // Posting on every scroll, and not only on confirm, keeps the activity's field
                    // matching the wheel as it turns.
                    override fun onTimeSelectChanged(date: Date) {
                        callStr(date)
                    }
                }).setOutSideCancelable(false)
                .build()
            // Back-key and outside-touch cancelling are both turned off, so the embedded picker
            // stays on screen while the page is visible.
            pvTime!!.setKeyBackCancelable(false) //系统返回键监听屏蔽掉
            pvTime!!.show()
            pvTime!!.returnData()
        }

        companion object {
            @JvmStatic
            fun install(state:Int):TimeFragment{
                val fragment = TimeFragment()
                val bundle = Bundle()
                bundle.putInt("state", state)
                fragment.arguments = bundle
                return fragment
            }
        }
    }

    /**
     * Highlights the settlement label whose key is in mJieSuanMap. It is an inner class, so it
     * reads the activity's current map each time a row is bound.
     */
    inner class JieSuanAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val view = holder.getView<TextView>(R.id.textView)
            view.text = item
            if (mJieSuanMap.containsKey(item)) {
                view.setBackgroundResource(R.mipmap.ic_select_seat)
                view.setTextColor(Color.parseColor("#226AFF"))
            } else {
                view.setBackgroundResource(R.mipmap.ic_norn_seat)
                view.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    /**
     * Same binding as JieSuanAdapter, but it reads mKaiPiaoMap for the invoicing labels.
     */
    inner class KaiPiaoAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val view = holder.getView<TextView>(R.id.textView)
            view.text = item
            if (mKaiPiaoMap.containsKey(item)) {
                view.setBackgroundResource(R.mipmap.ic_select_seat)
                view.setTextColor(Color.parseColor("#226AFF"))
            } else {
                view.setBackgroundResource(R.mipmap.ic_norn_seat)
                view.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    companion object{
        /**
         * Channel key shared by TimeFragment.callStr, which posts to it, and the observer in
         * initConfig, which receives from it.
         */
        const val timeStr = "time"
    }
}
