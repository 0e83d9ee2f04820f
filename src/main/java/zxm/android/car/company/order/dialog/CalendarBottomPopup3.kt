/*
 * Shows a bottom popup where the user picks a date on a calendar and an hour and five-minute step
 * on two wheels, then reports the combined "yyyy-MM-dd HH:mm" string through the TimeCall
 * callback. onCreate wires the calendar so each selection rewrites the date label, and the confirm
 * handler reads that label back, so the label is the only shared date state. After a future time
 * is reported, cheTime compares the start and end texts in the optional search drawer; if end
 * precedes start it reports an empty string and keeps the popup open, otherwise it dismisses.
 */
package zxm.android.car.company.order.dialog

import android.content.Context
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlinx.android.synthetic.main.popup_calendar.view.*
import zxm.android.car.R
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.popu.SearchDrawerPopup2
import zxm.util.CollectionUtil
import zxm.util.LogX
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.OnWheelChangedListener
import zxm.view.wheel.WheelView

class CalendarBottomPopup3(
    var mTimeCall: TimeCall,
    context: Context,
    var oldTime: String? = "",
    var mSearchDrawerPopup: SearchDrawerPopup2? = null
) : BottomPopupView(context) {
    /**
     * Maps each hour label on the wheel back to its bare number, e.g. "7时" to "7".
     */
    val hoursMap = HashMap<String, String>()
    /**
     * Maps minute labels back to numbers; "0分" maps to "00" so that minute field has two digits,
     * while the others, like "5分", map to "5".
     */
    val minutesMap = HashMap<String, String>()
    val df = SimpleDateFormat("yyyy-MM-dd")

    interface TimeCall {
        fun timeCall(time: String)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_calendar
    }

    override fun onCreate() {
        super.onCreate()
        // Round-trips today's date through df so single-digit months and days come out
        // zero-padded, e.g. month 3 and day 5 become "-03-05".
        val d = df.parse("${mCalendarView.curYear}-${mCalendarView.curMonth}-${mCalendarView.curDay}")
        var dString = df.format(d)
        mTextYear.text = dString
        mCalendarView.setOnViewChangeListener { }
        mCalendarView.setOnYearChangeListener { }
        mCalendarView.setOnMonthChangeListener { _, _ -> }
        mCalendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // The same padding for the tapped date; this label text is what the confirm
                // handler later parses.
                dString = df.format(df.parse("${calendar.year}-${calendar.month}-${calendar.day}"))
                mTextYear.text = dString
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {

            }
        })
        // Scrolls the calendar to the day of the previous time; parse errors are swallowed, so an
        // unreadable oldTime just leaves today shown.
        if (!oldTime.isNullOrEmpty()) {
            try {
                val d = df.parse(oldTime)
                val c = java.util.Calendar.getInstance()
                if (d != null) {
                    c.time = d
                    val y = c.get(java.util.Calendar.YEAR)
                    val m = c.get(java.util.Calendar.MONTH)
                    val day = c.get(java.util.Calendar.DAY_OF_MONTH)
                    // java.util.Calendar months start at 0 while the calendar view takes 1 to 12,
                    // hence m + 1.
                    mCalendarView.scrollToCalendar(y, m + 1, day)
                }
            } catch (e: Exception) {

            }

        }
        cancel_tv.setOnClickListener {
            dismiss()
        }
        // Labels 0 to 23 sit at indexes equal to their hour, so defaultHoursMatch ends up equal to
        // nowHour and the wheel opens on the current hour.
        val nowHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)

        val hourList = mutableListOf<String>()
        var defaultHoursMatch = 0

        for (i in 0..23) {
            if (i == nowHour) {
                defaultHoursMatch = i
            }
            val s = "${i}时"
            hourList.add(s)
            hoursMap[s] = "$i"
        }
        hous_wheel.viewAdapter = ArrayWheelAdapter<String>(context, CollectionUtil.list2Array(hourList))
        hous_wheel.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {

            }
        })
        hous_wheel.currentItem = defaultHoursMatch

        //下面内容定时五分钟间隔
        val minutes = mutableListOf<String>()
        // Together with the loop this yields twelve labels, 0分 to 55分, where minute i sits at
        // index i / 5.
        minutes.add("0分")
        minutesMap["0分"] = "00"
        for (i in 5..55) {
            if (i % 5 == 0) {
                val s = "${i}分"
                minutes.add(s)
                minutesMap[s] = "$i"
            }
        }
        val minutesArrayString = CollectionUtil.list2Array(minutes)
        min_wheel.viewAdapter = ArrayWheelAdapter<String>(context, minutesArrayString)
        min_wheel.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
            }
        })
        confirm_tv.setOnClickListener {
            // The date comes from the label text, not from the calendar's selection object.
            val d = mTextYear.text.toString().trim()
            val hh = hourList[hous_wheel.currentItem]
            val realHh = hoursMap[hh]
            val mm = minutesArrayString[min_wheel.currentItem]
            val realMm = minutesMap[mm]
            // With hour item 9 and minute item 1 the parsed text ends in "9:5"; SimpleDateFormat
            // accepts single digits here, and formatting gives "09:05" in red.
            val n = SimpleDateFormat("yyyy-MM-dd HH:mm").parse("${d} ${realHh}:${realMm}")
            val red = SimpleDateFormat("yyyy-MM-dd HH:mm").format(n)
            LogX.e(red)
            // Times before now get a toast and the popup stays open, with no callback.
            if (n.before(Date())) {
                ToastUtils.show("该时间小于当前时间")
                return@setOnClickListener
            }
            // timeCall runs before cheTime, so if the callback writes red into one of the drawer's
            // time views, the comparison sees the new value.
            mTimeCall.timeCall(red)
            cheTime()
        }
    }

    // Checks that the end time shown in the search drawer is not before its start time
    private fun cheTime() {
        // Without a drawer there is nothing to compare, so the popup just closes.
        if (mSearchDrawerPopup == null) {
            dismiss()
            return
        }
        try {
            val mm1: String
            val mm2: String
            // isOwm() equal to 1 picks which pair of view ids holds the start and end times.
            if (CardispatchActivity.isOwm() == 1) {
                val mTimeStart = mSearchDrawerPopup!!.findViewById<TextView>(R.id.startTime_tv)
                val mTimeEnd = mSearchDrawerPopup!!.findViewById<TextView>(R.id.endTime_tv)
                mm1 = mTimeStart.text.toString().trim()
                mm2 = mTimeEnd.text.toString().trim()
            } else {
                val mTimeStart = mSearchDrawerPopup!!.findViewById<TextView>(R.id.order_startTime_tv)
                val mTimeEnd = mSearchDrawerPopup!!.findViewById<TextView>(R.id.order_endTime_tv)
                mm1 = mTimeStart.text.toString().trim()
                mm2 = mTimeEnd.text.toString().trim()
            }
            val dy = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val dyStart = dy.parse(mm1)
            val dyEnd = dy.parse(mm2)
            if (dyEnd.before(dyStart)) {
                ToastUtils.show("结束时间小于开始时间")
                // Reports an empty string and leaves the popup open so the user can pick again.
                mTimeCall.timeCall("")
            } else {
                dismiss()
            }
        } catch (e: java.lang.Exception) {
            // Any failure, such as an empty or unparseable time text, closes the popup without the
            // order check.
            dismiss()
        }
    }

}
