/*
 * Binds each OrderZhichuDto to a two-field row, with ext1 as the point name and expendAccount as
 * its price, using chained setText calls on the holder.
 */
package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.dto.OrderZhichuDto

class OrderZhiChuAdapter(data: MutableList<OrderZhichuDto>) :
    BaseQuickAdapter<OrderZhichuDto, BaseViewHolder>(R.layout.adapter_item_order_zhichu, data) {

    override fun convert(holder: BaseViewHolder, bean: OrderZhichuDto) {
        holder.setText(R.id.point_name,bean.ext1)
            .setText(R.id.point_price,bean.expendAccount)
    }
}
