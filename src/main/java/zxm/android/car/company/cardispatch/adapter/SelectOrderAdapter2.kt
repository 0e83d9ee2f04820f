/*
 * Order-picking list adapter: each OrdersVo row shows the customer way name, the time range and
 * the start and end addresses, and a row tap posts that order's id on the addOrder LiveEventBus
 * channel.
 */
package zxm.android.car.company.cardispatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.R
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.order.vo.OrdersVo

/**
 * 选择订单: 点击一行后把订单id发到"addOrder", SelectOrderActivity 据此进入添加任务页
 */
class SelectOrderAdapter2(data: MutableList<OrdersVo>, var state: Int, val activity: SelectOrderActivity) :
    BaseQuickAdapter<OrdersVo, BaseViewHolder>(R.layout.item_select_order, data) {

    override fun convert(holder: BaseViewHolder, item: OrdersVo) {
        holder.setText(R.id.name_tv, item.custWayName)
            .setText(R.id.time_tv, "用车时间: ${item.startDate}-${item.preEndDate}")
            .setText(R.id.start_tv, "出发地: ${item.startAddr ?: ""}")
            .setText(R.id.end_tv, "目的地: ${item.endAddr ?: ""}")
        holder.itemView.setOnClickListener {
            // Posted under type Any, so an observer must use the same key and cast the id itself.
            LiveEventBus.get<Any>("addOrder").post(item.orderId)
        }
    }
}
