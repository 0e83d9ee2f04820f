/*
 * A picker for the lease type on the add-car form. It writes the chosen label into leaseType, then
 * shows at most one of two extra blocks, the long-lease block or the bus block, according to the
 * code that the label maps to.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import android.view.View
import zxm.view.picker.XPicker

/**
 * 租赁类型（短租，长租，大巴）
 */
class AddCarLeaseTypePicker(
    private val activity: AddCarActivity,
    private val descArray: Array<String>,
    context: Activity,
    items: Array<String>
) : XPicker(context, items) {
    override fun onSelected(selected: String, index: Int) {
        activity.mBinding!!.leaseType.setText(selected)
        // The label is looked up in the activity's cached car_rent_type dictionary, which maps
        // display text to a code. That entry must already be cached for the cast to pass. A label
        // missing from the map gives null and falls to the last branch, which hides both blocks.
        val carRentData = activity.cacheDictMap["car_rent_type"] as HashMap<String, String>
        val rentType = carRentData[selected]
        if (rentType == "2") {
            activity.mBinding!!.blockLeaseTypeLong.visibility = View.VISIBLE
            activity.mBinding!!.blockLeaseTypeBus.visibility = View.GONE
        } else if (rentType == "3") {
            activity.mBinding!!.blockLeaseTypeLong.visibility = View.GONE
            activity.mBinding!!.blockLeaseTypeBus.visibility = View.VISIBLE
        } else {
            activity.mBinding!!.blockLeaseTypeLong.visibility = View.GONE
            activity.mBinding!!.blockLeaseTypeBus.visibility = View.GONE
        }
    }
}
