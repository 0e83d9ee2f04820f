/*
 * A single shared click listener whose handler ignores every tap.
 */
package zxm.android.car.company.order

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
