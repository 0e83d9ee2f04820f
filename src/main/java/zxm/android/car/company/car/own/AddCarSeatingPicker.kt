/*
 * A picker for the seat count: the chosen label is copied into the seatingEt field of the add-car
 * form and nothing else changes.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import zxm.view.picker.XPicker

class AddCarSeatingPicker(
    private val activity: AddCarActivity,
    private val descArray: Array<String>,
    context: Activity,
    items: Array<String>
) : XPicker(context, items) {

    override fun onSelected(selected: String, index: Int) {
        activity.mBinding!!.seatingEt.setText(selected)
    }
}
