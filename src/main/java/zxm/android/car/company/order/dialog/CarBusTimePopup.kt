/*
 * Shows a bottom popup with an hour-and-minute picker drawn inside mFrameLayout and returns the
 * choice as "HH:mm" through TimeCall. Each wheel change reformats the shown time into strTime,
 * which starts as the current time, so confirming sends what the picker displays. When type is 2,
 * confirming needs a non-empty mStartTime that is strictly earlier than the chosen time, compared
 * to the minute. Any other type passes the value straight through.
 */
package zxm.android.car.company.order.dialog

import android.content.Context
import android.graphics.Color
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.popup_car_bus_time.view.*
import org.apache.commons.lang3.time.DateUtils
import zxm.android.car.R

class CarBusTimePopup (var mTimeCall:TimeCall,var mStartTime:String,var type:Int,context: Context) :
    BottomPopupView(context) {
    interface TimeCall {
        fun timeCall(time: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_car_bus_time
    }

    override fun onCreate() {
        super.onCreate()
        initTimePicker()
    }

    /**
     * Used both to build strTime and to parse both times in the type-2 check.
     */
    var df1 = SimpleDateFormat("HH:mm")
    /**
     * Holds the last time the picker reported. It is set to now at the end of initTimePicker.
     */
    var strTime = ""

    private fun initTimePicker() {
        //控制时间范围()
        val calendar = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate[2014, 1] = 23
        val endDate = Calendar.getInstance()
        endDate[2027, 2] = 28
        //时间选择器
        pvTime = TimePickerBuilder(
            context,
            OnTimeSelectListener { date, v -> // 选中事件回调
            })
            .setLayoutRes(R.layout.pickerview_custom_time2,
                CustomListener {
                })
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("年","月","日","时","分","秒")//默认设置为年月日时分秒
            .setDividerColor(-0x0)
            .setContentTextSize(20)
            .setDate(calendar)
            .setRangDate(startDate, endDate)
            .setDecorView(mFrameLayout)
            .setOutSideColor(Color.TRANSPARENT)
            .setTimeSelectChangeListener(OnTimeSelectChangeListener { date ->
                callStr(date)
            })
            .setOutSideCancelable(false)
            .build()
        // Neither the back key nor a tap outside closes the picker, and it is shown at once inside
        // the popup.
        pvTime!!.setKeyBackCancelable(false)//系统返回键监听屏蔽掉
        pvTime!!.show()

        pvTime!!.returnData()
        confirm_tv.setOnClickListener {
            if(type ==2){
                if(mStartTime.isEmpty()){
                    ToastUtils.show("请选择开始时间")
                    return@setOnClickListener
                }
                // Date.compareTo yields -1, 0 or 1, so only a start earlier than the choice gives
                // -1. For example, a start of "08:30" and a choice of "08:30" give 0 and the
                // toast.
                var bz:Int = DateUtils.truncatedCompareTo(df1.parse(mStartTime),df1.parse(strTime), Calendar.MINUTE)
                if(bz == -1){
                    mTimeCall.timeCall(strTime)
                    dismiss()
                }else{
                    ToastUtils.show("结束时间要大于开始时间")
                }
            }else{
                mTimeCall.timeCall(strTime)
                dismiss()
            }

        }
        cancel_tv.setOnClickListener { dismiss() }


        // Gives strTime a value when the user confirms without moving a wheel.
        callStr(Date())
    }

    fun callStr(date:Date){
        strTime =  df1.format(date)
    }
    private var pvTime: TimePickerView? = null
}
