/*
 * A picker over the colour labels passed in as items; choosing one copies its text into the
 * add-car form's carColor field and changes nothing else.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import zxm.view.picker.XPicker

class AddCarColorPicker(
    private val activity: AddCarActivity,
    private val descArray: Array<String>,
    context: Activity,
    items: Array<String>
) : XPicker(context, items) {
    override fun onSelected(selected: String, index: Int) {
        activity.mBinding!!.carColor.setText(selected)
    }
}
