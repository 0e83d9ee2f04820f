/*
 * Shows a centered popup that hosts a wheel time picker and returns the chosen time as a string
 * through the CC callback. onCreate builds the picker. Its select and scroll listeners both pass
 * dates through callStr into the date field. The confirm button reads that field, formats it
 * according to type and calls cc.cc before dismissing. With type 1 only year and month wheels
 * appear and the result uses yyyy-MM; any other type shows year through minute and uses yyyy-MM-dd
 * HH:mm.
 */
package zxm.android.car.company.order

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lxj.xpopup.core.CenterPopupView

import java.util.Calendar
import java.util.Date

import org.apache.commons.lang3.time.DateFormatUtils

import zxm.android.car.R

@SuppressLint("ViewConstructor")
class TimeGunYearMonthPopup(context: Context, var type: Int, var cc: CC) :
    CenterPopupView(context) {

    /**
     * Holds the latest wheel value and stays null until a listener fires; confirm does nothing
     * while it is null.
     */
    var date: Date? = null

    private var pvTime: TimePickerView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_time_gun
    }

    override fun onCreate() {
        super.onCreate()

        initTimePicker()
    }

    private fun initTimePicker() {
        // the confirm button formats with the type that was active when the picker was built
        val state = type
        // The flags follow the picker's year, month, day, hour, minute and second columns,
        // matching the two format patterns used on confirm.
        val type1 = if (state == 1) {
            booleanArrayOf(true, true, false, false, false, false)
        } else {
            booleanArrayOf(true, true, true, true, true, false)
        }
        val selectedDate = Calendar.getInstance()
        //当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so the middle index is one less than the month the wheel
        // shows; the same applies to endDate.
        startDate[2014, 1] = 23
        //起始时间
        val endDate = Calendar.getInstance()
        endDate[2027, 2] = 28
        //结束时间

        //时间选择器 ，自定义布局
        pvTime = TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                callStr(date)
            }
        })
            .setLayoutRes(
                R.layout.pickerview_custom_time2
            ) { v ->
            }
            .setType(type1)
            .setLabel("", "", "", "", "", "") //单位
            .setDividerColor(0)
            .setContentTextSize(20) //滚轮文字大小
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setDecorView(findViewById(R.id.fragment_container))
            .setOutSideColor(0x00000000)
            .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                override fun onTimeSelectChanged(date: Date?) {
                    callStr(date)
                }
            })
            .setOutSideCancelable(false)
            .build()
        // The picker sits inside this popup's fragment_container, and back and outside-touch
        // cancelling are off, so only the popup's cancel_tv and confirm_tv close it.
        pvTime!!.setKeyBackCancelable(false)
        pvTime!!.show()
        // returnData runs right after show; any date it reports goes through the select listener
        // into callStr.
        pvTime!!.returnData()

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // A null date leaves the popup open and sends nothing to cc.
            if (date == null) return@setOnClickListener
            if (state == 1) {
                cc.cc(DateFormatUtils.format(date, "yyyy-MM"))
            } else {
                cc.cc(DateFormatUtils.format(date, "yyyy-MM-dd HH:mm"))
            }
            dismiss()
        }
    }

    interface CC {
        fun cc(str: String)
    }

    fun callStr(date: Date?) {
        this.date = date
    }
}
