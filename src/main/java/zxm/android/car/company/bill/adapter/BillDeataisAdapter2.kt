/*
 * Binds bill detail rows (plate, route, amount, title, car count, time period) and lets the user
 * confirm settlement or invoicing of one order. Button visibility comes from the order state and
 * from the state string of BillDetailsActivity2, read at each bind. A confirmed action posts a
 * JSON body to the revenue-state endpoint. On success it shows a toast for the action, broadcasts
 * a refresh action and makes the activity reload its data.
 */
package zxm.android.car.company.bill.adapter

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.bill.BillDetailsActivity2
import zxm.android.car.company.bill.bean.BillDetailsModel
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class BillDeataisAdapter2(data: MutableList<BillDetailsModel>, var state: Int, var billDetailsActivity: BillDetailsActivity2) : BaseQuickAdapter<BillDetailsModel, BaseViewHolder>(
    R.layout.item_bill_details2, data) {
    val map: MutableMap<String, String> = HashMap<String, String>()
    var mCall: SelectCall? = null
    override fun convert(holder: BaseViewHolder, item: BillDetailsModel) {
        // The v22 view is shown only on the row at the last position, and every other row hides
        // it. With 3 items, only position 2 shows it.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.v22, false)
        } else {
            holder.setGone(R.id.v22, true)
        }
        holder.setText(R.id.carLicenses_tv, item.carLicense).setText(R.id.startAddress_tv1, item.startAddr).setText(R.id.endAddress_tv2, item.endAddr).setText(R.id.amount_tv, "¥" + item.amount).setText(R.id.orderNum_tv, item.title).setText(R.id.car_count, item.carCount.toString() + "辆").setText(R.id.remind_tv, item.timePeriod)
        // Order state 2 shows the call icon and hides the settle button. Any other value,
        // including null, does the reverse.
        when (item.orderState != null && item.orderState == 2) {
            true -> {
                visible(holder.getView(R.id.call_iv))
                gone(holder.getView(R.id.bill_tv))
            }
            false -> {
                gone(holder.getView(R.id.call_iv))
                visible(holder.getView(R.id.bill_tv))
            }
        }
        val checkTv = holder.getView<TextView>(R.id.bill_tv)
        val carCheckTv = holder.getView<TextView>(R.id.bill2_tv)
        // This reads the activity's current state string, which shadows the constructor's Int
        // state.
        val state = billDetailsActivity.state
        // With no state string, the row gets no click listeners and skips the state-based
        // visibility below.
        if (state.isNullOrEmpty()){
            return
        }

        // Confirming in the dialog calls updateCustRevenueState with type 1 (settle). The invoice
        // button below uses type 2.
        checkTv.setOnClickListener {
            DialogUtil.createConfirmDialog(billDetailsActivity, "是否进行结算", R.string
                .confirm) { updateCustRevenueState(item.orderId, 1) }.show()
        }
        carCheckTv.setOnClickListener {
            DialogUtil.createConfirmDialog(
                billDetailsActivity, "是否进行开票", R
                .string.confirm) { updateCustRevenueState(item.orderId, 2) }.show()
        }
        // State "3" shows both buttons. State "4" hides settle and keeps invoice. Other values
        // leave bill_tv as the order-state branch set it and leave bill2_tv unchanged.
        if (billDetailsActivity.state == "3") {
            visible(checkTv)
            visible(carCheckTv)
        }
        if (billDetailsActivity.state == "4") {
            gone(checkTv)
            visible(carCheckTv)
        }
        holder.itemView.setOnClickListener { }
    }

    /**
     * The body holds only orderId and the activity's state as billState. Type is not sent and only
     * picks the success toast. The !! holds here because listeners are attached only when the
     * state was non-empty at bind time, though it reads the state anew at click time.
     */
    fun updateCustRevenueState(orderId: String, type: Int) {
        val map: MutableMap<String, String> = HashMap()
        map["orderId"] = orderId
        map["billState"] = billDetailsActivity.state!!
        // The dialog is built before the request and is tied to its lifecycle: it is shown in
        // onStart and dismissed in onFinish.
        val dialog = DialogUtil.createAVLoadingDialog(context as Activity, "提交中", "请稍后")
        val json: String = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.updateCustRevenueState, json, object : HoCallback<Any>() {
            override fun onErrorResponse(err: String) {
                ToastUtils.show(HoCallback.errtisp)
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                if (type == 1) {
                    ToastUtils.show("结算成功")
                }
                if (type == 2) {
                    ToastUtils.show("开票成功")
                }
                // The broadcast lets listening screens refresh, and getData reloads this screen's
                // list.
                val intent = Intent(BroadcastFlag.BillActivity_Action_Refresh)
                context.sendBroadcast(intent)
                billDetailsActivity.getData()
            }

            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }
        })
    }

    interface SelectCall {
        fun callMap(map: Map<String, String?>?)
    }

    fun setSelectCall(mCall: SelectCall) {
        this.mCall = mCall
    }
}
