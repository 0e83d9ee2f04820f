/*
 * Shows driver push tasks as list rows and lets the driver accept one. convert fills each row from
 * a DriverOrderVo and wires its confirm button to a ReceiveCenterPopup. The popup's callback calls
 * confirmDriverTask with that row's taskId. That method posts the acceptance and, on success, asks
 * the owning PushTaskFragment to reload its list. A loading dialog is shown in onStart and
 * dismissed in onFinish of the request callback.
 */
package zxm.android.car.driver.adapter

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.company.push.PopCapVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.fragment.PushTaskFragment
import zxm.android.car.driver.popu.ReceiveCenterPopup
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class DriverPushTaskAdapter(data: MutableList<DriverOrderVo>, state: Int, var fragment: PushTaskFragment) :
        BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_push_task_item, data) {

    override fun convert(holder: BaseViewHolder, bean: DriverOrderVo) {
        with(holder) {
            // The divider line_view stays visible only on the row whose binding position is the
            // last index of data, and every other row hides it; with three rows, only position 2
            // shows it.
            if (bindingAdapterPosition == data.size - 1) {
                setGone(R.id.line_view, false)
            } else {
                setGone(R.id.line_view, true)
            }
            // The time field joins the start and planned end dates with a hyphen, so "08:00" and
            // "18:00" give "08:00-18:00".
            setText(R.id.time_tv, bean.startDate + "-" + bean.preEndDate)
                .setText(R.id.start_address, bean.startAddr)
                .setText(R.id.end_address_tv, bean.endAddr)
                .setText(R.id.all_price_tv, "\uffe5" + bean.rentFee)
            // Each tap builds a new ReceiveCenterPopup showing this row's task.
            getView<TextView>(R.id.confirm_tv).setOnClickListener {
                val popCapVo = PopCapVo()
                popCapVo.startDate = bean.startDate
                popCapVo.preEndDate = bean.preEndDate
                popCapVo.rentFee = bean.rentFee
                popCapVo.startAddr = bean.startAddr
                popCapVo.endAddr = bean.endAddr
                // The anonymous C captures bean, so accepting in the popup sends the taskId of the
                // row whose button was tapped.
                val mReceiveCenterPopup = ReceiveCenterPopup(context, object : ReceiveCenterPopup.C {
                    override fun call() {
                        confirmDriverTask(bean.taskId)
                    }
                }, popCapVo)

                // Nothing is sent to the server unless the popup invokes call(); back press only
                // dismisses the popup.
                XPopup.Builder(context)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .asCustom(mReceiveCenterPopup)
                        .show()
            }
        }
    }

    /**
     * 确认接单
     */
    internal fun confirmDriverTask(taskId: String) {
        // The body is a JSON object with taskId as its single key, so taskId "42" is sent as
        // {"taskId":"42"}.
        val params: MutableMap<String, String> = HashMap()
        params.put("taskId", taskId)
        // The cast requires this adapter's context to be a FragmentActivity; otherwise it throws
        // before any request is made.
        val okhttp_dialog =
            DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.instance
            .post(API.confirmDriverTask, GsonUtil.toJson(params), object : HoCallback<Any>() {

                override fun onStart() {
                    super.onStart()
                    okhttp_dialog.show()
                }

                // Success only shows a toast and calls fragment.onRefreshData so the list is
                // reloaded; the response body is not read.
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("确认接单完成")
                    fragment.onRefreshData()
                }

                // Errors are only shown as a toast, and the list is left as it was.
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun onFinish() {
                    super.onFinish()
                    okhttp_dialog.dismiss()
                }
            })
    }
}
