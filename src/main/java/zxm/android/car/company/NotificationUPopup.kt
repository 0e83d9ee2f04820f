package zxm.android.car.company

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R

/**
 * Asks the user to turn notifications on; confirm hands over to mC, which opens the settings.
 */
class NotificationUPopup(context: Context, var mC: C) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popu_notification_u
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
