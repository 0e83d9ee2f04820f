/*
 * A centred dialog that shows an order's time span, fee and start and end addresses from a
 * PopCapVo, offering cancel and accept. Accept calls mC.call() before dismissing, so the callback
 * runs while the dialog is still attached.
 */
package zxm.android.car.driver.popu

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.car.R
import zxm.android.car.company.push.PopCapVo

class ReceiveCenterPopup(context: Context, var mC: C, var mPopCapVo: PopCapVo?) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        //取消
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        //接单
        findViewById<TextView>(R.id.receive_order_tv).setOnClickListener {
            mC.call()
            dismiss()
        }
        // Copying the mutable property into a local val lets Kotlin smart-cast it to non-null;
        // when it is null, the layout's default texts stay.
        val popCapVo = mPopCapVo
        if (null != popCapVo) {
            // The fields are joined with "-", so "A" and "B" give "A-B"; a null field appears as
            // the text "null". The safe calls skip any id the layout lacks.
            findViewById<TextView>(R.id.time_tv)?.text = popCapVo.startDate+"-"+popCapVo.preEndDate
            findViewById<TextView>(R.id.all_price_tv)?.text = "\uffe5"+popCapVo.rentFee
            findViewById<TextView>(R.id.start_address)?.text = popCapVo.startAddr
            findViewById<TextView>(R.id.end_address_tv)?.text = popCapVo.endAddr

        }
    }


    //接单回调
    interface C {
        fun call()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popu_receive_order
    }
}
