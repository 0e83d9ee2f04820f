/*
 * Binds platform list entries to rows and submits order-state changes. Each row shows the way
 * name, contact name and phone. A tap opens PlatformDetailsActivity with the entry's userId and
 * the adapter's state. updateOrderState posts the new state as JSON and, on success, broadcasts
 * OrderListActivity.action_Refresh so order lists reload.
 */
package zxm.android.car.company.platform

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.order.dto.UpdateOrderStateDto
import zxm.android.car.company.platform.bean.PlatrormListVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * state is only forwarded to the details screen; the click listener reads the property when
 * tapped, so a later change to this var affects rows tapped afterwards.
 */
class PlatrormAdapter(data: MutableList<PlatrormListVo>, var state: Int) :
    BaseQuickAdapter<PlatrormListVo, BaseViewHolder>(R.layout.item_platorm, data) {
    override fun convert(holder: BaseViewHolder, item: PlatrormListVo) {
        holder.setText(R.id.titleItem_tv, item.wayName)
        holder.setText(R.id.contact, item.contactName)
        holder.setText(R.id.contact_tv_phone, item.contactTel)
        holder.itemView.setOnClickListener {
            val intent = Intent(context, PlatformDetailsActivity::class.java)
            intent.putExtra("userId", item.userId)
            intent.putExtra("state", state)
            context.startActivity(intent)
        }
    }

    /**
     * The state parameter shadows the adapter's state property, so the request body and the
     * success toast both use the value passed here: 2 shows the accept message, 4 the reject
     * message and any other value the delete message.
     */
    fun updateOrderState(orderId: String, state: Int) {
        val dto = UpdateOrderStateDto()
        dto.setOrderId(orderId)
        dto.setState(state)
        val json = GsonUtil.toJson(dto)
        // The cast requires the adapter's context to be a FragmentActivity. The dialog is shown in
        // onStart and dismissed in onFinish, so it closes after both success and error.
        val av = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.instance
            .post(API.updateOrderState, json, object : HoCallback<Any>() {
                override fun onStart() {
                    super.onStart()
                    av.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    av.dismiss()
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    when (state) {
                        2 -> ToastUtils.show("接单成功")
                        4 -> ToastUtils.show("拒绝订单成功")
                        0 -> ToastUtils.show("删除订单成功")
                        else -> ToastUtils.show("删除订单成功")
                    }
                    context.sendBroadcast(Intent(OrderListActivity.action_Refresh))
                }

                // Errors show HoCallback.errtisp rather than err and send no refresh broadcast.
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(HoCallback.errtisp)
                }
            })
    }


}
