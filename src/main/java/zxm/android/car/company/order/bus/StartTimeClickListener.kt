/*
 * Opens a bottom time picker prefilled with the current start time and passes the chosen time to
 * StartTimeCallback, which also resets any end time that falls before it.
 */
package zxm.android.car.company.order.bus

import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import zxm.android.car.company.order.dialog.AddOrderTimePopup

class StartTimeClickListener(activity: AddBusOrderActivity) : View.OnClickListener {
    val activity:AddBusOrderActivity
    init {
        this.activity = activity
    }
    override fun onClick(v: View?) {
        // Unlike the end-time picker, this one passes false and no start-time bound.
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                AddOrderTimePopup(
                    StartTimeCallback(this), activity,
                    activity.mStartTime,false
                )
            ).show()
    }
}
