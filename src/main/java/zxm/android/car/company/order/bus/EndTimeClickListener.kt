/*
 * Opens the end-time picker once a start time exists and hands the chosen time to EndTimeCallback.
 */
package zxm.android.car.company.order.bus

import android.view.View
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import zxm.android.car.company.order.dialog.AddOrderTimePopup

class EndTimeClickListener(activity: AddBusOrderActivity) : View.OnClickListener {
    val activity:AddBusOrderActivity
    init {
        this.activity = activity
    }
    override fun onClick(v: View?) {
        // Without a start time, a toast asks for one and the picker is not opened, because the
        // start time is passed to the popup as its bound.
        if (activity.mStartTime.isNullOrEmpty()) {
            ToastUtils.show("请选择开始用车时间")
            return
        }
        // Previously built schedule days are cleared before a new end time is picked.
        activity.busScheduleDays.clear()
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                AddOrderTimePopup(
                    EndTimeCallback(this), activity
                    , activity.mEndTime, true, activity.mStartTime
                )
            ).show()
    }
}
