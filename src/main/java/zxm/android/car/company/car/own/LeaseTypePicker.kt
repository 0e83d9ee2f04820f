/*
 * Lease-type picker that writes the chosen text into the leaseType field. It then maps that text
 * to a key through the cached car_rent_type dictionary and shows the long-lease block, the bus
 * block or neither.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import android.view.View

import zxm.view.picker.XPicker

class LeaseTypePicker(private val editCarActivity: EditCarActivity, private val descArray: Array<String>, activity: Activity, ss: Array<String>) : XPicker(activity, ss) {
    override fun onSelected(selectedText: String, selectedIndex: Int) {
        editCarActivity.mBinding!!.leaseType.setText(selectedText)

        // The map goes from display text to key. A text with no entry gives a null key, which
        // falls to the last branch and hides both blocks.
        val map = editCarActivity.cacheDictMap["car_rent_type"] as HashMap<String, String>
        val key = map[selectedText]
        if (key == "2") {//长租
            editCarActivity.mBinding!!.blockLeaseTypeLong.visibility = View.VISIBLE
            editCarActivity.mBinding!!.blockLeaseTypeBus.visibility = View.GONE
        } else if (key == "3") {
            editCarActivity.mBinding!!.blockLeaseTypeLong.visibility = View.GONE
            editCarActivity.mBinding!!.blockLeaseTypeBus.visibility = View.VISIBLE
        } else {
            editCarActivity.mBinding!!.blockLeaseTypeLong.visibility = View.GONE
            editCarActivity.mBinding!!.blockLeaseTypeBus.visibility = View.GONE
        }
    }
}
