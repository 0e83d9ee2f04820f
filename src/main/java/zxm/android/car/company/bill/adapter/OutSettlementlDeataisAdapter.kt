/*
 * Lists order settlement items and lets the user pick unsettled ones. Each row shows the title,
 * addresses, period, a use-way label, a direction tag with a signed amount, and a selection icon.
 * Picks are kept in map, keyed by orderId. Each tap toggles the entry, passes the whole map to the
 * SelectCall set through setSelectCall, and then redraws every row. A separate link opens
 * CtBillDeatailsActivity for that order.
 */
package zxm.android.car.company.bill.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.CtBillDeatailsActivity
import zxm.android.car.company.bill.bean.NewQuerySettleItemVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class OutSettlementlDeataisAdapter(
    data: MutableList<NewQuerySettleItemVo.ThSettleItemVOListBean>,
    var state: Int
) : BaseQuickAdapter<NewQuerySettleItemVo.ThSettleItemVOListBean, BaseViewHolder>(
    R.layout.item_out_settlement_details2, data
) {
    var mCall: SelectCall? = null
    /**
     * Holds the picked items by orderId and outlives rebinds, so selection survives scrolling and
     * decides each row's check icon. Items sharing an orderId share one entry.
     */
    val map: MutableMap<String, NewQuerySettleItemVo.ThSettleItemVOListBean> = HashMap()
    override fun convert(
        holder: BaseViewHolder,
        item: NewQuerySettleItemVo.ThSettleItemVOListBean
    ) {
        holder.setText(R.id.orderNum_tv,item.title)
        val imageView = holder.getView<ImageView>(R.id.select_iamge)
        val zView = holder.getView<View>(R.id.z_tv)
        holder.setText(R.id.startAddr_tv,item.startAddr)
        holder.setText(R.id.endAddr_tv,item.endAddr)
        // Any nonzero isSettle hides the selection icon and shows z_tv instead, so only rows with
        // isSettle 0 can be picked.
        if(item.isSettle !=0){
            imageView.gone()
            zView.visible()
        } else{
            imageView.visible()
            zView.gone()
        }

        holder.setText(R.id.timePeriod_tv,item.timePeriod)
        when(item.useWay){
            1-> holder.setText(R.id.useWay_tv,"散租")
            2-> holder.setText(R.id.useWay_tv,"班车")
            3-> holder.setText(R.id.useWay_tv,"单接送")
            4-> holder.setText(R.id.useWay_tv,"长租")
            5-> holder.setText(R.id.useWay_tv,"顺风车")
            6-> holder.setText(R.id.useWay_tv,"套单车")
        }
         //1：需要给下家外调的订单
        //2：给上家被借的订单
        if(item.settleType == 1){
            holder.setText(R.id.settleType_tv, "外调")
            holder.getView<TextView>(R.id.settleType_tv)
                .setBackgroundResource(R.drawable.shape_stroke_dcc99d)
            holder.setText(R.id.price_title_tv,"应支付:")
            holder.setText(R.id.amount_tv,"-"+item.amount.toDouble().toString())
        }else{
            holder.setText(R.id.settleType_tv, "被借")
            holder.getView<TextView>(R.id.settleType_tv)
                .setBackgroundResource(R.drawable.shape_stroke_dcc99s)
            holder.setText(R.id.price_title_tv,"应收款:")
            holder.setText(R.id.amount_tv,"+"+item.amount.toDouble().toString())
        }
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.v22, false);
        } else {
            holder.setGone(R.id.v22, true);
        }
        if(map.containsKey(item.orderId)){
            imageView.setImageResource(R.mipmap.ic_select_check)
        }else{
            imageView.setImageResource(R.mipmap.ic_pay_unselect)
        }
        // The callback receives the map itself, not a copy, so later taps change what it holds.
        // notifyDataSetChanged makes every row re-read the map for its icon.
        imageView.setOnClickListener {
            if(map.containsKey(item.orderId)){
                map.remove(item.orderId)
            }else{
                map[item.orderId] = item
            }
            mCall?.callMap(map)
            notifyDataSetChanged()
        }
        holder.getView<TextView>(R.id.costDetails_tv).setOnClickListener {
            val intent = Intent(context, CtBillDeatailsActivity::class.java)
            intent.putExtra("orderId", item.orderId)
            context.startActivity(intent)
        }
    }

    interface SelectCall {
        fun callMap(map: Map<String, NewQuerySettleItemVo.ThSettleItemVOListBean>)
    }

    fun setSelectCall(mCall: SelectCall) {
        this.mCall = mCall
    }

}
