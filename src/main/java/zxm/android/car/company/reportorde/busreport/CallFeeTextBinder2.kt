package zxm.android.car.company.reportorde.busreport

import android.widget.TextView

/**
 * Leaves the TextView untouched and ignores the value.
 */
object CallFeeTextBinder2 : (String, TextView) -> Unit {
    override fun invoke(uValue: String, textView: TextView) {
        // no-op binder
    }
}
