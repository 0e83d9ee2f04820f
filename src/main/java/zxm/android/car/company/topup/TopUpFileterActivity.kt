/*
 * A filter screen where the user picks one classification chip and a time range, then sends the
 * choice back as a FileterModel on the LiveEventBus key "fliterModel" and closes. Two TimeFragment
 * pages are swapped by a tab indicator through switchPages, which stores the mode in mIndex (0 for
 * month, 1 for day) and shows either the month label or the start/end day layout. Strings posted
 * under timeStr are written into whichever field matches the current mode. The submit button reads
 * mIndex and classifiMap to build the model.
 */
package zxm.android.car.company.topup

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import kotlinx.android.synthetic.main.popu_topup_filter.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import org.apache.commons.lang3.time.DateUtils

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.topup.model.FileterModel
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.CommonShapeButton

class TopUpFileterActivity : SyBaseActivity() {

    /**
     * Current time mode: 0 is month, 1 is day range. It is written only by switchPages and read by
     * the timeStr observer and the submit handler.
     */
    var mIndex : Int = 0
    val list: MutableList<String> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()
    private val mFragmentContainerHelper = FragmentContainerHelper()
    val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Holds at most one entry, because a chip click clears the map before adding. The key and the
     * value are both the chip label.
     */
    val classifiMap: MutableMap<String, String> = HashMap()


    /**
     * The order here matters: list gives the chip order, and mTitles[i] must match mFragments[i]
     * because getTitleView indexes mTitles by navigator position up to mFragments.size.
     */
    init {
        list.add("账单列表")
        list.add("扣费明细")
        list.add("短信记录")
        list.add("语言记录")

        mTitles.add("按月选择")
        mTitles.add("按天选择")
    }



    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        setLeftIconSize(titleBar)

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {

            }

            override fun onTitleClick(v: View?) {
            }
        })

        val adapter = Classificationdapter(list)
        recyclerView.adapter = adapter


        // Added in the same order as mTitles, so page 0 is month selection and page 1 is day
        // selection.
        mFragments.add(TimeFragment.install(1))
        mFragments.add(TimeFragment.install(2))
        initMagicIndicator()
        // switchPages(0) adds the month fragment and sets mIndex, and handlePageSelected(0) moves
        // the indicator to match. Both are needed so the tab and the content agree on first show.
        switchPages(0)
        mFragmentContainerHelper.handlePageSelected(0)

        // The start field begins selected, so the first day picked in day mode goes to the start
        // time.
        startTime_tv.isSelected = true
        startTime_tv.setTextColor(Color.parseColor("#226AFF"))
        startTime_tv.setOnClickListener {
            startTime_tv.isSelected = true
            endTime_tv.isSelected = false
            startTime_tv.setTextColor(Color.parseColor("#226AFF"))
            endTime_tv.setTextColor(Color.parseColor("#333333"))
        }

        endTime_tv.setOnClickListener {
            startTime_tv.isSelected = false
            endTime_tv.isSelected = true
            startTime_tv.setTextColor(Color.parseColor("#333333"))
            endTime_tv.setTextColor(Color.parseColor("#226AFF"))
        }

        // The observer is bound to this activity's lifecycle. In month mode a value replaces the
        // month label; in day mode it goes to whichever of start or end is currently selected.
        LiveEventBus.get(timeStr, String::class.java).observe(this, Observer{

            if (mIndex == 0) {
                month_tv.setText(it)
            } else {
                if (startTime_tv.isSelected) {
                    startTime_tv.setText(it)
                } else {
                    endTime_tv.setText(it)
                }
            }
        })

        sub_shapeBtn.setOnClickListener {
            val model = FileterModel()
            // The loop leaves the last key in classifiKey. Since the map holds at most one entry,
            // that is the chosen chip; with no chip chosen, classifiKey keeps the model's default.
            if (classifiMap.isNotEmpty()) {
                for ((key, value) in classifiMap) {
                    model.classifiKey = key
                }
            }

            if (mIndex == 0) {
                model.t1 = month_tv.text.toString()
            }


            if (mIndex == 1) {
                val sTime = startTime_tv.text.toString()
                val eTime = endTime_tv.text.toString()

                // The end field still showing its placeholder text means no end day was picked, so
                // submission stops here.
                if (eTime == "结束时间") {
                    ToastUtils.show("请选择结束时间")
                    return@setOnClickListener
                }

                val start = mSimpleDateFormat.parse(sTime)
                val end = mSimpleDateFormat.parse(eTime)

                // truncatedCompareTo returns -1 only when end is earlier than start at minute
                // precision. Equal days give 0 and are accepted, so a one-day range is allowed.
                if (-1 == DateUtils.truncatedCompareTo(end,start,Calendar.MINUTE)) {
                    ToastUtils.show("开始时间不能大于结束时间")
                    return@setOnClickListener
                }

                model.t1 = sTime
                model.t2 = eTime
            }

            // The model is posted before finish, so observers of "fliterModel" receive it as this
            // screen closes.
            LiveEventBus.get<FileterModel>("fliterModel").post(model)
            finish()
        }
    }



    private fun switchPagesCall() {
        if (mIndex == 0) {
            month_tv.visible()
            dayLayout.gone()
        } else {
            month_tv.gone()
            dayLayout.visible()
        }
    }

    private fun initMagicIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = mTitles[index]
                clipPagerTitleView.textSize = UIUtil.dip2px(context, 14.0).toFloat()
                clipPagerTitleView.clipColor = Color.parseColor("#111111")
                clipPagerTitleView.textColor = Color.parseColor("#AAAAAA")
                // Clicking a title moves the indicator first, then swaps the fragment and updates
                // mIndex.
                clipPagerTitleView.setOnClickListener {
                    mFragmentContainerHelper.handlePageSelected(index)
                    switchPages(index)
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // With a 38dp line and a 2dp inset, the bar is 34dp tall with a 17dp radius (a
                // full pill), raised 2dp off the bottom.
                val lineHeight: Float = UIUtil.dip2px(context, 38.0).toFloat()
                val roundHeight: Float = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.lineHeight = lineHeight - 2 * roundHeight
                indicator.roundRadius = (lineHeight - 2 * roundHeight) / 2
                indicator.yOffset = roundHeight
                indicator.xOffset = 6F
                indicator.setColors(Color.parseColor("#FFFFFF"))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator)
    }

    /**
     * Fragments are attached lazily. Every other added fragment is hidden, and the target is shown
     * if already added or else added to fragment_container, so each page keeps its state across
     * switches.
     */
    fun switchPages(index: Int) {
        mIndex = index
        val trx = supportFragmentManager.beginTransaction()
        for (i in 0 until mFragments.size) {
            if (i != index) {
                var fragment = mFragments[i]
                if (fragment.isAdded) {
                    trx.hide(fragment)
                }
            }
        }
        val fragment = mFragments[index]
        if (fragment.isAdded) {
            trx.show(fragment)
        } else {
            trx.add(R.id.fragment_container, fragment)
        }
        // commitAllowingStateLoss lets the switch commit even after state has been saved, instead
        // of throwing.
        trx.commitAllowingStateLoss()
        // Runs after mIndex is set so the month label and day layout visibility follow the new
        // mode.
        switchPagesCall()
    }

    //分类任务选项适配器
    inner class Classificationdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_topup_classification_item, data) {

        /**
         * A chip is drawn highlighted when its label is the key in classifiMap; otherwise it gets
         * the neutral colours.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            val view = holder.getView<CommonShapeButton>(R.id.shapeBtn)
            view.text = item
            if (classifiMap.containsKey(item)) {
                view.setBackgroundColor(Color.parseColor("#E8F0FF"))
                view.setTextColor(Color.parseColor("#226AFF"))
            } else {

                view.setTextColor(Color.parseColor("#333333"))
                view.setBackgroundColor(Color.parseColor("#F5F5F5"))
            }

            view.setOnClickListener {
                // Clearing first makes the choice single-select, and notifyDataSetChanged redraws
                // every chip so the old highlight disappears.
                classifiMap.clear()
                classifiMap[item] = item
                notifyDataSetChanged()
            }
        }
    }


    companion object {
        /**
         * The LiveEventBus key on which time strings are received by this screen.
         */
        const val timeStr = "time"
    }
    override fun getLayout() = R.layout.popu_topup_filter
}
