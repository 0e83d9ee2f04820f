package zxm.android.car.company.order.bus

import android.app.Dialog
import android.content.Intent
import com.hjq.toast.ToastUtils
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

class CancelOrderCallback(activityResult:CancelOrderClickListener,dialog1:Dialog) : HoCallback<Any>() {
    private val owner:CancelOrderClickListener
    private val dialog:Dialog
    init {
        this.owner = activityResult
        this.dialog = dialog1
    }
    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
        ToastUtils.show("取消成功")
        // Broadcasts OrderListActivity.action_Refresh so receivers reload, then closes the screen.
        owner.owner.owner.owner.sendBroadcast(Intent(OrderListActivity.action_Refresh))
        owner.owner.owner.owner.finish()
    }

    override fun onErrorResponse(err: String) {
        ToastUtils.show(errtisp)
    }

    /**
     * The loading dialog stays up from the start of the request until onFinish dismisses it.
     */
    override fun onStart() {
        super.onStart()
        dialog.show()
    }

    override fun onFinish() {
        super.onFinish()
        dialog.dismiss()
    }
}
