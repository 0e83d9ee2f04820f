/*
 * Wires the picker's custom layout. When the picker hands over its view, tv_finish gets a
 * FinishClickListener and iv_cancel gets a CancelClickListener. Both reach the picker through this
 * listener's activity, so AddOrderActivity.pvCustomOptions must be set before either view is
 * tapped.
 */
package zxm.android.car.company.order

import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.listener.CustomListener

import zxm.android.car.R

internal class CustomOptionLayoutListener(val activity: AddOrderActivity) :
    CustomListener {
    override fun customLayout(v: View) {
        val finishClickListener = FinishClickListener(this)
        val cancelClickListener = CancelClickListener(this)
        val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
        val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)
        //点击确认按钮
        tvFinish.setOnClickListener(finishClickListener)
        //点击取消按钮
        ivCancel.setOnClickListener(cancelClickListener)
    }
}
