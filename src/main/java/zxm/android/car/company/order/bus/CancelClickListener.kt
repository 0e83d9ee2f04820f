/*
 * Closes the activity's custom options picker without calling returnData, so no selection is
 * delivered.
 */
package zxm.android.car.company.order.bus

import android.view.View

class CancelClickListener(owner:CustomOptionLayout) : View.OnClickListener {
    private val owner:CustomOptionLayout
    init {
        this.owner = owner
    }
    override fun onClick(v: View?) {
        owner.activity.pvCustomOptions!!.dismiss()
    }
}
