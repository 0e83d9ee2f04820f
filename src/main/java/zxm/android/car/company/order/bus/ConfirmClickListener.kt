/*
 * Confirms the custom options picker: returnData runs first so the selection is delivered, and
 * only then is the picker closed.
 */
package zxm.android.car.company.order.bus

import android.view.View

class ConfirmClickListener(owner:CustomOptionLayout) : View.OnClickListener {
    private val owner:CustomOptionLayout
    init {
        this.owner = owner
    }
    override fun onClick(v: View?) {
        owner.activity.pvCustomOptions!!.returnData()
        owner.activity.pvCustomOptions!!.dismiss()
    }
}
