/*
 * Applies an end time picked in AddOrderTimePopup5 to AddOrderActivity. It stores the time in
 * mEndTime, shows it in the endTime field and recalculates the day count. A null mBinding throws.
 */
package zxm.android.car.company.order

import android.widget.RadioButton

import zxm.android.car.R
import zxm.android.car.company.order.dialog.AddOrderTimePopup5
import zxm.android.car.util.DateUtils

class EndTimeCallListener(private val parent: EndTimeClickListener) : AddOrderTimePopup5.TimeCall {
    override fun timeCall(str: String) {
        parent.activity.mEndTime = str
        //要租的时间
        val binding = parent.activity.mBinding!!
        binding.endTime.setText(str)
        // Runs only after mEndTime and the endTime field both hold the new value.
        parent.activity.calculateDay()
        val compareDate = DateUtils.compareDate(str)
        // When DateUtils.compareDate returns false for the picked time, the notify option is
        // forced to the notify_msg_rb_n button.
        if (!compareDate) {
            val notifyRbN = parent.activity.findViewById<RadioButton>(R.id.notify_msg_rb_n)
            notifyRbN.isChecked = true
            val notifyRbY = parent.activity.findViewById<RadioButton>(R.id.notify_msg_rb_y)
            notifyRbY.isChecked = false
        }
    }
}
