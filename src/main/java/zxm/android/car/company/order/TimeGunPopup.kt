/*
 * Shows a centered popup with an embedded wheel time picker and reports the chosen time as a
 * formatted string. Each wheel change and selection goes through callStr, which stores the latest
 * value in date. The confirm button formats date and hands it to the CC callback, then closes the
 * popup. The picker is built in onCreate, so pvTime is null until the popup is created.
 */
package zxm.android.car.company.order

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lxj.xpopup.core.CenterPopupView

import java.util.Calendar
import java.util.Date

import org.apache.commons.lang3.time.DateFormatUtils

import zxm.android.car.R

open class TimeGunPopup(context: Context, cc: CC) : CenterPopupView(context) {
    var date: Date?=null
    var cc:CC
    init {
        this.cc=cc
    }
    override fun onCreate() {
        super.onCreate()
        initTimePicker()
    }

    /**
     * Calendar months are zero-based, so index 1 is February and index 2 is March. The picker's
     * range therefore runs from late February of the start year to late March of the end year.
     */
    private fun initTimePicker() {

        //时间选择器 ，自定义布局
        //系统当前时间
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate[2014, 1] = 23
        val endDate = Calendar.getInstance()
        endDate[2027, 2] = 28

        //注意：自定义布局中，id为 optionspicker 或者 timepicker 的布局以及其子控件必须要有，否则会报空指针.
        pvTime = TimePickerBuilder(getContext(), OnTimeSelectListener { date: Date?, v: View? -> //选中事件回调
            callStr(date)
        })
                .setLayoutRes(R.layout.pickerview_custom_time2,
                        CustomListener { v: View? -> })
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("", "", "", "", "", "")
                .setDividerColor(0)
                .setContentTextSize(20) //设置数据的文字大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate) //起始终止时间
                .setDecorView(findViewById<ViewGroup>(R.id.fragment_container)) //设置容器
                .setOutSideColor(0)
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { date: Date? -> callStr(date) })
                .setOutSideCancelable(false)
                .build()
        // Both back-key and outside-tap cancel are off, so the picker only closes through the
        // cancel and confirm buttons in the custom layout.
        pvTime!!.setKeyBackCancelable(false)
        pvTime!!.show()
        // returnData passes the picker's current value to the select listener, so date is filled
        // before the user scrolls. Without it, confirm would do nothing until a wheel moved.
        pvTime!!.returnData()
        findViewById<TextView>(R.id.cancel_tv)!!.setOnClickListener { view: View? -> dismiss() }
        // If no time has been recorded, the click is ignored and the popup stays open. Otherwise
        // the result is formatted with zero-padded fields down to minutes (seconds are hidden by
        // setType) and passed on before the popup closes.
        findViewById<TextView>(R.id.confirm_tv)!!.setOnClickListener { view: View? ->
            if (date == null) {
                return@setOnClickListener
            }
            cc.cc(DateFormatUtils.format(date, "yyyy-MM-dd HH:mm"))
            dismiss()
        }
    }

    fun callStr(date: Date?) {
        this.date = date
    }

    /**
     * This is the callback through which the caller receives the confirmed time as a "yyyy-MM-dd
     * HH:mm" string.
     */
    interface CC {
        fun cc(string: String)
    }

    private var pvTime: TimePickerView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_time_gun
    }
}
