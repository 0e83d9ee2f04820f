/*
 * Handles the cancel-order request: a loading dialog shows while it runs and closes when it
 * finishes, and on success the order list gets a refresh broadcast before the order activity
 * closes.
 */
package zxm.android.car.company.order.bus

import android.app.Dialog
import android.content.Intent
import com.hjq.toast.ToastUtils
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

class CancelOrderCallback(clickListener:CancelOrderClickListener,dialog:Dialog) : HoCallback<Any>() {
    private val clickListener:CancelOrderClickListener
    private val dialog:Dialog
    init {
        this.clickListener = clickListener
        this.dialog = dialog
    }
    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
        ToastUtils.show("取消成功")
        // The broadcast goes out before finish, so the list screen is asked to reload even though
        // this screen is closing.
        clickListener.target.confirmListener.activity.sendBroadcast(Intent(OrderListActivity.action_Refresh))
        clickListener.target.confirmListener.activity.finish()
    }

    override fun onErrorResponse(err: String) {
        ToastUtils.show(errtisp)
    }

    override fun onStart() {
        super.onStart()
        dialog.show()
    }

    override fun onFinish() {
        super.onFinish()
        dialog.dismiss()
    }
}
