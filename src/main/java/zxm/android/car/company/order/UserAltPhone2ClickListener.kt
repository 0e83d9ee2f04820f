/*
 * Shared click listener object; clicking an attached view takes no action.
 */
package zxm.android.car.company.order

import android.view.View

object UserAltPhone2ClickListener:View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
