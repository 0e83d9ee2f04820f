/*
 * Opens the start-time picker as a draggable bottom XPopup that Back can close. It presets the
 * picker with mStartTime and passes false, then sends the picked value to StartTimeCallListener.
 * The SimpleDateFormat held here is what that callback uses to parse the start and end times it
 * compares.
 */
package zxm.android.car.company.order

import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import java.text.SimpleDateFormat

import zxm.android.car.company.order.dialog.AddOrderTimePopup

class StartTimeClickListener(
    val activity: AddOrderActivity,
    val format: SimpleDateFormat
) : View.OnClickListener {
    override fun onClick(v: View) {
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
            .hasStatusBarShadow(true) //启用状态栏阴影
            .enableDrag(true) //是否启用拖拽
            .dismissOnBackPressed(true)
            .asCustom(
                AddOrderTimePopup(
                    StartTimeCallListener(this), activity, activity.mStartTime, false
                )
            )
            .show()
    }
}
