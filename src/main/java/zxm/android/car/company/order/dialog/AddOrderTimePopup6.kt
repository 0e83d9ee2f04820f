/*
 * Shows a bottom popup where the user picks a day on a calendar and an hour and minute on two
 * wheels, then hands back one "yyyy-MM-dd HH:mm" string. The selected day lives only as the text
 * of mTextYear, which calendar selection writes and the confirm button reads back. Each wheel's
 * label is turned back into a number through hoursMap or minutesMap. When isCheck is set, a day
 * before startTime's day is rejected with a toast. Otherwise the result goes to TimeCall and the
 * popup closes.
 */
package zxm.android.car.company.order.dialog

import android.content.Context
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.popup_calendar.view.*
import org.apache.commons.lang3.time.DateUtils
import zxm.android.car.R
import zxm.util.CollectionUtil
import zxm.util.LogX
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.OnWheelChangedListener
import zxm.view.wheel.WheelView

class AddOrderTimePopup6(
    var mTimeCall: TimeCall,
    context: Context,
    var currTime: String? = "",
    var isCheck: Boolean = false,
    var startTime: String? = ""
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_calendar
    }

    /**
     * Maps each hour label such as "7时" to its unpadded number, "7".
     */
    val hoursMap = HashMap<String, String>()
    /**
     * Maps each minute label to its number: "0分" gives "00", but "5分" gives "5".
     */
    val minutesMap = HashMap<String, String>()
    /**
     * Lenient parsing accepts unpadded fields, so parse then format pads them: month 3, day 5
     * becomes "…-03-05".
     */
    val df = SimpleDateFormat("yyyy-MM-dd")
    override fun onCreate() {
        super.onCreate()

        val nowTime =
            "" + mCalendarView.curYear + "-" + mCalendarView.curMonth + "-" + mCalendarView.curDay
        val date = df.parse(nowTime)
        mTextYear.text = df.format(date)

        mCalendarView.setOnViewChangeListener { isMonthView ->
        }
        mCalendarView.setOnYearChangeListener { year ->
        }
        mCalendarView.setOnMonthChangeListener { year, month ->
        }
        mCalendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // Overwrites mTextYear, the only place the confirm button gets the chosen day from.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                val date = df.parse("" + calendar!!.year + "-" + calendar.month + "-" + calendar.day)
                mTextYear.text = df.format(date)
            }

        })
        //如果本次设置不为空哦
        if (!currTime.isNullOrEmpty()) {
            // currTime must be in "yyyy-MM-dd" form. If it fails to parse, the exception is
            // swallowed and the calendar stays where it was.
            try {
                val date = df.parse(currTime)
                val cal = java.util.Calendar.getInstance()
                if (date != null) {
                    cal.time = date
                    val year = cal[java.util.Calendar.YEAR]
                    // java.util.Calendar.MONTH is zero-based, so adding 1 gives the month number
                    // used in the date strings.
                    val month = cal[java.util.Calendar.MONTH] + 1
                    val day = cal[java.util.Calendar.DAY_OF_MONTH]
                    mCalendarView.scrollToCalendar(year, month, day)
                }
            } catch (e: Exception) {

            }

        }

        cancel_tv.setOnClickListener {
            dismiss()
        }

        val nowHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)

        // indexHour keeps its value until hour equals the current hour, so it ends as the current
        // hour's index (0–23).
        var hour = 0
        var indexHour = 0
        val houseList = java.util.ArrayList<String>()
        while (hour <= 23) {
            indexHour = if (hour == nowHour) hour else indexHour
            val cuHour = "${hour}时"
            houseList.add(cuHour)
            hoursMap[cuHour] = "$hour"
            hour++
        }
        hous_wheel.setViewAdapter(
            ArrayWheelAdapter<String>(
                context,
                CollectionUtil.list2Array(houseList)
            )
        )
        hous_wheel.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {

            }
        })
        // Preselects the current hour. The minute wheel gets no preset item.
        hous_wheel.currentItem = indexHour


        //第一个定死，从第二个开始每间隔5分钟往上加
        val minList = java.util.ArrayList<String>()
        minList.add("0分")
        minutesMap["0分"] = "00"
        // Counts up by one but keeps only multiples of 5, giving 5…55. With "0分" that is 12 items.
        var mins = 5
        while (mins <= 55) {
            if (mins % 5 == 0) {
                val cuMin1 = "${mins}分"
                minList.add(cuMin1)
                minutesMap[cuMin1] = "$mins"
            }
            mins++
        }
        val minutesArr = CollectionUtil.list2Array(minList)
        min_wheel.setViewAdapter(
            ArrayWheelAdapter<String>(
                context, minutesArr
            )
        )
        min_wheel.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {

            }
        })

        confirm_tv.setOnClickListener {
            try {
                val dateString = mTextYear.text.toString()
                var dayStr = dateString.trim()
                val hourStrValue = houseList[hous_wheel.currentItem]
                val hoursKey = hoursMap[hourStrValue]
                val minuteStrValue = minutesArr[min_wheel.currentItem]
                val minutesKey = minutesMap[minuteStrValue]
                val sbf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // Hour item "7时" and minute item "5分" give "7:5", which parses leniently and
                // formats as "07:05".
                val buildDate = sbf.parse("$dayStr $hoursKey:$minutesKey")
                val buildDateStr = sbf.format(buildDate)
                LogX.e(buildDateStr)
                if (isCheck) {
                    //大于等于工作时间
                    val pareDate = sbf.parse("$startTime 00:00")
                    // Compares at day precision, so any hour on startTime's own day passes and
                    // only earlier days are refused.
                    if (DateUtils.truncatedCompareTo(
                            buildDate,
                            pareDate,
                            java.util.Calendar.DATE
                        ) < 0
                    ) {
                        ToastUtils.show("不能小于工作日时间")
                        // Leaves the popup open so the user can choose again.
                        return@setOnClickListener
                    }
                }
                // Reached only when parsing and the check succeed. Any exception is printed and
                // the popup stays open without a callback.
                mTimeCall.timeCall(buildDateStr)

                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives the formatted "yyyy-MM-dd HH:mm" string once per successful confirm.
     */
    interface TimeCall {
        fun timeCall(time: String)
    }
}
