/*
 * Centered XPopup dialog that asks the user to confirm. It shows an optional title and
 * description, closes on cancel, and on confirm calls mC.call() and then dismisses.
 */
package zxm.android.car.company.topup.view

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R

class TopUpTispPopup(
    context: Context,
    var mC: TopUpTispPopup.C,
    var title: String? = "",
    var des: String? = "",
    var type: Int = 0
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // A null or empty title or des leaves the layout's own text in place.
        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.title_tv).text = title
        }
        if (!des.isNullOrEmpty()) {
            findViewById<TextView>(R.id.desc_tv).text = des
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // mC.call() runs before dismiss(); cancel closes the popup without calling it.
            mC.call()
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.popu_topup_tisp

    interface C {
        fun call()
    }
}
