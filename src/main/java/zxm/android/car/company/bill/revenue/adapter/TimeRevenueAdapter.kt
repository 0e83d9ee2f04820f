/*
 * Binds each BillDetailsModel into a bill row, picking the title, amount, address or bus-line
 * section, and the settlement and invoice labels from the model's fields. Row buttons either open
 * detail screens or, after a confirm dialog, call updateCustRevenueState. That method posts
 * orderId and bussType as JSON and shows a loading dialog while the request runs. On success it
 * shows a toast, sends the BillActivity refresh broadcast and posts "success" on the
 * TimeRevenueFragment LiveEventBus channel so listeners reload.
 */
package zxm.android.car.company.bill.revenue.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.R
import zxm.android.car.company.bill.CtBillDeatailsActivity
import zxm.android.car.company.bill.bean.BillDetailsModel
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AcManager
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.xieyi.XieYiActivity
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class TimeRevenueAdapter(data: MutableList<BillDetailsModel>) : BaseQuickAdapter<BillDetailsModel, BaseViewHolder>(R.layout.item_bill_details3, data) {
    var mCall: SelectCall? = null
    val map: MutableMap<String, String> = HashMap()
    override fun convert(holder: BaseViewHolder, item: BillDetailsModel) {
        holder.setText(R.id.carLicenses_tv, item.carLicense)
                .setText(R.id.startAddress_tv, item.startAddr)
                .setText(R.id.endAddress_tv, item.endAddr)
                .setText(R.id.goodsFrequency_tv, item.timePeriod + "天")

        // A null or empty custWayName falls back to title, so the order line always shows one of
        // the two.
        if (item.custWayName == null || item.custWayName.isEmpty()){
            holder.setText(R.id.orderNum_tv, item.title)
        }else{
            holder.setText(R.id.orderNum_tv, item.custWayName)
        }
        val amount: String ? = item.totalFee
        // totalFee wins when present; for example, a null totalFee with amount "120" shows "¥120".
        if (amount == null || amount.isEmpty()){
            holder.setText(R.id.amount_tv, "¥" + item.amount)
        }else{
            holder.setText(R.id.amount_tv, "¥" + item.totalFee)
        }
        val busLineName_ll: LinearLayout = holder.getView(R.id.busLineName_ll)
        val busMod_tv: TextView = holder.getView(R.id.busMod_tv)
        // Rows are recycled, so both bus views are hidden first and then shown only when this item
        // needs them.
        busMod_tv.gone()
        busLineName_ll.gone()
        // useWay 2 swaps the address rows for the bus line name; busMod "0" and "1" each set a
        // label, and any other value leaves busMod_tv hidden.
        if (item.useWay == 2) {
            holder.getView<View>(R.id.end_address_layout).gone()
            holder.getView<View>(R.id.address_layout).gone()
            busLineName_ll.visible()
            holder.setText(R.id.busLineName_tv, item.busLineName)
            if (item.busMod == "0") {
                busMod_tv.visible()
                busMod_tv.text = "穿梭巴士"
            }
            if (item.busMod == "1") {
                busMod_tv.visible()
                busMod_tv.text = "固定线路"
            }
        } else {
            holder.getView<View>(R.id.address_layout).visible()
            // The end address row appears only when endAddr has text.
            if (item.endAddr == null || item.endAddr.isEmpty()){
                holder.getView<View>(R.id.end_address_layout).gone()
            }else{
                holder.getView<View>(R.id.end_address_layout).visible()
            }
        }

        val hide_tv: TextView = holder.getView(R.id.hide_tv)
        val bill_tv2: TextView = holder.getView(R.id.bill_tv2)
        val bill_tv3: TextView = holder.getView(R.id.bill_tv3)

        val costDetails_tv: TextView = holder.getView(R.id.costDetails_tv)
        // Listeners are set again on every bind so that each click captures this row's orderId,
        // not a recycled row's.
        costDetails_tv.setOnClickListener {
            context.startActivity(Intent(context, CtBillDeatailsActivity::class.java).putExtra("orderId", item.orderId))
        }

        val outCarOrder_tv: TextView = holder.getView(R.id.outCarOrder_tv)
        outCarOrder_tv.setOnClickListener {
            XieYiActivity.startOutCarOrderDetails(context, item.orderId)
        }

        // These resets undo visibility left over from the previous item bound to this holder;
        // hide_tv is never shown again in this method.
        holder.getView<LinearLayout>(R.id.linearLayout15).visible()
        hide_tv.gone()
        bill_tv2.gone()
        bill_tv3.gone()
        // settleState 1 offers the settle action and 3 marks the row settled; for any other value
        // the title text is not set here, so it keeps what the holder last held.
        if (item.settleState == 1) {
            holder.setText(R.id.reconciliation_title_tv, "未结算:")
            bill_tv2.visible()
            bill_tv2.setOnClickListener {
                // The dialog is attached to AcManager's current activity rather than the adapter's
                // context.
                val dialog = DialogUtil.createConfirmDialog(AcManager.getAcitivityManager().currentActivity(), "是否进行结算",
                        R.string.confirm, View.OnClickListener {
                    updateCustRevenueState(item.orderId, 1)
                })
                dialog.show()
            }

        }else if (item.settleState == 3){
            bill_tv2.gone()
            holder.setText(R.id.reconciliation_title_tv, "已结算:")
        }

        // Only billState 0 offers the invoice action, which sends bussType 2.
        if (item.billState == 0) {
            bill_tv3.visible()
            bill_tv3.setOnClickListener {
                val dialog = DialogUtil.createConfirmDialog(AcManager.getAcitivityManager().currentActivity(), "是否进行开票",
                        R.string.confirm, View.OnClickListener {
                    updateCustRevenueState(item.orderId, 2)
                })
                dialog.show()
            }
        }else{
            bill_tv3.gone()
        }

        // Only billState 0 and 1 get a label; any other value hides tv_bill_state.
        if (item.billState == 0){
            holder.getView<TextView>(R.id.tv_bill_state).visible()
            holder.getView<TextView>(R.id.tv_bill_state).text = "未开票"
        }else if (item.billState == 1){
            holder.getView<TextView>(R.id.tv_bill_state).visible()
            holder.getView<TextView>(R.id.tv_bill_state).text = "已开票"
        }else{
            holder.getView<TextView>(R.id.tv_bill_state).gone()
        }
    }

    /**
     * Updates the order's revenue state: bussType 1 settles it, 2 marks it invoiced.
     */
    fun updateCustRevenueState(orderId: String, bussType: Int){
        // This local map shadows the adapter's map field and holds only the request body.
        val map = java.util.HashMap<String, Any>()
        map["orderId"] = orderId
        map["bussType"] = bussType
        // The cast requires the adapter's context to be an Activity, or it throws before the
        // request is sent.
        val dialg = DialogUtil.createAVLoadingDialog(context as Activity, "提交中", "请稍后")
        OkgoNet.getInstance().post(API.updateCustRevenueState, GsonUtil.toJson(map), object : HoCallback<Any>() {
            // The loading dialog is shown in onStart and dismissed in onFinish, so it closes on
            // both success and error.
            override fun onStart() {
                super.onStart()
                dialg.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialg.dismiss()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                // A bussType other than 1 or 2 shows no toast but still triggers both refresh
                // signals.
                if (bussType == 1) {
                    ToastUtils.show("结算成功")
                }
                if (bussType == 2) {
                    ToastUtils.show("开票成功")
                }
                // Refresh goes out on two channels: a broadcast for BillActivity and a
                // LiveEventBus post keyed "TimeRevenueFragment".
                val intent = Intent(BroadcastFlag.BillActivity_Action_Refresh)
                context.sendBroadcast(intent)
                LiveEventBus.get<String>("TimeRevenueFragment").post("success")
            }
        })
    }

    /**
     * Replaces any earlier callback; only the last one set is kept in mCall.
     */
    fun setSelectCall(mCall: SelectCall) {
        this.mCall = mCall
    }

    interface SelectCall {
        fun callMap(map: Map<String?, String?>?)
    }
}
