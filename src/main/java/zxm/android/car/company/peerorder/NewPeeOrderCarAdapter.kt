/*
 * Binds each OrdersVo of a BaseQuickAdapter list to one item_peer_order row. Customer, route,
 * addresses and remark are copied across. The time range falls back to the planned end date, the
 * fee gets a yuan suffix, and the state code picks both a label and a colour.
 */
package zxm.android.car.company.peerorder

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.order.vo.OrdersVo

/**
 * 同行订单列表项: 客户, 状态, 用车时间, 起止地点, 费用, 备注
 */
open class NewPeeOrderCarAdapter(data: MutableList<OrdersVo>, val state: Int) :
    BaseQuickAdapter<OrdersVo, BaseViewHolder>(R.layout.item_peer_order, data) {

    override fun convert(holder: BaseViewHolder, item: OrdersVo) {
        holder.setText(R.id.name_tv, item.custWayName)
        holder.setText(R.id.way_name_tv, item.wayName)
        // A null or empty endDate falls back to preEndDate, so an order without an actual end
        // still shows its planned end.
        val endDate = if (item.endDate.isNullOrEmpty()) item.preEndDate else item.endDate
        // A null start or end prints as an empty string, so the row reads " - " instead of "null -
        // null".
        holder.setText(R.id.time_tv, "${item.startDate ?: ""} - ${endDate ?: ""}")
        holder.setText(R.id.start_tv, item.startAddr)
        holder.setText(R.id.end_tv, item.endAddr)
        holder.setText(R.id.fee_tv, if (item.rentFee.isNullOrEmpty()) "" else "${item.rentFee}元")
        // The remark row is hidden when the remark is empty, yet its text is still set below,
        // becoming the label prefix alone.
        holder.setGone(R.id.remark_tv, item.remark.isNullOrEmpty())
        holder.setText(R.id.remark_tv, "备注：${item.remark ?: ""}")
        // Codes outside 1..6 clear the label but set no colour, so a recycled row keeps the colour
        // of the item it showed before.
        when (item.state) {
            1 -> holder.setText(R.id.state_tv, "待处理").setTextColor(R.id.state_tv, Color.parseColor("#FF5D1C"))
            2 -> holder.setText(R.id.state_tv, "进行中").setTextColor(R.id.state_tv, Color.parseColor("#3D8BFF"))
            3 -> holder.setText(R.id.state_tv, "已完成").setTextColor(R.id.state_tv, Color.parseColor("#2EB872"))
            4 -> holder.setText(R.id.state_tv, "拒绝接单").setTextColor(R.id.state_tv, Color.parseColor("#E04F5F"))
            5 -> holder.setText(R.id.state_tv, "已删除").setTextColor(R.id.state_tv, Color.parseColor("#E04F5F"))
            6 -> holder.setText(R.id.state_tv, "已取消").setTextColor(R.id.state_tv, Color.parseColor("#999999"))
            else -> holder.setText(R.id.state_tv, "")
        }
    }
}
