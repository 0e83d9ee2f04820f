/*
 * Opens the workday popup for the order's date range, handing it the activity's queryScheduleDays
 * and a ScheduleDaysCallback that rebuilds the schedule afterwards.
 */
package zxm.android.car.company.order.bus

import android.view.View
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import zxm.android.car.company.order.dialog.CarBusWorkDayPopup2

class ScheduleDaysClickListener(activity: AddBusOrderActivity) : View.OnClickListener {
    val activity:AddBusOrderActivity
    init {
        this.activity = activity
    }
    override fun onClick(v: View?) {
//                判断选择好日期了没
        if (activity.mStartTime.isNullOrEmpty()) {
            ToastUtils.show("请选择开始时间")
            return
        }
        if (activity.mEndTime.isNullOrEmpty()) {
            ToastUtils.show("请选择结束时间")
            return
        }
        //                判断有没有配置工作日
        val workweek = activity.queryScheduleDays
        // When no schedule days have been queried, the click does nothing and no message is shown.
        if (workweek.isNullOrEmpty()) {
            return
        }
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .asCustom(
                CarBusWorkDayPopup2(
                    activity,
                    ScheduleDaysCallback(this),
                    activity.queryScheduleDays
                )
            )
            .show()
    }
}
