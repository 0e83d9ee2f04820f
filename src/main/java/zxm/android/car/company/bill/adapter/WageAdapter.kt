/*
 * Binds each WageDto to an adapter_item_wage row showing its time, workName as the point name, and
 * expendAccount as the price.
 */
package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.dto.WageDto

class WageAdapter(data: MutableList<WageDto>) :
    BaseQuickAdapter<WageDto, BaseViewHolder>(R.layout.adapter_item_wage, data) {
    override fun convert(holder: BaseViewHolder, bean: WageDto) {
        holder.setText(R.id.time, bean.time)
        holder.setText(R.id.point_name, bean.workName)
        holder.setText(R.id.point_price, bean.expendAccount)
    }
}
