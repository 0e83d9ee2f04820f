/*
 * Lists customer revenue summaries, each with unsettled and settled order counts and totals. The
 * call icon dials the customer's contact number. A row tap opens ClientRevenueCategoryActivity for
 * that customer, passing the adapter's state along with the customer's id, bill state and name as
 * extras.
 */
package zxm.android.car.company.bill.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.DecimalFormat

import zxm.android.car.R
import zxm.android.car.company.bill.bean.BillModel
import zxm.android.car.company.bill.revenue.ClientRevenueCategoryActivity
import zxm.util.ContactUtil

class BillsAdapter(data: MutableList<BillModel.CustRevenueListBean>, var state: Int) : BaseQuickAdapter<BillModel.CustRevenueListBean, BaseViewHolder>(
    R
        .layout.item_revenue2,
    data) {
    val df = DecimalFormat("0.0")
    override fun convert(holder: BaseViewHolder, bean: BillModel.CustRevenueListBean) {
        // The v21 view is shown only on the last row and hidden on the rest.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.v21, false)
        } else {
            holder.setGone(R.id.v21, true)
        }
        holder.getView<TextView>(R.id.name_tv).text = bean.custWayName
        holder.getView<TextView>(R.id.billNum_tv).text = "未结算:" + bean.unsettledSum + "单"
        holder.getView<TextView>(R.id.billPrice_tv).text = "未结算总金额:" + bean.unsettledAmount + "元"
        holder.getView<TextView>(R.id.billNum_tv2).text = "已结算:" + bean.settledSum + "单"
        holder.getView<TextView>(R.id.billPrice_tv2).text = "已结算总金额:" + bean.settledAmount + "元"
        holder.getView<ImageView>(R.id.call_iv).setOnClickListener { ContactUtil.dial(context, bean.contactTel) }
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ClientRevenueCategoryActivity::class.java)
            // State and custWayId are passed as strings, so the receiving activity must read them
            // as String extras.
            intent.putExtra("state", state.toString())
            intent.putExtra("custWayId", bean.custWayId.toString())
            intent.putExtra("billState", bean.billState)
            intent.putExtra("custWayName", bean.custWayName)
            context.startActivity(intent)
        }
    }
}
