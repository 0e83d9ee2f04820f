/*
 * Shared stateless click listener whose onClick ignores every click.
 */
package zxm.android.car.company.cardispatch

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
