/*
 * Opens the end-time picker as a bottom XPopup that can be dragged and closed with Back. It passes
 * the current mEndTime as the preset value, along with the flag true and mStartTime. The picked
 * value goes to EndTimeCallListener.
 */
package zxm.android.car.company.order

import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import zxm.android.car.company.order.dialog.AddOrderTimePopup5

class EndTimeClickListener(val activity: AddOrderActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
            .hasStatusBarShadow(true) //启用状态栏阴影
            .enableDrag(true) //是否启用拖拽
            .dismissOnBackPressed(true)
            .asCustom(
                AddOrderTimePopup5(
                    EndTimeCallListener(this), activity, activity.mEndTime, true,
                    activity.mStartTime
                )
            )
            .show()
    }
}
