package zxm.android.car.company.reportorde.busreport

import android.widget.TextView

/**
 * Leaves the TextView untouched and ignores the day-duration value.
 */
object CallFeeTextBinder4 : (String, TextView) -> Unit {
    override fun invoke(dayDuration: String, textView: TextView) {
        // no-op binder
    }
}
