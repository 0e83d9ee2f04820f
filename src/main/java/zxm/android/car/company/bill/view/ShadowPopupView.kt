/*
 * Shows a partial-shadow filter popup whose content depends on fromType. For fromType 1 it offers
 * two settlement tabs and a day range. For fromType 2 it offers expense category chips with an all
 * chip, plus either a day range or a single month, chosen by a toggle. Clicks on tabs, chips and
 * date fields update settleType, type and each view's selected state. A wheel picker embedded in
 * the popup, rebuilt by initTimePicker or initTimePicker2, writes formatted dates into the start,
 * end or month field. Confirm checks these fields, packs them into a map for mCall and dismisses;
 * reset restores the initial state and calls mCall with null.
 */
package zxm.android.car.company.bill.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import zxm.android.car.R
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.LogX

/**
 * Description: 自定义显示在底部的半屏弹窗
 */
class ShadowPopupView(context: Context, var mCall: Call, var fromType: Int = -1) : PartShadowPopupView(context) {

    /**
     * Day pattern used both to write picker dates into the start and end fields and to parse them
     * back on confirm, so the two directions always agree.
     */
    @SuppressLint("SimpleDateFormat")
    val format = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Month pattern written into month_tv by the month picker; confirm passes that text on
     * unparsed.
     */
    @SuppressLint("SimpleDateFormat")
    val format2 = SimpleDateFormat("yyyy-MM")
    /**
     * At most one of the two pickers is on screen, because each init method dismisses both before
     * building its own.
     */
    private var pvTime: TimePickerView? = null
    private var pvTime2: TimePickerView? = null


    /**
     * 0 means no settlement tab is chosen, 1 means tab1 and 2 means tab2; confirm puts it in the
     * map only when it is above 0.
     */
    var settleType: Int = 0
    var text: TextView? = null

    /**
     * Chooses which field the day picker's listeners write to: 1 writes start_time_tv, any other
     * value writes end_time_tv.
     */
    var type: Int = 1

    override fun getImplLayoutId(): Int {
        return R.layout.custom_part_shadow_popup
    }

    override fun onCreate() {
        super.onCreate()

        // The two tabs act as a radio pair: selecting one clears the other. No click leads back to
        // 0; only reset does that.
        findViewById<TextView>(R.id.tab1).setOnClickListener {
            findViewById<TextView>(R.id.tab1).isSelected = true
            findViewById<TextView>(R.id.tab2).isSelected = false
            settleType = 1
        }

        findViewById<TextView>(R.id.tab2).setOnClickListener {
            findViewById<TextView>(R.id.tab2).isSelected = true
            findViewById<TextView>(R.id.tab1).isSelected = false
            settleType = 2
        }

        findViewById<TextView>(R.id.start_time_tv).setOnClickListener {
            it.setBackgroundResource(R.mipmap.ic_select_c)
            findViewById<TextView>(R.id.end_time_tv).setBackgroundResource(R.drawable.shape_un_role_select)
            type = 1
        }
        // Switching to the end field first copies the start text into it, so the end field starts
        // out equal to the start and cannot be left empty when the start is set.
        findViewById<TextView>(R.id.end_time_tv).setOnClickListener {
            type = 2
            it.setBackgroundResource(R.mipmap.ic_select_c)
            findViewById<TextView>(R.id.start_time_tv).setBackgroundResource(R.drawable.shape_un_role_select)


            findViewById<TextView>(R.id.end_time_tv).text = findViewById<TextView>(R.id.start_time_tv).text.toString()
        }


        // Reset clears the dates and tabs, highlights the start field and sets type to 1. It then
        // rebuilds the layout for the current fromType.
        findViewById<TextView>(R.id.reset_tv).setOnClickListener {
            findViewById<TextView>(R.id.tab1).isSelected = false
            findViewById<TextView>(R.id.tab2).isSelected = false

            findViewById<TextView>(R.id.start_time_tv).text = ""
            findViewById<TextView>(R.id.end_time_tv).text = ""
            settleType = 0
            findViewById<TextView>(R.id.start_time_tv).setBackgroundResource(R.mipmap.ic_select_c)
            findViewById<TextView>(R.id.end_time_tv).setBackgroundResource(R.drawable.shape_un_role_select)
            type = 1

            if (fromType == 1) {
                findViewById<LinearLayout>(R.id.yingshou_ll).visible()
                findViewById<QMUIFloatLayout>(R.id.configurationLayout).gone()

                findViewById<TextView>(R.id.time_zh_tv).gone()
                findViewById<TextView>(R.id.month_tv).gone()
                findViewById<LinearLayout>(R.id.dayLayout).visible()
                // type is already back to 1 here, so any date the new picker reports lands in the
                // start field rather than the end field.
                initTimePicker()

                findViewById<TextView>(R.id.time_zh_tv).tag = "1"
                findViewById<TextView>(R.id.time_zh_tv).text = "按天选择"



                findViewById<TextView>(R.id.tab1).isSelected = false;
                findViewById<TextView>(R.id.tab2).isSelected = false;
                settleType = 0;


            }


            if (fromType == 2) {
                findViewById<TextView>(R.id.month_tv).visible()
                findViewById<LinearLayout>(R.id.dayLayout).gone()
                // Reset always returns fromType 2 to month mode, whatever mode was active before.
                initTimePicker2()
                findViewById<TextView>(R.id.time_zh_tv).tag = "0"
                findViewById<TextView>(R.id.time_zh_tv).text = "按月选择"

                findViewById<LinearLayout>(R.id.yingshou_ll).gone()
                findViewById<QMUIFloatLayout>(R.id.configurationLayout).visible()


                // Every chip, including the all chip, is cleared.
                for (i in 0 until findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount) {
                    val layout = findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
                    val view2 = layout.findViewById<TextView>(R.id.tv_attr_tag)
                    view2.isSelected = false
                }


            }

            // A null map tells the caller that the filter was cleared and not confirmed.
            mCall.call(null)
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {


            val map = hashMapOf<String, Any>()

            // The keys in the map differ by mode. fromType 1 gives fromType, tag, start_time, an
            // optional settleType and an optional end_time. fromType 2 always gives fromType,
            // itemIds, start_time, end_time, month and tag.
            map["fromType"] = fromType

            if (fromType == 1) {

                if (settleType > 0) {
                    map["settleType"] = settleType
                }
                // The tag was set to "1" when fromType 1 was set up, so this cast finds a String.
                val tag = findViewById<TextView>(R.id.time_zh_tv).tag as String
                map["tag"] = tag
                val s1 = findViewById<TextView>(R.id.start_time_tv).text.toString().trim()
                val s3 = findViewById<TextView>(R.id.end_time_tv).text.toString().trim()

                // start_time is always sent, even when empty. end_time is added, and the order of
                // the dates checked, only when both fields are filled; if only the end is filled
                // it is dropped.
                map["start_time"] = s1

                if (s1.isNotEmpty() && s3.isNotEmpty()) {

                    map["start_time"] = s1
                    map["end_time"] = s3

                    val date = format.parse(s1)
                    val date1 = format.parse(s3)
                    if (date1.before(date)) {
                        ToastUtils.show("结束时间不能小于开始时间")
                        return@setOnClickListener
                    }
                }

                mCall.call(map);
                dismiss()
            }

            if (fromType == 2) {

                val list = arrayListOf<String>()

                // The loop stops one short of childCount, which skips the all chip added last.
                // itemIds therefore holds only the labels of the real categories, spaces included.
                for (i in 0 until (findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount - 1)) {
                    val layout = findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
                    val view2 = layout.findViewById<TextView>(R.id.tv_attr_tag)
                    if (view2.isSelected) {
                        list.add(view2.tag.toString())
                    }
                }

                map["itemIds"] = list


                // These keys are preset to empty strings so the caller sees every key whatever
                // mode is used; only the active mode fills its own keys.
                map["start_time"] = ""
                map["end_time"] = ""
                map["month"] = ""

                val s = findViewById<TextView>(R.id.time_zh_tv).tag.toString()


                map["tag"] = s


                // Tag "1" is day-range mode and "0" is month mode; the time_zh_tv click handler
                // and the setup code keep the tag in step with which views are visible.
                if (s == "1") {


                    val s1 = findViewById<TextView>(R.id.start_time_tv).text.toString().trim()
                    val s3 = findViewById<TextView>(R.id.end_time_tv).text.toString().trim()


                    if (s1.isNotEmpty() && s3.isNotEmpty()) {
                        // The span check below compares only Date.year and the 0-based Date.month
                        // and ignores days. So 2023-11-15 to 2024-03-01 gives 12+2-10=4 and is
                        // rejected, while 01-31 to 04-01 gives 3 and passes.
                        val date = format.parse(s1)
                        val date1 = format.parse(s3)

                        if (date1.before(date)) {
                            ToastUtils.show("结束时间不能小于开始时间")
                            return@setOnClickListener
                        }

                        // month span, counting across year boundaries
                        if ((date1.year - date.year) * 12 + date1.month - date.month > 3) {
                            ToastUtils.show("跨度不大于3个月")
                            return@setOnClickListener
                        }

                        map["start_time"] = s1

                        map["end_time"] = s3

                        mCall.call(map)
                        dismiss()
                    } else {
                        // When either day field is empty, only a toast is shown. The popup stays
                        // open and mCall is not called.
                        ToastUtils.show("请输入结束时间")
                    }
                } else {
                    // Month mode sends whatever month_tv shows, which can be empty; there is no
                    // check here.
                    val s1 = findViewById<TextView>(R.id.month_tv).text.toString().trim()
                    map["month"] = s1
                    mCall.call(map)
                    dismiss()
                }


            }


            // Reached whenever no validation check returned early, including after dismiss and
            // after the empty-field toast.
            LogX.e(map.toString())
        }
        findViewById<TextView>(R.id.time_zh_tv).setOnClickListener {
            val tag = findViewById<TextView>(R.id.time_zh_tv).tag as String
            // This toggles between the modes. The tag, the label and which of month_tv or
            // dayLayout is visible change together, and the matching picker is rebuilt.
            if (tag == "1") {

                findViewById<TextView>(R.id.month_tv).visible()
                findViewById<LinearLayout>(R.id.dayLayout).gone()
                // Each mode switch builds a new picker; the earlier one is dismissed before the
                // new one is shown.
                initTimePicker2()
                findViewById<TextView>(R.id.time_zh_tv).tag = "0"
                findViewById<TextView>(R.id.time_zh_tv).text = "按月选择"
            } else {

                findViewById<TextView>(R.id.month_tv).gone()
                findViewById<LinearLayout>(R.id.dayLayout).visible()
                initTimePicker()

                findViewById<TextView>(R.id.time_zh_tv).tag = "1"
                findViewById<TextView>(R.id.time_zh_tv).text = "按天选择"
            }
        }


        // fromType 1 hides the mode toggle, so it can only ever use day ranges.
        if (fromType == 1) {

            findViewById<LinearLayout>(R.id.yingshou_ll).visible()
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).gone()


            findViewById<TextView>(R.id.time_zh_tv).gone()
            findViewById<TextView>(R.id.month_tv).gone()
            findViewById<LinearLayout>(R.id.dayLayout).visible()
            initTimePicker()

            findViewById<TextView>(R.id.time_zh_tv).tag = "1"
            findViewById<TextView>(R.id.time_zh_tv).text = "按天选择"


        }


        if (fromType == 2) {
            findViewById<TextView>(R.id.month_tv).visible()
            findViewById<LinearLayout>(R.id.dayLayout).gone()
            initTimePicker2()
            findViewById<TextView>(R.id.time_zh_tv).tag = "0"
            findViewById<TextView>(R.id.time_zh_tv).text = "按月选择"

            findViewById<LinearLayout>(R.id.yingshou_ll).gone()
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).visible()



            // The order matters: the all chip is last, so it sits at index years.size - 1 (8), and
            // the chip handlers and the confirm loop rely on that.
            val years = ArrayList<String>()

            years.add("调度支出")
            years.add("其他支出")
            years.add(" 工  资 ")
            years.add(" 保  险 ")
            years.add(" 保  养 ")
            years.add(" 折  旧 ")
            years.add(" 维  修 ")
            years.add(" 外  租 ")
            years.add(" 全  部 ")

            // Old chips are cleared first so that the child indexes match the list order exactly.
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).removeAllViews()

            for (string in years) {
                val view = LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
                val view2 = view.findViewById<TextView>(R.id.tv_attr_tag)
                view2.text = string
                // The tag is the label itself, padding spaces included, and confirm sends it as
                // the item id.
                view2.tag = string

                if (" 全  部 " == string) {

                    view2.setOnClickListener {


                        // The all chip reads its own state and then sets every chip, itself
                        // included, to the opposite. So one tap selects all chips and the next tap
                        // clears all of them.
                        val child = findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(years.size - 1)
                        val allChip = child.findViewById<TextView>(R.id.tv_attr_tag)


                        val isSelected = allChip.isSelected

                        for (i in 0 until findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount) {
                            val layout = findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
                            val s = layout.findViewById<TextView>(R.id.tv_attr_tag)
                            s.isSelected = !isSelected
                        }
                    }
                } else {
                    view2.setOnClickListener {
                        val tag = view2.tag as String

                        val isSelected = view2.isSelected
                        view2.isSelected = !isSelected


                        var index = 0;
                        // This counts the selected chips, skipping the all chip. The all chip is
                        // marked only when all 8 real chips are selected, so clearing any one of
                        // them also clears it.
                        for (i in 0 until (findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount - 1)) {
                            val layout = findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
                            val view2 = layout.findViewById<TextView>(R.id.tv_attr_tag)
                            if (view2.isSelected) {
                                index++
                            }
                        }

                        val child = findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(years.size - 1)
                        val allChip = child.findViewById<TextView>(R.id.tv_attr_tag)
                        allChip.isSelected = index == (years.size - 1)

                    }
                }


                findViewById<QMUIFloatLayout>(R.id.configurationLayout).addView(view)
            }
        }


    }


    /**
     * Builds a year-month-day wheel inside mFrameLayout with a transparent outside and no cancel
     * by an outside tap or by Back. Both the select listener and the scroll listener format the
     * date into the field chosen by type when the event fires.
     */
    private fun initTimePicker() {
        pvTime?.dismissImmediately()
        pvTime2?.dismissImmediately()

        pvTime = TimePickerBuilder(context, OnTimeSelectListener { date: Date?, v: View? ->

            if (type == 1) {

                findViewById<TextView>(R.id.start_time_tv).text = getTime(date)


            } else {


                findViewById<TextView>(R.id.end_time_tv).text = getTime(date)


            }


        })
                .setLayoutRes(R.layout.pickerview_custom_time) { //自定义布局
                }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDecorView(findViewById<FrameLayout>(R.id.mFrameLayout))
                .setOutSideColor(0)
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { date: Date? ->

                    if (type == 1) {

                        findViewById<TextView>(R.id.start_time_tv).text = getTime(date)

                    } else {

                        findViewById<TextView>(R.id.end_time_tv).text = getTime(date)


                    }

                })
                .setOutSideCancelable(false)
                .build()

        pvTime!!.setKeyBackCancelable(false) //系统返回键监听屏蔽掉
        // The picker is shown without animation, anchored to taskV. returnData then reports the
        // wheel's current date through the select listener, so the target field is filled straight
        // away.
        pvTime!!.show(findViewById<View>(R.id.taskV), false)
        pvTime!!.returnData()
    }


    /**
     * Same setup as initTimePicker, but with only the year and month wheels, and it always writes
     * to month_tv using the yyyy-MM pattern.
     */
    private fun initTimePicker2() {
        pvTime?.dismissImmediately()
        pvTime2?.dismissImmediately()

        pvTime2 = TimePickerBuilder(context, OnTimeSelectListener { date: Date?, v: View? ->
            findViewById<TextView>(R.id.month_tv).text = getTime2(date)
        })
                .setLayoutRes(R.layout.pickerview_custom_time) { //自定义布局
                }
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDecorView(findViewById<FrameLayout>(R.id.mFrameLayout))
                .setOutSideColor(0)
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { date: Date? ->
                    findViewById<TextView>(R.id.month_tv).text = getTime2(date)
                })
                .setOutSideCancelable(false)
                .build()

        pvTime2!!.setKeyBackCancelable(false) //系统返回键监听屏蔽掉
        pvTime2!!.show(findViewById<View>(R.id.taskV), false)
        pvTime2!!.returnData()
    }

    /**
     * Formats with the yyyy-MM-dd pattern, the same one confirm uses to parse the fields back.
     */
    private fun getTime(date: Date?): String { //可根据需要自行截取数据显示
        return format.format(date)
    }

    private fun getTime2(date: Date?): String { //可根据需要自行截取数据显示
        return format2.format(date)
    }


    protected override fun onShow() {
        super.onShow()
        Log.e("tag", "CustomPartShadowPopupView onShow")
    }

    protected override fun onDismiss() {
        super.onDismiss()
        Log.e("tag", "CustomPartShadowPopupView onDismiss")
    }

    /**
     * A non-null map carries the confirmed filter; null means reset.
     */
    fun interface Call {
        fun call(map: Map<String, Any>?)
    }


}
