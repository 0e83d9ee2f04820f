package zxm.android.car.company.reportorde.busreport

import android.widget.TextView

/**
 * Leaves the TextView untouched and ignores the minute value.
 */
object CallFeeTextBinder3 : (String, TextView) -> Unit {
    override fun invoke(minute: String, textView: TextView) {
        // no-op binder
    }
}
