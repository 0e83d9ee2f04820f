/*
 * Seat-count picker that writes the selected text into the seatingEt field of the EditCarActivity
 * binding and ignores the index.
 */
package zxm.android.car.company.car.own

import android.app.Activity

import zxm.view.picker.XPicker

class SeatingPicker(private val editCarActivity: EditCarActivity, private val descArray: Array<String>, activity: Activity, ss: Array<String>) : XPicker(activity, ss) {
    override fun onSelected(selectedText: String, selectedIndex: Int) {
        editCarActivity.mBinding!!.seatingEt.setText(selectedText)
    }
}
