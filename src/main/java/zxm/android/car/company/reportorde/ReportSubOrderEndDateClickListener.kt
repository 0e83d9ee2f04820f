/*
 * Shows a bottom AddOrderTimePopup5 for the end time. The chosen string is stored in mEndTime,
 * shown in endTime_et and followed by calculateDay().
 */
package zxm.android.car.company.reportorde

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import zxm.android.car.company.order.dialog.AddOrderTimePopup5
import android.widget.TextView
import zxm.android.car.R

/**
 * Picks the end time. The current end time (or mStartTime when none is set) is the initial value; mStartTime is the last argument.
 */
internal class ReportSubOrderEndDateClickListener(
    private val outer: ReportSubOrderDataCallback
) : View.OnClickListener {

    override fun onClick(v: View) {

        XPopup.Builder(outer.activity as Context)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                AddOrderTimePopup5(object : AddOrderTimePopup5.TimeCall {
                    // Runs once a time is chosen. The string goes unchanged into both mEndTime and
                    // the text view, so both hold the format the popup returns.
                    override fun timeCall(str: String) {
                        outer.activity.mEndTime = str
                        outer.activity.findViewById<TextView>(R.id.endTime_et).text = str
                        // calculateDay() runs last, after both the field and the view hold the new
                        // end time.
                        outer.activity.calculateDay()
                    }
                }, outer.activity as Context, outer.activity.mEndTime.takeUnless { it.isNullOrEmpty() } ?: outer.activity.mStartTime, true,outer.activity.mStartTime)
            ).show()

    }

}
