/*
 * A picker for who owns the car. It shows the label, stores the 1-based choice in
 * activity.carOwner, and hides the owner details layout only for the first option.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import android.view.View
import zxm.view.picker.XPicker

class AddCarOwnTypePicker(
    private val activity: AddCarActivity,
    private val arr: Array<String>,
    context: Activity,
    items: Array<String>
) : XPicker(context, items) {
    override fun onSelected(selected: String, index: Int) {
        activity.mBinding!!.zWCarEt.setText(selected)
        // Example: the third item (index 2) gives carOwner 3.
        activity.carOwner = index + 1
        if (index == 0) {
            activity.mBinding!!.carownLayout.visibility = View.GONE
        } else {
            activity.mBinding!!.carownLayout.visibility = View.VISIBLE
        }
    }
}
