/*
 * Stores the picked end time on the activity, shows it, and then queries schedule days for the
 * range between the stored start time and this end time.
 */
package zxm.android.car.company.order.bus

import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.order.dialog.AddOrderTimePopup

class EndTimeCallback(owner:EndTimeClickListener) : AddOrderTimePopup.TimeCall {
    private val owner:EndTimeClickListener
    init {
        this.owner = owner
    }
    override fun timeCall(time: String) {
        owner.activity.mEndTime = time
        owner.activity.findViewById<TextView>(R.id.endTime_tv)
            .setText(time)
        owner.activity.queryScheduleDays(owner.activity.mStartTime,owner.activity.mEndTime)
    }
}
