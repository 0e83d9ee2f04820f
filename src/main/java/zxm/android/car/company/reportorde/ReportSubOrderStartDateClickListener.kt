/*
 * Picks the order start time with a bottom AddOrderTimePopup seeded with mStartTime. The chosen
 * string goes to startTime_et and mStartTime. If an end time is shown and the new start is later
 * than it to the minute, the end time, the day-count field and mEndTime are cleared and their
 * hints are set again. Parse failures are caught and printed, leaving the new start set and the
 * end untouched.
 */
package zxm.android.car.company.reportorde

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.util.Calendar
import org.apache.commons.lang3.time.DateUtils
import zxm.android.car.R
import zxm.android.car.company.order.dialog.AddOrderTimePopup

internal class ReportSubOrderStartDateClickListener(
    private val outer: ReportSubOrderDataCallback
) : View.OnClickListener {

    override fun onClick(v: View) {

        XPopup.Builder(outer.activity as Context)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
                    override fun timeCall(str: String) {
                        outer.activity.findViewById<TextView>(R.id.startTime_et).text = str
                        // The view and the field are updated before the check, so they keep the
                        // new start even if parsing below throws.
                        outer.activity.mStartTime = str.toString()
                        try {
                            val endTimeView = outer.activity.findViewById<TextView>(R.id.endTime_et)
                            val endTimeText = endTimeView.text.toString()
                            // A blank end time leaves nothing to compare, so no parsing is done.
                            if (endTimeText.trim().isNotEmpty()) {
                                // Both strings must match mSimpleDateFormat; the end text is
                                // trimmed before parsing, but the start string is not.
                                val dateStart = outer.activity.mSimpleDateFormat.parse(str)
                                val dateEnd = outer.activity.mSimpleDateFormat.parse(outer.activity.findViewById<TextView>(R.id.endTime_et).text.toString().trim())
                                // Start now lies after the end (to the minute): reset the end time and day count
                                if (DateUtils.truncatedCompareTo(dateStart, dateEnd, Calendar.MINUTE) == 1) {
                                    // Times that are equal to the minute give 0 and the end time
                                    // is kept; only a later start gives 1 and reaches this reset.
                                    outer.activity.findViewById<TextView>(R.id.endTime_et).text = ""
                                    outer.activity.findViewById<TextView>(R.id.endTime_et).hint = "请选择结束时间"
                                    outer.activity.findViewById<EditText>(R.id.timePeriod_title_et).setText("")
                                    outer.activity.findViewById<EditText>(R.id.timePeriod_title_et).hint = "请输入用车天数"
                                    outer.activity.mEndTime = ""
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, outer.activity as Context, outer.activity.mStartTime, false)
            ).show()

    }

}
