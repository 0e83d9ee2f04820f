package zxm.android.car.company.reportorde.busreport

import android.widget.TextView

/**
 * Fits anywhere a (String, TextView) -> Unit is expected; textView stays unchanged.
 */
private object TravelStartTimeCall : (String, TextView) -> Unit {
    override fun invoke(s: String, textView: TextView) {
    }
}
