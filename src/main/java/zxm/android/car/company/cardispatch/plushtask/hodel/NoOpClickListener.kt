/*
 * Shared click listener whose onClick does nothing, for views that must ignore taps.
 */
package zxm.android.car.company.cardispatch.plushtask.hodel

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
