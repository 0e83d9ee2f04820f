/*
 * Shows a confirmation popup that slides in from the top and can be closed with Back. The click
 * itself cancels nothing: only the popup's call() callback runs the activity's cancelTask.
 */
package zxm.android.car.company.affordcar

import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import zxm.android.car.company.topup.view.TopUpTispPopup

internal class CancelShareCarClickListener(
    private val activity: AffordCarListActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {

        XPopup.Builder(activity)
            .popupAnimation(PopupAnimation.TranslateFromTop)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .asCustom(TopUpTispPopup(activity, object : TopUpTispPopup.C {
                override fun call() {
                    // This is the single place where the click leads to the activity's cancel
                    // logic.
                    activity.cancelTask()
                }
            }, "取消订单", "是否取消顺风车"))
            .show()
    }
}
