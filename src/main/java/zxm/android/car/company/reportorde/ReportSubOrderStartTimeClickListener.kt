/*
 * Lets the user pick the car start time through a bottom AddOrderTimePopup seeded with
 * startCarTime_et's text. The choice only replaces that view's text.
 */
package zxm.android.car.company.reportorde

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import zxm.android.car.R
import zxm.android.car.company.order.dialog.AddOrderTimePopup

internal class ReportSubOrderStartTimeClickListener(
    private val outer: ReportSubOrderDataCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = outer.activity as Context
        XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
                    override fun timeCall(str: String) {
                        // endCarTime_et and the activity fields are left as they are.
                        outer.activity.findViewById<TextView>(R.id.startCarTime_et).text = str
                    }
                }, context, outer.activity.findViewById<TextView>(R.id.startCarTime_et).text.toString(), false)
            )
            .show()
    }

}
