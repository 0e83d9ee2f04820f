/*
 * Wires the custom picker layout's finish and cancel buttons to listeners that act on the
 * activity's pvCustomOptions, which must already be set when either button is tapped.
 */
package zxm.android.car.company.order.bus

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.CustomListener
import zxm.android.car.R

class CustomOptionLayout(activity: AddBusOrderActivity) : CustomListener {
    val activity:AddBusOrderActivity
    init {
        this.activity = activity
    }
    override fun customLayout(v: View) {
        //自定义布局中的控件
        val tvAdd = v.findViewById<TextView>(R.id.tv_finish)
        val tvCancel = v.findViewById<TextView>(R.id.iv_cancel)
        tvAdd.setOnClickListener(ConfirmClickListener(this))
        tvCancel.setOnClickListener(CancelClickListener(this))
    }
}
