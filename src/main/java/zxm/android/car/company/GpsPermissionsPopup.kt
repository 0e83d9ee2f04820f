package zxm.android.car.company

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R

/**
 * Tells the user that GPS is off; confirm hands over to mC, which opens the location settings.
 */
class GpsPermissionsPopup(context: Context, var mC: C) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popu_gps_permissions
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            mC.call()
            dismiss()
        }
    }

    interface C {
        fun call()
    }
}
