/*
 * Wires the buttons in the picker's custom layout: finish reports the current selection and then
 * closes the picker, and cancel only closes it.
 */
package zxm.android.car.company.car.own

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.CustomListener
import zxm.android.car.R

internal class CustomLayoutListener(private val activity: AddCarActivity) : CustomListener {
    override fun customLayout(v: View) {
        //自定义布局中的控件初始化及事件处理
        val finishView = v.findViewById<View>(R.id.tv_finish) as TextView
        val cancelView = v.findViewById<View>(R.id.iv_cancel) as TextView
        finishView.setOnClickListener {
            //返回数据
            activity.pvCustomOptions!!.returnData()
            // Dismissal comes after returnData so the selection is reported first.
            // activity.pvCustomOptions must already be set when a button is tapped, or the !!
            // throws.
            activity.pvCustomOptions!!.dismiss()
        }
        cancelView.setOnClickListener {
            //dismiss
            activity.pvCustomOptions!!.dismiss()
        }
    }
}
