package zxm.android.car.company.order.bus

import android.view.View
import zxm.android.car.config.http.API
import zxm.android.car.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class CancelOrderClickListener(owner1:OrderDetailApplyLambda) : View.OnClickListener {
    val owner:OrderDetailApplyLambda
    init {
        this.owner = owner1
    }
    override fun onClick(v: View?) {
        // The request body is the JSON of orderId and orderType, posted to API.cancleOrder.
        val cancelOrderDto = HashMap<Any,Any>()
        cancelOrderDto.put("orderId", owner.thisApply.orderId)
        cancelOrderDto.put("orderType", 1)
        val json = GsonUtil.toJson(cancelOrderDto)
        // CancelOrderCallback shows and dismisses this dialog, not this listener.
        val mDialog = DialogUtil.createAVLoadingDialog(owner.owner.owner, "取消中...", "请稍后")
        OkgoNet.getInstance().post(API.cancleOrder, json, CancelOrderCallback(this,mDialog))
    }
}
