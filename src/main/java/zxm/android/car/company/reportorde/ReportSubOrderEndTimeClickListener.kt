/*
 * Lets the user pick the car end time through a bottom AddOrderTimePopup5. The popup is seeded
 * with endCarTime_et's text and given startCarTime_et's text as the last argument. Only the text
 * view changes.
 */
package zxm.android.car.company.reportorde

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import zxm.android.car.R
import zxm.android.car.company.order.dialog.AddOrderTimePopup5

internal class ReportSubOrderEndTimeClickListener(
    private val outer: ReportSubOrderDataCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = outer.activity as Context
        XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(AddOrderTimePopup5(object : AddOrderTimePopup5.TimeCall {
                // The result is written only to the view; no activity field holds this value.
                override fun timeCall(str: String) {
                    outer.activity.findViewById<TextView>(R.id.endCarTime_et).text = str
                }
            }, context, outer.activity.findViewById<TextView>(R.id.endCarTime_et).text.toString(), true, outer.activity.findViewById<TextView>(R.id.startCarTime_et).text.toString())).show()

    }

}
