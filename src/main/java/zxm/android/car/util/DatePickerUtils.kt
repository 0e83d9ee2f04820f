/*
 * Wraps CustomDatePicker so the user can pick a date, a time or a year, and passes the result to a
 * CallBack as a string. The constructor builds the picker with a range from 1900 up to maxYear.
 * showNow applies the display mode for the current timeType again before showing. The result
 * listener formats the picked string by timeType: 0 gives yyyy-MM-dd, 1 the time part, and 2 a
 * yyyy year.
 */
package zxm.android.car.util

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.car.view.picker.CustomDatePicker

class DatePickerUtils(context: Context, var mCallBack:CallBack) {

    private var mCustomDatePicker: CustomDatePicker? = null
    private var date: Date? = null
    /**
     * 0 shows days, 1 time, any other value year; it is read both when showing and when a result
     * arrives.
     */
    var timeType:Int=0
    private  var df =  SimpleDateFormat("yyyy-MM-dd");
    private var df2 = SimpleDateFormat("yyyy");
    private var df3 = SimpleDateFormat("HH:mm");
    init {
        initDatePicker(context)
    }
    interface CallBack{
        fun call(time:String)
    }
    public fun showNow(){
        // The mode is applied again here so that a timeType set after construction takes effect.
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        when(timeType){
            0->{
                //显示天
                mCustomDatePicker!!.`showOnlyYear$Month$Day`();
            }
            1->{
                mCustomDatePicker!!.showOnlyHous(true)   ;
            }
            else->{
                //显示年
                mCustomDatePicker!!.showOnlyYear();
            }
        }
        mCustomDatePicker?.showNow()
    }
    fun setTtitle(title:String ){
        mCustomDatePicker!!.setTitle(title)
    }
    /**
     * maxYear is a full date-time string in yyyy-MM-dd HH:mm that sets the picker's upper bound.
     */
    fun initDatePicker(context:Context,maxYear:String="2030-12-30 14:00") {
        val beginTime = "1900-1-1 20:00"
        val endTime =maxYear

        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mCustomDatePicker = CustomDatePicker(context, beginTime, endTime)
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        when(timeType){
            0->{
                //显示天
                mCustomDatePicker!!.`showOnlyYear$Month$Day`()
            }
            1->{
                //显示时间
                mCustomDatePicker!!.showSpecificTime(true)
            }
            else->{
                //显示年
                mCustomDatePicker!!.showOnlyYear()
            }
        }
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String?) {
                try {
                    if(timeType==0){
                        // parse ignores trailing text such as a time, and formatting with the same
                        // pattern pads fields, so a month of 3 comes back as 03.
                        date=   df.parse(s);
                        mCallBack.call(df.format(date!!.time))

                    }
                    if(timeType==1){
                        // The picker string is split at the space and element 1 is sent, so for
                        // yyyy-MM-dd HH:mm only HH:mm reaches the callback.
                        var list=s?.split(" ");
                        if (list != null) {
                            mCallBack.call(list[1])
                        }
                    }
                    if(timeType==2){
                        date=   df2.parse(s);
                        mCallBack.call(df2.format(date!!.time))
                    }

                } catch (e:ParseException) {
                    e.printStackTrace();
                }
            }
        })
    }
}
