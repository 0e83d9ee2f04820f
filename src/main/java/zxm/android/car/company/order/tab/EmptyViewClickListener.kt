/*
 * A click listener that does nothing; once set, the view consumes taps with no action.
 */
package zxm.android.car.company.order.tab

import android.view.View

object EmptyViewClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
