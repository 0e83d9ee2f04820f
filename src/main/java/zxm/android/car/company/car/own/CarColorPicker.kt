/*
 * Shows a picker over the given items and writes the chosen string into the car colour field of
 * the activity's binding.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import zxm.view.picker.XPicker

class CarColorPicker(
    private val activity: EditCarActivity,
    private val descArray: Array<String>,
    context: Activity?,
    items: Array<String>
) : XPicker(context, items) {
    override fun onSelected(itemValue: String, position: Int) {
        activity.mBinding!!.carColor.setText(itemValue)
    }
}
