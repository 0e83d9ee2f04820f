/*
 * Presents a bottom sheet where the user picks a day on a calendar, then an hour and a five-minute
 * step on two wheels, and returns the chosen moment as "yyyy-MM-dd HH:mm" text through TimeCall.
 * Everything is wired in onCreate: the calendar keeps the mTextYear label up to date, and the
 * confirm button reads that label plus the two wheels, joins them and reparses them. When isCheck
 * is true, the result is passed on only if it is not before now and falls on a later minute than
 * startTime. Otherwise a toast is shown and the popup stays open.
 */
package zxm.android.car.company.order.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.haibin.calendarview.CalendarView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang3.time.DateUtils
import zxm.android.car.R
import zxm.util.CollectionUtil
import zxm.util.LogX
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.WheelView

//选择日期和时间的底部弹窗
class AddOrderTimePopup(
    var mTimeCall: TimeCall,
    context: Context,
    var currTime: String? = "",
    var isCheck: Boolean = false,//是否校验
    var startTime: String? = ""//开始时间  isCheck=true才使用
) : BottomPopupView(context) {


    /**
     * Receives the formatted result only after every enabled check has passed; the popup dismisses
     * itself right after the call.
     */
    interface TimeCall {
        @Throws(ParseException::class)
        fun timeCall(time: String)
    }

    /**
     * These maps take wheel labels back to numbers, such as "7时" to "7" and "15分" to "15"; confirm
     * looks values up here by the label text.
     */
    val hoursMap = HashMap<String, String>()
    val minutesMap = HashMap<String, String>()
    /**
     * Shared by the initial label and the calendar listener, so both show the day in this format.
     */
    val df = SimpleDateFormat("yyyy-MM-dd")

    // 执行顺序：constructor()->…->onCreate()
    @SuppressLint("WrongConstant")
    override fun onCreate() {
        super.onCreate()
        val defDate = findViewById<com.haibin.calendarview.CalendarView>(R.id.mCalendarView)
        // The calendar gives unpadded parts, such as month 3 and day 5, and the parse then format
        // round trip pads them to 03 and 05.
        var defTime = defDate.curYear.toString() + "-" + defDate.curMonth + "-" + defDate.curDay
        var parse = df.parse(defTime)
        defTime = df.format(parse)
        findViewById<TextView>(R.id.mTextYear).text = defTime

        findViewById<CalendarView>(R.id.mCalendarView).setOnViewChangeListener { isMonthView ->

        }
        findViewById<CalendarView>(R.id.mCalendarView).setOnYearChangeListener { year ->

        }
        findViewById<CalendarView>(R.id.mCalendarView).setOnMonthChangeListener { year, month ->

        }
        findViewById<CalendarView>(R.id.mCalendarView).setOnCalendarSelectListener(object :
            com.haibin.calendarview.CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
            }

            override fun onCalendarSelect(
                calendar: com.haibin.calendarview.Calendar?,
                isClick: Boolean
            ) {
                // Built like defTime and padded the same way, so the label always holds a
                // yyyy-MM-dd day for confirm to read.
                var date =
                    calendar!!.year.toString() + "-" + calendar!!.month.toString() + "-" + calendar.day
                val parse = df.parse(date)
                date = df.format(parse)
                findViewById<TextView>(R.id.mTextYear).text = date
            }


        })
        // currTime is parsed with the date-only pattern; if parsing fails, the exception is
        // swallowed and the calendar stays on today.
        if (!currTime.isNullOrEmpty()) {
            try {
                //滚动到默认日期
                val parse = df.parse(currTime)
                val calendar = Calendar.getInstance()
                if (parse != null) {
                    calendar.time = parse
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DATE)
                    // java.util.Calendar numbers months from zero, while scrollToCalendar is given
                    // month + 1.
                    findViewById<CalendarView>(R.id.mCalendarView).scrollToCalendar(
                        year,
                        month + 1,
                        day
                    )
                }
            } catch (e: Exception) {

            }

        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }


        //时间
        //定时弹出框设置时间
        val c = Calendar.getInstance()
        val currentTime = c.get(Calendar.HOUR_OF_DAY)
        val hour = ArrayList<String>()
        // Ends up equal to the current hour, so the hour wheel opens on the present hour.
        var defHour = 0
        for (i in 0..23) {
            if (i == currentTime) {
                defHour = i
            }
            val str = "${i}时"
            hour.add(str)
            hoursMap.put(str, i.toString())
        }
        val adapter = ArrayWheelAdapter(context, CollectionUtil.list2Array(hour))
        findViewById<WheelView>(R.id.hous_wheel).viewAdapter = adapter
        findViewById<WheelView>(R.id.hous_wheel).addChangingListener { wheel, oldValue, newValue ->
        }
        findViewById<WheelView>(R.id.hous_wheel).currentItem = defHour
        //分钟
        val min = ArrayList<String>()
        //只能选5的倍数时间
        min.add("0分")
        minutesMap.put("0分", "00")
        for (i in 5..55) {
            if (i % 5 == 0) {
                val temp = "${i}分"
                min.add(temp)
                minutesMap.put(temp, i.toString())
            }
        }
        val mData = CollectionUtil.list2Array(min)
        val adapterMin = ArrayWheelAdapter(context, mData)
        findViewById<WheelView>(R.id.min_wheel).viewAdapter = adapterMin
        findViewById<WheelView>(R.id.min_wheel).addChangingListener { wheel, oldValue, newValue ->
        }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            //确定
            try {
                // The day comes from the label and not from the calendar, so it is whatever the
                // label last showed.
                val time = findViewById<TextView>(R.id.mTextYear).text.toString().trim()
                //时间
                val hours = hoursMap.get(hour.get(findViewById<WheelView>(R.id.hous_wheel).currentItem))
                //分钟
                val minutes = minutesMap.get(mData.get(findViewById<WheelView>(R.id.min_wheel).currentItem))
                // With hour "9" and minute "5", this gives "… 9:5"; parsing with HH:mm and
                // formatting again turns it into "09:05".
                val returnResult = "${time} ${hours}:${minutes}"
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val parse = format.parse(returnResult)
                //选择时间格式
                val result = format.format(parse)
                LogX.e(result)

                // The checks run in a set order: startTime must be present, then the choice must
                // not be in the past, then it must come after the start.
                if (isCheck) {
                    //存在校验
                    //选择用车开始时间
                    if (startTime.isNullOrEmpty()) {
                        ToastUtils.show("请选择用车开始时间")
                        return@setOnClickListener
                    }

                    //判断所选时间大于当前时间
                    val currentTime = Date()
                    if (parse.before(currentTime)) {
                        //表示该时间小于当前时间
                        ToastUtils.show("该时间小于当前时间")
                        return@setOnClickListener
                    }
                    //判断结束时间大于开始时间
                    val parse1 = format.parse(startTime)
                    //选择的时间和开始时间进行比较
                    //精确到分钟比较
                    //返回0表示结束时间=开始时间
                    val compare = DateUtils.truncatedCompareTo(parse, parse1, Calendar.MINUTE)
                    // Both times are cut to the minute, so an end that equals the start minute
                    // (result 0) is rejected as well.
                    if (compare <= 0) {
                        ToastUtils.show("不能小于用车开始时间")
                        return@setOnClickListener
                    }
                }
                mTimeCall?.timeCall(result)
                dismiss()
            } catch (e: Exception) {
                // Any parse or callback failure is only printed, and the popup stays open.
                e.printStackTrace()
            }
        }
    }


    // 将要显示的布局
    override fun getImplLayoutId(): Int {
        // This layout has to provide the calendar, the label, the two wheels and the cancel and
        // confirm views looked up in onCreate.
        return R.layout.popup_calendar
    }
}
