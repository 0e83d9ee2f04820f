/*
 * Wires the buttons of the custom options picker layout: finish commits the current wheel choice
 * through returnData before dismissing, and cancel only dismisses. Both read
 * activity.pvCustomOptions, which must be set by then.
 */
package zxm.android.car.company.car.own

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.CustomListener
import zxm.android.car.R

class CustomOptionsLayoutListener(private val activity: EditCarActivity) : CustomListener {
    override fun customLayout(v: View) {
        val tvFinish: TextView = v.findViewById(R.id.tv_finish)
        val ivCancel: TextView = v.findViewById(R.id.iv_cancel)
        tvFinish.setOnClickListener {
            activity.pvCustomOptions!!.returnData()
            activity.pvCustomOptions!!.dismiss()
        }
        ivCancel.setOnClickListener {
            activity.pvCustomOptions!!.dismiss()
        }
    }
}
