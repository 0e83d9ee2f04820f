/*
 * Builds a cancel request from the target's order id, posts it as JSON, and creates a loading
 * dialog that CancelOrderCallback shows and dismisses around the call.
 */
package zxm.android.car.company.order.bus

import android.view.View
import zxm.android.car.config.http.API
import zxm.android.car.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class CancelOrderClickListener(target:CancelOrderTarget) : View.OnClickListener {
    val target:CancelOrderTarget
    init {
        this.target = target
    }
    override fun onClick(v: View?) {
        val cancelOrderDto = HashMap<Any,Any>()
        cancelOrderDto.put("orderId", target.orderDetail.orderId)
        // The order type is sent as the fixed value 1 for every cancel made here.
        cancelOrderDto.put("orderType", 1)
        val json = GsonUtil.toJson(cancelOrderDto)
        val mDialog = DialogUtil.createAVLoadingDialog(target.confirmListener.activity, "取消中...", "请稍后")
        OkgoNet.getInstance().post(API.cancleOrder, json, CancelOrderCallback(this,mDialog))
    }
}
