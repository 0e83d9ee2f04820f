/*
 * Shows a centred popup with up to three agreement rows, each with a tick box and a text link, and
 * reports back only once every shown row is ticked. The caller passes codes 1, 2 and 3 in
 * protocolList to pick the rows. onCreate hides all rows, reveals the listed ones and wires the
 * taps. Confirm checks the ticks of just the listed rows, then calls mC.call() and closes the
 * popup.
 */
package zxm.android.car.company

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.xieyi.XieYiActivity

/**
 * protocolList is read when the rows are built and again on every confirm tap, so its codes decide
 * both what shows and which ticks are required.
 */
class ProtocolPopup(context: Context, var mC: C, var protocolList: List<Int>) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popu_protocol
    }

    override fun onCreate() {
        super.onCreate()
        // All rows start hidden so only listed codes appear; codes other than 1, 2 or 3 are
        // ignored, and a repeated code just shows the same row again.
        findViewById<LinearLayout>(R.id.includeCar_Part_ll).gone()
        findViewById<LinearLayout>(R.id.selfDrivePact_ll).gone()
        findViewById<LinearLayout>(R.id.proxy_Part_ll).gone()
        for (i in protocolList) {
            when (i) {
                1 -> findViewById<LinearLayout>(R.id.includeCar_Part_ll).visible()
                2 -> findViewById<LinearLayout>(R.id.selfDrivePact_ll).visible()
                3 -> findViewById<LinearLayout>(R.id.proxy_Part_ll).visible()
            }
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks in list order and stops at the first unticked row. With [2, 3] and only
                // row 2 ticked, the row-3 toast shows, mC is not called and the popup stays open.
                // An empty list passes straight through to the callback.
                for (i in protocolList) {
                    when (i) {
                        1 -> if (!findViewById<ImageView>(R.id.car_Part_image).isSelected) {
                            ToastUtils.show("请勾选配驾协议")
                            return
                        }

                        2 -> if (!findViewById<ImageView>(R.id.drivePact_image).isSelected) {
                            ToastUtils.show("请勾选自驾合同")
                            return
                        }

                        3 -> if (!findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected) {
                            ToastUtils.show("请勾选委托书")
                            return
                        }

                    }
                }
                // The callback runs before dismiss, so the caller acts while the popup is still
                // showing.
                mC.call()
                dismiss()
            }

        })
        // The image's selected state serves as the tick: each tap flips it, and confirm reads it
        // back.
        findViewById<ImageView>(R.id.drivePact_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ImageView>(R.id.drivePact_image).isSelected =
                    !findViewById<ImageView>(R.id.drivePact_image).isSelected
            }

        })
        findViewById<ImageView>(R.id.proxy_Part_tv_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected =
                    !findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected
            }

        })
        findViewById<ImageView>(R.id.car_Part_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ImageView>(R.id.car_Part_image).isSelected =
                    !findViewById<ImageView>(R.id.car_Part_image).isSelected
            }

        })
        // Tapping a row's text opens the matching agreement page rather than toggling the tick.
        findViewById<TextView>(R.id.drivePact_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                XieYiActivity.startziJia(context)
            }

        })
        findViewById<TextView>(R.id.proxy_Part_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                XieYiActivity.startWeiTuo(context)
            }

        })
        findViewById<TextView>(R.id.car_Part_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                XieYiActivity.startBaoChe(context)
            }

        })
    }


    /**
     * The caller implements this to learn that all required agreements were accepted.
     */
    interface C {
        fun call()
    }
}
