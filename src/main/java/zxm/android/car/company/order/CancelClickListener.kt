/*
 * Closes the activity's options picker on tap; a null pvCustomOptions throws.
 */
package zxm.android.car.company.order

import android.view.View

internal class CancelClickListener(private val parent: CustomOptionLayoutListener) :
    View.OnClickListener {
    override fun onClick(view: View) {
        parent.activity.pvCustomOptions!!.dismiss()
    }
}
