/*
 * Opens a single-choice picker of seat counts taken from the activity's seatList and writes the
 * chosen text into the seating_et field.
 */
package zxm.android.car.company.carTeam.owncarteam

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.view.picker.XPicker

/**
 * 乘车人数选择
 */
internal class BlockSeatingClickListener(private val activity: ThireAddCarActivity) : View.OnClickListener {
    private var mSeatingPicker: XPicker? = null

    override fun onClick(v: View?) {
        // With no seat data it shows a toast and builds no picker.
        if (activity.seatList.isEmpty()) {
            ToastUtils.show("暂无乘车人数数据")
            return
        }
        // The picker is built on the first click that has data and then reused. Its items are a
        // snapshot, so later changes to seatList do not show in it.
        if (mSeatingPicker == null) {
            val items = activity.seatList.toTypedArray()
            mSeatingPicker = object : XPicker(activity, items) {
                override fun onSelected(selectedStr: String, selectedIndex: Int) {
                    activity.findViewById<EditText>(R.id.seating_et).setText(selectedStr)
                }
            }
            mSeatingPicker!!.contentView.findViewById<TextView>(R.id.title)?.text = "请选择乘车人数"
        }
        mSeatingPicker!!.show()
    }
}
