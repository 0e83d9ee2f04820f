/*
 * Stores and shows the picked start time, then clears the end time if it now falls before the new
 * start.
 */
package zxm.android.car.company.order.bus

import android.widget.TextView
import java.util.Calendar
import org.apache.commons.lang3.time.DateUtils
import zxm.android.car.R
import zxm.android.car.company.order.dialog.AddOrderTimePopup

class StartTimeCallback(owner:StartTimeClickListener) : AddOrderTimePopup.TimeCall {
    private val owner:StartTimeClickListener
    init {
        this.owner = owner
    }
    override fun timeCall(time: String) {
        owner.activity.findViewById<TextView>(R.id.startTime_tv)
            .setText(time)
        owner.activity.mStartTime = time
        try {
            val mEndTime =
                owner.activity.findViewById<TextView>(R.id.endTime_tv).getText().toString();
            // A blank end field means there is nothing to check.
            if (mEndTime.trim().length > 0) {
                //结束时间的处理。不能早于用车时间
                val mDate =
                    owner.activity.mSimpleDateFormat.parse(time)
                // Both times are parsed with mSimpleDateFormat and compared to the minute; a
                // result of 1 means the start is later, so a start of 10:30 with an end of 10:00
                // clears the end, while equal minutes keep it.
                if (DateUtils.truncatedCompareTo(
                        mDate,
                        owner.activity.mSimpleDateFormat.parse(
                            mEndTime.trim()),
                        Calendar.MINUTE
                    ) == 1) {
                    owner.activity.findViewById<TextView>(R.id.endTime_tv)
                        .setText("")
                    owner.activity.mEndTime = ""
                }
            }
        } catch (e: Exception) {
            // A parse failure only prints the stack trace and leaves the end time as it was.
            e.printStackTrace()
        }
    }
}
