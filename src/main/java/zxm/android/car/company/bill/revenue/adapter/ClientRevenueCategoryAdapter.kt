/*
 * Binds each bill row's route or bus-line fields, amount and settlement and invoice state into a
 * recycled list item. The settle and invoice buttons each ask for confirmation, then call
 * updateCustRevenueState with a business type of 1 or 2. That method posts the order id and type
 * as JSON and shows a loading dialog for the length of the request. On success it sends a refresh
 * broadcast and a LiveEventBus event so that listening screens reload their data.
 */
package zxm.android.car.company.bill.revenue.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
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

class ClientRevenueCategoryAdapter(data: MutableList<BillDetailsModel>) : BaseQuickAdapter<BillDetailsModel, BaseViewHolder>(R.layout.item_bill_details, data) {

    interface SelectCall {
        fun callMap(map: Map<String?, String?>)
    }

    var mCall: SelectCall? = null

    val map: MutableMap<String, String> = HashMap()
    /**
     * Row views are recycled, so every view whose visibility depends on the item is first reset to
     * gone and then shown only when its case applies.
     */
    override fun convert(holder: BaseViewHolder, item: BillDetailsModel) {
        holder.setText(R.id.carLicenses_tv, item.carLicense)
                .setText(R.id.start_address_tv, item.startAddr)
                .setText(R.id.end_address_tv, item.endAddr)
                .setText(R.id.order_time_tv, item.timePeriod)
        // The header shows custWayName when it is non-empty and falls back to title otherwise.
        if (!TextUtils.isEmpty(item.custWayName)) {
            holder.setText(R.id.orderNum_tv, item.custWayName)
        } else {
            holder.setText(R.id.orderNum_tv, item.title)
        }
        // totalFee takes priority over amount, and both are prefixed with the yen sign; for
        // example, an empty totalFee with amount "120" displays "¥120".
        if (!TextUtils.isEmpty(item.totalFee)) {

            holder.setText(R.id.amount_tv, "\u00A5" + item.totalFee)
        } else {
            holder.setText(R.id.amount_tv, "\u00A5" + item.amount)
        }
        val busLineName_ll = holder.getView<LinearLayout>(R.id.busLineName_ll)
        val busMod_tv = holder.getView<TextView>(R.id.busMod_tv)
        gone(busMod_tv)
        gone(busLineName_ll)
        // Rows with useWay 2 hide both address layouts and show the bus line instead; the bus mode
        // label appears only for busMod "0" or "1", and any other value leaves it hidden.
        if (item.useWay == 2) {
            gone(holder.getView<View>(R.id.end_address_layout))
            gone(holder.getView<View>(R.id.address_layout))
            visible(busLineName_ll)
            holder.setText(R.id.busLineName_tv, item.busLineName)
            if (item.busMod == "0") {
                visible(busMod_tv)
                busMod_tv.text = "\u7A7F\u68AD\u5DF4\u58EB"
            }
            if (item.busMod == "1") {
                visible(busMod_tv)
                busMod_tv.text = "\u56FA\u5B9A\u7EBF\u8DEF"
            }
        } else {
            // address_layout is made visible again here because a recycled view may have been
            // hidden by an earlier useWay 2 row; the end address appears only when endAddr is
            // non-empty.
            visible(holder.getView<View>(R.id.address_layout))
            if (TextUtils.isEmpty(item.endAddr)) {
                gone(holder.getView<View>(R.id.end_address_layout))
            } else {
                visible(holder.getView<View>(R.id.end_address_layout))
            }
        }
        val bill_tv1 = holder.getView<TextView>(R.id.bill_tv1)
        val bill_tv2 = holder.getView<TextView>(R.id.bill_tv2)
        val bill_tv3 = holder.getView<TextView>(R.id.bill_tv3)
        // The click listeners are reassigned on every bind so that each one captures the orderId
        // of the item currently in the row.
        holder.getView<TextView>(R.id.costDetails_tv).setOnClickListener {
            val intent = Intent(context, CtBillDeatailsActivity::class.java)
            intent.putExtra("orderId", item.orderId)
            context.startActivity(intent)
        }
        holder.getView<TextView>(R.id.outCarOrder_tv).setOnClickListener {
            XieYiActivity.startOutCarOrderDetails(context, item.orderId)
        }


        visible(holder.getView<LinearLayout>(R.id.bill_tv_layout))
        gone(bill_tv1)
        gone(bill_tv2)
        gone(bill_tv3)
 //       settleState 结算状态：1-未结算，3-已结算
        if (item.settleState == 1) {
            holder.setText(R.id.reconciliation_title_tv,"未结算:")
            visible(bill_tv2)
            bill_tv2.setOnClickListener {
                DialogUtil.createConfirmDialog(AcManager.getAcitivityManager().currentActivity(), "\u662F\u5426\u8FDB\u884C\u7ED3\u7B97", R.string.confirm) {
                    updateCustRevenueState(item.orderId, 1)
                }.show()

            }
        } else if (item.settleState == 3) {
            gone(bill_tv2)
            holder.setText(R.id.reconciliation_title_tv,"已结算:")
        }
        // Only billState 0 exposes bill_tv3, which sends business type 2 after the user confirms.
        if (item.billState == 0) {
            visible(bill_tv3)
            bill_tv3.setOnClickListener {
                DialogUtil.createConfirmDialog(AcManager.getAcitivityManager().currentActivity(), "\u662F\u5426\u8FDB\u884C\u5F00\u7968", R.string.confirm) {
                  updateCustRevenueState(item.orderId, 2)
                }.show()
            }
        } else {
            gone(bill_tv3)
        }
        // statusTv shows a label for billState 0 or 1 and is hidden for any other value.
        if (item.billState == 0) {
            visible(holder.getView<View>(R.id.statusTv))
            holder.getView<TextView>(R.id.statusTv).setText("\u672A\u5F00\u7968")
        } else if (item.billState == 1) {
            visible(holder.getView<View>(R.id.statusTv))
            holder.getView<TextView>(R.id.statusTv).setText("\u5DF2\u5F00\u7968")
        } else {
            gone(holder.getView<View>(R.id.statusTv))
        }
    }

    /**
     * bussType 1 marks the order as settled and 2 marks it as invoiced, matching the two confirm
     * buttons in convert. The map is serialized to JSON as the request body, and the adapter
     * context is cast to Activity for the loading dialog.
     */
    fun updateCustRevenueState(orderId: String, bussType: Int) {
        val map = HashMap<String, Any>()
        map["orderId"] = orderId
        map["bussType"] = bussType
        val dialog = DialogUtil.createAVLoadingDialog(context as Activity?, "\u63D0\u4EA4\u4E2D", "\u8BF7\u7A0D\u540E")
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.updateCustRevenueState, json, object : HoCallback<Any?>() {
            override fun onErrorResponse(err: String) {
                ToastUtils.show(HoCallback.errtisp)
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                // The success toast is chosen by bussType, while the broadcast and the
                // LiveEventBus event are sent for either type.
                if (bussType == 1) {
                    ToastUtils.show("\u7ED3\u7B97\u6210\u529F")
                }
                if (bussType == 2) {
                    ToastUtils.show("\u5F00\u7968\u6210\u529F")
                }
                val intent = Intent(BroadcastFlag.BillActivity_Action_Refresh)
                context.sendBroadcast(intent)
                LiveEventBus.get<String>("ClientRevenueCategoryFragment").post("success")
            }

            // The loading dialog is shown when the request starts and dismissed in onFinish, which
            // runs after both success and error.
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


    /**
     * This has the same effect as assigning mCall directly.
     */
    fun setSelectCall(mCall: SelectCall) {
        this.mCall = mCall
    }
}
