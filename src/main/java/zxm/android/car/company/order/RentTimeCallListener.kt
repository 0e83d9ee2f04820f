/*
 * Applies a rental start time picked in AddOrderTimePopup. It stores the time in oldTime and shows
 * it in useCarEt. It then derives the end time by adding the whole-month count from rent_time_et.
 */
package zxm.android.car.company.order

import android.text.TextUtils
import android.widget.EditText

import java.text.ParseException

import org.joda.time.DateTime

import zxm.android.car.R
import zxm.android.car.company.order.dialog.AddOrderTimePopup

class RentTimeCallListener(private val parent: RentTimeClickListener) : AddOrderTimePopup.TimeCall {
    @Throws(ParseException::class)
    override fun timeCall(str: String) {
        parent.activity.oldTime = str
        //要租的时间
        val binding = parent.activity.mBinding!!
        binding.useCarEt.setText(str)
        val rentTimeTv = parent.activity.findViewById<EditText>(R.id.rent_time_et)
        val time = rentTimeTv.text.toString()
        val rentTimes = time.trim()
        // The end time is computed only when the month count is non-blank and not "0" and a time
        // was picked; otherwise the end field is cleared. A non-numeric count makes toInt throw. A
        // time that df cannot parse throws the declared ParseException.
        if (!TextUtils.isEmpty(rentTimes) && "0" != rentTimes && !TextUtils.isEmpty(str)) {
            val date = DateTime(parent.activity.df.parse(str))
            // With a count of 3, the picked time moves three calendar months ahead. Joda-Time
            // clamps the day to the last valid day of a shorter month. The result is written back
            // as yyyy-MM-dd HH:mm.
            val date1: DateTime = date.plusMonths(rentTimes.toInt())
            val s = date1
                .toString("yyyy-MM-dd HH:mm")
            parent.activity.findViewById<EditText>(R.id.ues_end_time_tv).setText(s)
        } else {
            parent.activity.findViewById<EditText>(R.id.ues_end_time_tv).setText("")
        }
    }
}
