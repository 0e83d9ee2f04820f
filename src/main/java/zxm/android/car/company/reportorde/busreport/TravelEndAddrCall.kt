package zxm.android.car.company.reportorde.busreport

import android.widget.TextView

/**
 * Leaves the TextView untouched and ignores the title.
 */
object TravelEndAddrCall : (String, TextView) -> Unit {
    override fun invoke(title: String, textView: TextView) {
        // no-op binder
    }
}
