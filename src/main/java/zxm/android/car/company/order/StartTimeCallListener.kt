/*
 * Applies a start time picked in AddOrderTimePopup to AddOrderActivity. It shows the time in
 * startTime and stores it in mStartTime. It then checks the time against any end time already
 * entered. If the new start falls after that end at minute precision, the end field, mEndTime and
 * the day count are cleared, so an end time must be picked again.
 */
package zxm.android.car.company.order

import android.widget.RadioButton

import java.util.Calendar

import zxm.android.car.R
import zxm.android.car.company.order.dialog.AddOrderTimePopup
import zxm.android.car.util.DateUtils

class StartTimeCallListener(private val parent: StartTimeClickListener) : AddOrderTimePopup.TimeCall {
    override fun timeCall(str: String) {
        //要租的时间
        val binding = parent.activity.mBinding!!
        binding.startTime.setText(str)
        parent.activity.mStartTime = str
        val compareDate = DateUtils.compareDate(str)
        // A false result from DateUtils.compareDate forces the notify option to the
        // notify_msg_rb_n button. A true result leaves both buttons as they were.
        if (!compareDate) {
            val notifyRbN = parent.activity.findViewById<RadioButton>(R.id.notify_msg_rb_n)
            notifyRbN.isChecked = true
            val notifyRbY = parent.activity.findViewById<RadioButton>(R.id.notify_msg_rb_y)
            notifyRbY.isChecked = false
        }
        try {
            val string = parent.activity.mBinding!!.endTime.text.toString()
            //如果填了结束时间，那么判断一下，结束时间必须大于开始时间
            if (string.trim().isNotEmpty()) {
                // Both strings are parsed with the SimpleDateFormat held by
                // StartTimeClickListener, so they must match its pattern.
                val parse = parent.format
                    .parse(str)
                val string2 = parent.activity.mBinding!!.endTime.text.toString()
                val parse2 =
                    parent.format.parse(string2.trim())
                // Truncating to the minute ignores seconds and milliseconds, so 10:30:59 and
                // 10:30:00 compare equal. A start equal to the end is kept.
                val compare = org.apache.commons.lang3.time.DateUtils.truncatedCompareTo(
                    parse,
                    parse2,
                    Calendar.MINUTE
                )
                // Only a start strictly later than the end yields 1. Equal or earlier starts leave
                // the end time in place.
                if (compare == 1) {
                    parent.activity.mBinding!!.endTime.setText("")
                    parent.activity.mBinding!!.useDayCount.setText("")
                    parent.activity.mEndTime = ""
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
