/*
 * A singleton click listener that does nothing when clicked.
 */
package zxm.android.car.company.order.bus

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
