/*
 * Hosts a date picker inside the fragment's own layout and posts each picked value as a string on
 * the "time" LiveEventBus channel. The "state" argument set by install picks the mode. State 1
 * shows year and month columns formatted as yyyy-MM, and any other value shows year, month and day
 * formatted as yyyy-MM-dd. The picker is built on lazy load and posts both on a confirmed
 * selection and on every scroll change.
 */
package zxm.android.car.company.topup

import android.os.Bundle
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.jeremyliao.liveeventbus.LiveEventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic
import zxm.android.car.R
import zxm.android.car.base.BaseFragment

class TimeFragment: BaseFragment() {

    private var pvTime: TimePickerView? = null
    var df2 = SimpleDateFormat("yyyy-MM")
    var df1 = SimpleDateFormat("yyyy-MM-dd")
    companion object{
        @JvmStatic
        fun install(state:Int):TimeFragment{
            val f = TimeFragment()
            val args = Bundle()
            args.putInt("state", state)
            f.arguments=args
            return f
        }
    }
    override fun onLazyLoadData() {
        initTimePicker()
    }

    /**
     * Formats the date by mode. For a Date in May 2024, state 1 gives "2024-05" and any other
     * state gives "2024-05-17"-style output. Null arguments also fall to the day format.
     */
    fun callStr(date: Date) {
        var state = arguments?.getInt("state")
        var str = ""
        if (state != null && state == 1) {
            str = df2.format(date)
        } else {
            str = df1.format(date)
        }
        LiveEventBus.get<String>("time").post(str)
    }

    override fun getLayoutId() = R.layout.fragment_time

    private fun initTimePicker() {
        var state = arguments?.getInt("state")
        // The flags stand for year, month, day, hour, minute and second. Only the first three are
        // shown, or only the first two when state is 1.
        var array = booleanArrayOf(true, true, true, false, false, false)
        if (state != null && state == 1) {
            array = booleanArrayOf(true, true, false, false, false, false)
        }


        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Kotlin turns this into Calendar.set(year, month, day), and months count from zero, so
        // the 1 here is February and the 2 below is March.
        startDate[2014, 1] = 23
        val endDate = Calendar.getInstance()
        endDate[2027, 2] = 28
        // setDecorView needs the fragment's view to already exist, because view!! throws if it is
        // null.
        pvTime =
            TimePickerBuilder(context, OnTimeSelectListener { date, v ->
                callStr(date)
            })
                .setLayoutRes(
                    R.layout.pickerview_custom_time2
                ) { }
                .setType(array)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor( 0)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(view!!.findViewById<FrameLayout>(R.id.mFrameLayout))
                .setOutSideColor(0)
                .setTimeSelectChangeListener { date ->
                    callStr(date)
                }
                .setOutSideCancelable(false)
                .build()
        // With back-key cancel and outside-touch cancel both off, the picker stays shown inside
        // the fragment.
        pvTime!!.setKeyBackCancelable(false) //系统返回键监听屏蔽掉
        pvTime!!.show()
        // Reports the picker's current value through the select listener, so callStr posts a first
        // string without any user input.
        pvTime!!.returnData()
    }
}
