/*
 * Shows a bottom sheet where the user picks a day on a calendar and an hour and minute on two
 * wheels, then reports the result as "yyyy-MM-dd HH:mm" through a TimeCall. The chosen day lives
 * only in the mTextYear label, which the calendar's select listener rewrites. The wheel labels are
 * turned back into numbers through hoursMap and minutesMap. On confirm, a time earlier than now is
 * rejected. Otherwise the callback runs and cheTime decides whether the sheet closes, by checking
 * the search drawer's start and end fields when a drawer was given.
 */
package zxm.android.car.company.order.dialog

import android.content.Context
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.popu.SearchDrawerPopup
import zxm.util.CollectionUtil
import zxm.util.LogX
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.WheelView

class CalendarBottomPopup: BottomPopupView {


    /**
     * Receives the confirmed time string, or an empty string when cheTime finds the drawer's end
     * time before its start time.
     */
    fun interface TimeCall{
        @Throws(ParseException::class)
        fun timeCall(str:String)
    }


    /**
     * Set once in the constructor and called from the confirm handler and from cheTime.
     */
    var mTimeCall:TimeCall
    /**
     * An optional "yyyy-MM-dd" day that the calendar scrolls to on create. When it is null, empty
     * or unparsable, the calendar stays where it opened.
     */
    var oldTime:String? = ""


    /**
     * Maps each hour label such as "7时" to its bare number "7", so the confirm handler can rebuild
     * a parsable time.
     */
    val hoursMap = HashMap<String, String>()
    val minutesMap = HashMap<String, String>()

    /**
     * Shared day format for the label and for oldTime. Parsing and then formatting pads the
     * values, so month 3 and day 5 come out as "03" and "05".
     */
    val df = SimpleDateFormat("yyyy-MM-dd")

    /**
     * When null, cheTime simply dismisses after a confirm; otherwise its time fields are checked
     * before closing.
     */
    var mSearchDrawerPopup:SearchDrawerPopup?=null

    constructor(mTimeCall: TimeCall, context: Context, oldTime:String? = "",mSearchDrawerPopup:SearchDrawerPopup? = null) : super(context) {
        this.mTimeCall = mTimeCall
        this.oldTime = oldTime
        this.mSearchDrawerPopup = mSearchDrawerPopup
    }

    override fun getImplLayoutId():Int{
        return R.layout.popup_calendar
    }

    override fun onCreate() {
        super.onCreate()

        /// 初始化
        val date1 :Date = df.parse("${findViewById<CalendarView>(R.id.mCalendarView).curYear}-" +
                "${findViewById<CalendarView>(R.id.mCalendarView).curMonth}-" +
                "${findViewById<CalendarView>(R.id.mCalendarView).curDay}")
        val showTime = df.format(date1)
        findViewById<TextView>(R.id.mTextYear).text = showTime

        findViewById<CalendarView>(R.id.mCalendarView).setOnViewChangeListener {
            isMonthView ->

        }

        findViewById<CalendarView>(R.id.mCalendarView).setOnYearChangeListener {year->

        }

        findViewById<CalendarView>(R.id.mCalendarView).setOnMonthChangeListener { year, month ->

        }

        findViewById<CalendarView>(R.id.mCalendarView).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener{
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // calendar is force-unwrapped, so a null selection would throw here.
                val date1 :Date = df.parse("${calendar!!.year}-${calendar!!.month}-${calendar!!.day}")
                val showTime = df.format(date1)
                findViewById<TextView>(R.id.mTextYear).text = showTime
            }

        })

        if (!oldTime.isNullOrEmpty()){
            try {
                val date1 :Date? = df.parse(oldTime)
                var instance = java.util.Calendar.getInstance()
                if (date1!=null){
                    instance.time = date1
                    val mYear = instance.get(java.util.Calendar.YEAR)
                    // java.util.Calendar months start at zero, hence the +1 when scrolling the
                    // calendar view.
                    val mMonth = instance.get(java.util.Calendar.MONTH)
                    val mDay = instance.get(java.util.Calendar.DAY_OF_MONTH)
                    findViewById<CalendarView>(R.id.mCalendarView).scrollToCalendar(mYear,mMonth+1,mDay)
                }
            }catch (e:Exception){

            }
        }


        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        /// 获取当前小时
        val cal = java.util.Calendar.getInstance()
        val hour = cal.get(java.util.Calendar.HOUR_OF_DAY)
        /// 小时
        val hourList = ArrayList<String>()
        var curHourPosition = 0
        // Adds one label per hour, 24 in all, and remembers the index of the current hour so the
        // wheel opens on it.
        for (i in 0..23){
            if (i == hour){
                curHourPosition = i
            }
            val s = "${i}时"

            hourList.add(s)

            hoursMap[s] = "$i"
        }
        findViewById<WheelView>(R.id.hous_wheel).viewAdapter = ArrayWheelAdapter(context,CollectionUtil.list2Array(hourList))
        findViewById<WheelView>(R.id.hous_wheel).addChangingListener { wheel, oldValue, newValue ->

        }
        findViewById<WheelView>(R.id.hous_wheel).currentItem = curHourPosition

        /// 分钟
        val minutes = ArrayList<String>()
        // Keeps only 0 and the multiples of 5, giving 12 labels from "0分" to "55分". Only zero maps
        // to a padded "00"; "5分" maps to "5", which the "HH:mm" parser still reads as minute 5.
        for (i in 0..55){
            if (i == 0){
                minutes.add("0分")
                minutesMap["0分"] = "00"

            }else if (i%5==0){
                minutes.add("${i}分")
                minutesMap["${i}分"] = "$i"
            }
        }
        val minuteArray = CollectionUtil.list2Array(minutes)
        findViewById<WheelView>(R.id.min_wheel).viewAdapter = ArrayWheelAdapter(context,minuteArray)
        findViewById<WheelView>(R.id.min_wheel).addChangingListener { wheel, oldValue, newValue ->

        }
        // 确定建
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val dateString = findViewById<TextView>(R.id.mTextYear).text.toString().trim()
            // The wheel's current index is used straight as a list index, so the wheel and the
            // list must stay in the same order.
            val hourString = hourList[findViewById<WheelView>(R.id.hous_wheel).currentItem]
            val hourS = hoursMap[hourString]
            val minString = minuteArray[findViewById<WheelView>(R.id.min_wheel).currentItem]
            val minS = minutesMap[minString]

            /// 转为时间
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date1 :Date = simpleDateFormat.parse("$dateString $hourS:$minS")

            val strTime = simpleDateFormat.format(date1)

            LogX.e(strTime)

            // A past time shows a toast and returns early, so no callback runs and the sheet stays
            // open.
            if (date1.before(Date())){
                ToastUtils.show("该时间小于当前时间")
                return@setOnClickListener
            }

            /// 回调

            mTimeCall.timeCall(strTime)

            cheTime()

        }
    }


    /**
     * Picks the drawer's start and end fields by CardispatchActivity.isOwm(). If the end is before
     * the start, it shows a toast, sends an empty string to the callback and leaves the sheet
     * open. An ordered pair, or any failure such as an empty field that cannot be parsed,
     * dismisses the sheet.
     */
    private fun cheTime(){
        if (mSearchDrawerPopup == null){
            dismiss()
            return
        }
        try {
            var startTime:String? = ""
            var endTime :String? = ""
            if (CardispatchActivity.isOwm()==1){
                startTime = (mSearchDrawerPopup!!.findViewById<TextView>(R.id.theOrderCreateTimeStart).text.toString().trim())
                endTime = (mSearchDrawerPopup!!.findViewById<TextView>(R.id.endTime_tv).text.toString().trim())

            }else{
                startTime = (mSearchDrawerPopup!!.findViewById<TextView>(R.id.order_startTime_tv).text.toString().trim())
                endTime = (mSearchDrawerPopup!!.findViewById<TextView>(R.id.order_endTime_tv).text.toString().trim())

            }

            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val parse1 = simpleDateFormat.parse(startTime)
            val parse2 = simpleDateFormat.parse(endTime)
            if (parse2.before(parse1)){
                ToastUtils.show("结束时间小于开始时间")
                mTimeCall.timeCall("")
            }else{
                dismiss()
            }
        }catch (e: Exception){
            dismiss()
        }

    }
}
