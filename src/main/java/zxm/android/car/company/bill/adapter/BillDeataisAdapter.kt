/*
 * Binds each bill detail entry to an item_bill_details row and posts settlement or invoicing
 * requests for it. In convert, the route or bus-line section and the settle and invoice buttons
 * are shown or hidden from item.useWay, item.billState, the adapter's Int state and the host
 * activity's String state. Confirming either button's dialog calls updateCustRevenueState. That
 * method posts the order id and an action code, shows a loading dialog while the request runs, and
 * on success broadcasts a refresh and asks BillDetailsActivity to reload through getData.
 */
package zxm.android.car.company.bill.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.bill.BillDetailsActivity
import zxm.android.car.company.bill.CtBillDeatailsActivity
import zxm.android.car.company.bill.bean.BillDetailsModel
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.xieyi.XieYiActivity
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * Two separate states are used: the constructor Int state decides which action buttons appear,
 * while billDetailsActivity.state, a String, only overrides the title text at the end of convert.
 */
class BillDeataisAdapter(data: MutableList<BillDetailsModel>, var state: Int, var billDetailsActivity: BillDetailsActivity) : BaseQuickAdapter<BillDetailsModel, BaseViewHolder>(R.layout.item_bill_details, data) {

    override fun convert(holder: BaseViewHolder, item: BillDetailsModel) {
        holder.itemView.setOnClickListener(View.OnClickListener { }) //拦截条目点击
        holder.setText(R.id.carLicenses_tv, item.carLicense)
                .setText(R.id.departure_tv, item.startAddr)
                .setText(R.id.destination_tv, item.endAddr)
                .setText(R.id.amount_tv, "¥" + item.amount)
                .setText(R.id.orderNum_tv, item.title)
                .setText(R.id.time_tv, item.timePeriod)
        val busLineName_ll = holder.getView<LinearLayout>(R.id.busLineName_ll)
        val busMod_tv = holder.getView<TextView>(R.id.busMod_tv)
        // Rows are recycled, so these bus views start hidden and are shown only when the current
        // item needs them. Without this reset, a previous bus row's views would carry over.
        busMod_tv.gone()
        busLineName_ll.gone()
        // For useWay 2 both address blocks are hidden and the bus line is shown. A busMod other
        // than "0" or "1" leaves busMod_tv hidden.
        if (item.useWay == 2) {
            holder.getView<View>(R.id.end_address_layout).gone()
            holder.getView<View>(R.id.address_layout).gone()
            busLineName_ll.visible()
            holder.setText(R.id.rentUnit_bus, item.busLineName)
            if ("0" == item.busMod) { //乘车方式
                busMod_tv.visible()
                busMod_tv.text = "穿梭巴士"
            }
            if ("1" == item.busMod) { //乘车方式
                busMod_tv.visible()
                busMod_tv.text = "固定线路"
            }
        } else {
            holder.getView<View>(R.id.address_layout).visible()
            // A null or empty endAddr hides the destination row. For example, endAddr "" leaves
            // only the departure row visible.
            if (item.endAddr == null || item.endAddr.isEmpty()) {
                holder.getView<View>(R.id.end_address_layout).gone()
            } else {
                holder.getView<View>(R.id.end_address_layout).visible()
            }
        }

        val bill_tv1 = holder.getView<TextView>(R.id.bill_tv1)
        val bill_tv2 = holder.getView<TextView>(R.id.bill_tv2)
        val bill_tv3 = holder.getView<TextView>(R.id.bill_tv3)
        holder.getView<TextView>(R.id.costDetails_tv).setOnClickListener {
            val intent = Intent(context, CtBillDeatailsActivity::class.java)
            intent.putExtra("orderId", item.orderId)
            context.startActivity(intent)
        }
        holder.getView<TextView>(R.id.outCarOrder_tv).setOnClickListener {
            XieYiActivity.startOutCarOrderDetails(context, item.orderId)
        }
        val linear_bill = holder.getView<LinearLayout>(R.id.linear_bill)
        linear_bill.visible()
        // All three buttons are hidden before the state checks, so each branch only turns on what
        // it needs.
        bill_tv1.gone()
        bill_tv2.gone()
        bill_tv3.gone()
        // Example: with state 1 and billState 0, both bill_tv2 and bill_tv3 show. With state 2 and
        // billState 1, the whole linear_bill block is hidden.
        if (state == 1) {
            bill_tv2.visible()
            holder.setText(R.id.reconciliation_title_tv, "未结算:")
            bill_tv2.visible()
            bill_tv2.setOnClickListener {
                //结算
                DialogUtil.createConfirmDialog(billDetailsActivity, "是否进行结算", R.string.confirm, View.OnClickListener {
                    // Action code 1 is sent when the settle dialog is confirmed.
                    updateCustRevenueState(item.orderId, 1)
                }).show()
            }
            if (item.billState == 0) {
                holder.setText(R.id.reconciliation_title_tv, "已结算:")
                bill_tv3.visible()
                bill_tv3.setOnClickListener {
                    DialogUtil.createConfirmDialog(billDetailsActivity, "是否进行开票", R.string.confirm, View.OnClickListener { v: View? -> updateCustRevenueState(item.orderId, 2) }).show()
                }
            } else {
                bill_tv3.gone()
            }
        } else {
            if (item.billState == 0) {
                holder.setText(R.id.reconciliation_title_tv, "已结算:")
                bill_tv3.visible()
                bill_tv3.setOnClickListener {
                    DialogUtil.createConfirmDialog(billDetailsActivity, "是否进行开票", R.string.confirm, View.OnClickListener { v: View? -> updateCustRevenueState(item.orderId, 2) }).show()
                }
            } else {
                bill_tv3.gone()
                linear_bill.gone()
            }
        }
        // billState 0 and 1 map to the two invoice labels. Any other value hides the label.
        if (item.billState == 0) {
            holder.getView<View>(R.id.invoiceState_tv).visible()
            holder.getView<TextView>(R.id.invoiceState_tv).text = "未开票"
        } else if (item.billState == 1) {
            holder.getView<View>(R.id.invoiceState_tv).visible()
            holder.getView<TextView>(R.id.invoiceState_tv).text = "已开票"
        } else {
            holder.getView<View>(R.id.invoiceState_tv).gone()
        }
        // This runs last, so an activity state of "1" or "2" replaces whatever title the branches
        // above set.
        if (billDetailsActivity.state == "1") {
            holder.setText(R.id.reconciliation_title_tv, "未结算:")
        }
        if (billDetailsActivity.state == "2") {
            holder.setText(R.id.reconciliation_title_tv, "已结算:")
        }
    }

    // 结算1    开票2
    fun updateCustRevenueState(orderId: String, bussType: Int) {
        // The map is serialised with GsonUtil into the JSON body, holding only orderId and
        // bussType.
        val parms: MutableMap<String, Any> = HashMap()
        parms["orderId"] = orderId
        parms["bussType"] = bussType
        // The adapter's context is cast to Activity, so it must be attached inside an Activity or
        // this cast throws.
        val dialg = DialogUtil.createAVLoadingDialog(context as Activity, "提交中", "请稍后")
        val post = GsonUtil.toJson(parms)
        // The loading dialog is shown in onStart and dismissed in onFinish, around the request.
        OkgoNet.getInstance().post(API.updateCustRevenueState, post, object : HoCallback<Any?>() {
            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            public override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                if (bussType == 1) {
                    ToastUtils.show("结算成功")
                }
                if (bussType == 2) {
                    ToastUtils.show("开票成功")
                }
                // The broadcast lets other screens refresh. The getData call then reloads this
                // list so the rows re-render with the new billState.
                val intent = Intent(BroadcastFlag.BillActivity_Action_Refresh)
                context.sendBroadcast(intent)
                billDetailsActivity.getData()
            }

            override fun onStart() {
                super.onStart()
                dialg.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialg.dismiss()
            }
        })
    }

    val map: MutableMap<String, String> = HashMap()
    var mCall: SelectCall? = null
    fun setSelectCall(call: SelectCall) {
        mCall = call
    }

    /**
     * setSelectCall stores an implementation of this interface in mCall.
     */
    interface SelectCall {
        fun callMap(map: Map<String, String>)
    }
}
