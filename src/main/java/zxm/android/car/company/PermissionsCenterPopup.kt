package zxm.android.car.company

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R

/**
 * Tells the user that a permission was refused for good (type 1: location); confirm hands over to
 * mC, which opens the app's settings page.
 */
class PermissionsCenterPopup(context: Context, var mC: C, var type: Int) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popu_permissions_center
    }

    override fun onCreate() {
        super.onCreate()
        if (type == 1) {
            findViewById<TextView>(R.id.content_tv).text = "定位权限已被拒绝,请在设置中开启定位权限"
        }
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
