/*
 * Shows a bottom popup where the user picks a day on a calendar view and an hour and a five-minute
 * slot on two wheels. It reports the choice as a "yyyy-MM-dd HH:mm" string through TimeCall.
 * onCreate sets mTextYear to the calendar's current day, or to oldTime when it parses, and keeps
 * it in step with each calendar selection. The confirm handler joins that text with the wheel
 * labels, turned into digits through hoursMap and minutesMap, and refuses times already past. It
 * then hands the result to the callback and lets cheTime check the host activity's start and end
 * fields before closing.
 */
package zxm.android.car.company.order.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlinx.android.synthetic.main.popup_calendar.view.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.util.CollectionUtil
import zxm.util.LogX
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.OnWheelChangedListener
import zxm.view.wheel.WheelView

class CalendarBottomPopup4(
    var mTimeCall: TimeCall,
    context: Context,
    var oldTime: String? = "",
    var Act: SyBaseActivity? = null
) : BottomPopupView(context) {
    /**
     * Maps hour-wheel labels such as "9时" back to digit strings such as "9". It is filled in
     * onCreate and read when confirming.
     */
    val hoursMap : HashMap<String,String>  = HashMap<String,String>()
    /**
     * Maps minute-wheel labels back to digits: "0分" gives "00" and "5分" gives "5".
     */
    val minutesMap = HashMap<String,String>()
    /**
     * Parsing and then formatting with this pattern zero-pads the parts, so month 3 and day 7 come
     * out as 03 and 07.
     */
    val df = SimpleDateFormat("yyyy-MM-dd")

    interface TimeCall{
        fun timeCall(time:String)
    }
    override fun getImplLayoutId(): Int {
        return R.layout.popup_calendar
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onCreate() {
        super.onCreate()
        // The calendar's parts are unpadded, so the string goes through df.parse and df.format
        // before display.
        var strDate = "${mCalendarView.curYear}-${mCalendarView.curMonth}-${mCalendarView.curDay}"
        var date = df.parse(strDate)
        strDate = df.format(date)
        mTextYear.text = strDate
        mCalendarView.setOnViewChangeListener { isMonthView -> }
        mCalendarView.setOnYearChangeListener { year -> }
        mCalendarView.setOnMonthChangeListener { i, i2 -> }
        mCalendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }
            // The selected day replaces mTextYear, which is the only source of the date part when
            // confirming.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                var strDate = "${calendar!!.year}-${calendar.month}-${calendar.day}"
                var date = df.parse(strDate)
                strDate = df.format(date)
                mTextYear.text = strDate
            }
        })
        // java.util.Calendar.MONTH counts from zero, hence m + 1. If oldTime fails to parse, the
        // exception is swallowed and the calendar stays on today.
        if(!oldTime.isNullOrEmpty()){
            try{
                var date = df.parse(oldTime);
                var cal = java.util.Calendar.getInstance()
                if(date != null) {
                    cal.time = date
                    val year = cal[java.util.Calendar.YEAR]
                    val m = cal[java.util.Calendar.MONTH]
                    val d = cal[java.util.Calendar.DAY_OF_MONTH]
                    mCalendarView.scrollToCalendar(year, m + 1, d)
                }
            }catch (e:Exception){}
        }

        cancel_tv.setOnClickListener { dismiss() }
        val hour =java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) // 获取当前小时

        val mData: MutableList<String> = ArrayList<String>()
        var nowH = 0
        for (i in 0..23) {//时
            if(i==hour){
                nowH = i
            }
            // Adds labels "0时" to "23时" in order, so a wheel index equals the hour.
            var time_h = "${i}时"
            mData.add(time_h)
            hoursMap[time_h] = "${i}"
        }
        hous_wheel.setViewAdapter(ArrayWheelAdapter<Any>(context, CollectionUtil.list2Array(mData)))
        //滚轮滚动完成监听
        hous_wheel.addChangingListener(object : OnWheelChangedListener {
            @SuppressLint("SetTextI18n")
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
            }
        })
        hous_wheel.setCurrentItem(nowH)


        var mData2 =ArrayList<String>()
        mData2.add("0分")
        minutesMap["0分"] = "00"
        // Only multiples of 5 pass, which with "0分" gives 12 labels at indexes 0 to 11.
        for (i in 5..55) {//分
            if(i%5==0){
                var time_h = "${i}分"
                mData2.add(time_h)
                minutesMap[time_h] = "${i}"
            }
        }
        // Kept as an array so the confirm handler indexes exactly the labels the wheel shows.
        var mData2Array =  CollectionUtil.list2Array(mData2)
        min_wheel.setViewAdapter(ArrayWheelAdapter<Any>(context, mData2Array))
        //滚轮滚动完成监听
        min_wheel.addChangingListener(object : OnWheelChangedListener {
            @SuppressLint("SetTextI18n")
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
            }
        })

        // Example: with index 9 and index 6 the labels are "9时" and "30分", which give "9" and
        // "30". The string "... 9:30" parses and formats as "... 09:30".
        confirm_tv.setOnClickListener {
            var year_str = mTextYear.text.toString().trim()
            var h_index = hous_wheel.currentItem;
            var m_index = min_wheel.currentItem;
            var h_str = hoursMap[mData[h_index]]
            var m_str = minutesMap[mData2Array[m_index]]
            var df2 = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var date99 = df2.parse("${year_str} ${h_str}:${m_str}")
            var resultDate:String = df2.format(date99)
            LogX.e(resultDate)
            var nowTime = Date()
            // The chosen time has zero seconds and now usually does not, so picking the current
            // minute is normally rejected. A rejected time shows a toast, keeps the popup open and
            // skips the callback.
            if (date99.before(nowTime)) {
                ToastUtils.show("该时间小于当前时间")
                return@setOnClickListener
            }
            // The callback runs before cheTime, which reads the host's start and end text
            // afterwards.
            mTimeCall.timeCall(resultDate)
            cheTime()
        }
    }


    @SuppressLint("SetTextI18n")
    private fun cheTime() {
        try {
            var startTime = ""
            var endTime = ""
            if(CardispatchActivity.isOwm()==1) {
                startTime = Act!!.findViewById<TextView>(R.id.startTime_tv)!!.text.toString().trim()
                endTime = Act!!.findViewById<TextView>(R.id.endTime_tv).text.toString().trim()
            }else{
                startTime = Act!!.findViewById<TextView>(R.id.order_startTime_tv).text.toString().trim()
                endTime = Act!!.findViewById<TextView>(R.id.order_endTime_tv).text.toString().trim()
            }

            val df1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val stime = df1.parse(startTime)
            val etime = df1.parse(endTime)

            if(etime.before(stime)){
                ToastUtils.show("结束时间小于开始时间")
                mTimeCall.timeCall("")
            }else{
                dismiss()
            }
        }catch (e:Exception){
            dismiss()
        }
    }

}
