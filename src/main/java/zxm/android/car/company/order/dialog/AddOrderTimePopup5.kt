/*
 * A bottom popup for choosing a date on a calendar and an hour and minute on two wheels; it passes
 * the combined "yyyy-MM-dd HH:mm" text to mTimeCall. onCreate does all the wiring. Calendar
 * selections write the normalised date into mTextYear. The wheels are filled from generated
 * labels. The confirm handler reads the text and wheel positions back and turns labels into
 * numbers through hoursMap and minutesMap. When isCheck is true, confirm also needs startTime and
 * refuses any time that is not at least one minute after it.
 */
package zxm.android.car.company.order.dialog

import android.content.Context
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.text.SimpleDateFormat
import org.apache.commons.lang3.time.DateUtils
import zxm.android.car.R
import zxm.util.CollectionUtil
import zxm.util.LogX
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.WheelView

class AddOrderTimePopup5(
    var mTimeCall: TimeCall, context: Context,
    var currTime: String? = "", var isCheck: Boolean = false,
    var startTime: String? = ""
) : BottomPopupView(context) {

    /**
     * Maps each hour-wheel label to its bare number. It is filled in onCreate and read only by the
     * confirm handler.
     */
    val hoursMap = HashMap<String, String>()
    /**
     * Maps each minute-wheel label to its number. Only zero maps to "00"; the others stay
     * unpadded, for example "5", and are padded later by reformatting.
     */
    val minutesMap = HashMap<String, String>()
    /**
     * Parsing and then formatting through this pattern adds a leading zero to a single-digit month
     * or day, so mTextYear always holds zero-padded text.
     */
    val df = SimpleDateFormat("yyyy-MM-dd")

    override fun getImplLayoutId() = R.layout.popup_calendar

    interface TimeCall {
        fun timeCall(time: String)
    }


    override fun onCreate() {
        super.onCreate()


        val year = findViewById<CalendarView>(R.id.mCalendarView).curYear.toString()
        val month = findViewById<CalendarView>(R.id.mCalendarView).curMonth.toString()
        val day = findViewById<CalendarView>(R.id.mCalendarView).curDay
        // Normalises the calendar's current day so the header shows a date before the user selects
        // one.
        var date = df.parse("${year}-${month}-${day}")
        val year1 = df.format(date)
        findViewById<TextView>(R.id.mTextYear).text = year1
        findViewById<CalendarView>(R.id.mCalendarView).setOnViewChangeListener { isMonthView ->

        }
        findViewById<CalendarView>(R.id.mCalendarView).setOnYearChangeListener {
        }
        findViewById<CalendarView>(R.id.mCalendarView).setOnMonthChangeListener { year, month ->

        }
        findViewById<CalendarView>(R.id.mCalendarView).setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // The calendar's month is used here without adjustment, because CalendarView
                // months are 1-based, as the +1 in the scroll call below also shows.
                var date1 = df.parse("${calendar!!.year}-${calendar.month}-${calendar.day}")
                val year2 = df.format(date1)
                findViewById<TextView>(R.id.mTextYear).text = year2
            }

        })
        // If currTime parses with the date-only pattern, the calendar scrolls to that day. If
        // parsing fails, the error is ignored and the calendar stays on its current day.
        if (!currTime.isNullOrEmpty()) {
            try {
                val date2 = df.parse(currTime)
                val calendar = java.util.Calendar.getInstance();
                if (date2 != null) {
                    calendar.time = date2;
                    val year3 = calendar.get(java.util.Calendar.YEAR)
                    val month1 = calendar.get(java.util.Calendar.MONTH)
                    val day1 = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                    // java.util.Calendar months are 0-based, so 1 is added to match CalendarView.
                    findViewById<CalendarView>(R.id.mCalendarView).scrollToCalendar(
                        year3, month1 + 1, day1
                    )
                }
            } catch (e: Exception) {

            }
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        // The hour wheel opens at the current hour. Because the loop covers 0..23, select always
        // ends up equal to nowHour.
        var nowHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        var select = 0
        val hours = ArrayList<String>()
        for (i in 0..23) {
            if (i == nowHour) {
                select = i
            }
            val i1 = "${i}时"
            hours.add(i1)
            hoursMap.put(i1, i.toString())
        }
        findViewById<WheelView>(R.id.hous_wheel).let {
            it.viewAdapter = ArrayWheelAdapter<String>(context, CollectionUtil.list2Array(hours))
        }
        findViewById<WheelView>(R.id.hous_wheel)
            .addChangingListener { wheel, oldValue, newValue ->
            }
        findViewById<WheelView>(R.id.hous_wheel).currentItem = select


        // The minute wheel holds 12 entries, 0, 5, ..., 55. No preselection is set for it here.
        val minutes = ArrayList<String>()
        minutes.add("0分")
        minutesMap.put("0分", "00")
        for (i in 5..59) {
            if (i % 5 == 0) {
                val i1 = "${i}分"
                minutes.add(i1)
                minutesMap.put(i1, i.toString())
            }
        }
        val minutes1 = CollectionUtil.list2Array(minutes)
        findViewById<WheelView>(R.id.min_wheel).let {
            it.viewAdapter = ArrayWheelAdapter<String>(context, minutes1)
        }
        findViewById<WheelView>(R.id.min_wheel)
            .addChangingListener { wheel, oldValue, newValue ->
            }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            try {
                val s1 = findViewById<TextView>(R.id.mTextYear).text.toString().trim()
                val i = findViewById<WheelView>(R.id.hous_wheel).currentItem
                // The wheel index is valid for hours because the adapter was built from this same
                // list, in the same order.
                val s2 = hoursMap.get(hours[i])
                val i2 = findViewById<WheelView>(R.id.min_wheel).currentItem
                val s3 = minutesMap.get(minutes1[i2])
                val df1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // For example, hour "9" and minute "5" parse with the HH:mm pattern, and
                // reformatting produces "09:05".
                val parse = df1.parse("$s1 $s2:$s3")
                val format = df1.format(parse)
                LogX.e(format)
                if (isCheck) {
                    if (startTime.isNullOrEmpty()) {
                        ToastUtils.show("请选择用车开始时间")
                        return@setOnClickListener
                    }
                    // startTime must parse with the same "yyyy-MM-dd HH:mm" pattern. If it does
                    // not, the exception lands in the catch below and the popup stays open. A
                    // result of zero or less, meaning the same minute or earlier, is rejected.
                    if (DateUtils.truncatedCompareTo(
                            parse,
                            df1.parse(startTime),
                            java.util.Calendar.MINUTE
                        ) <= 0
                    ) {
                        ToastUtils.show("不能小于用车开始时间")
                        return@setOnClickListener
                    }
                }
                // The callback runs before dismiss, and only once every check has passed.
                mTimeCall.timeCall(format)
                dismiss()
            } catch (e: Exception) {
                // Any parse failure is only printed. No callback runs and the popup remains
                // visible.
                e.printStackTrace()

            }

        }
    }

}
