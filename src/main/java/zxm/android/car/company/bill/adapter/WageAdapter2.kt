package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.dto.WageDto

/**
 * Same as WageAdapter, but root_fl and iv_keep are registered once, before any holder is created,
 * so taps on them reach the child-click listener.
 */
class WageAdapter2(data: MutableList<WageDto>) :
    BaseQuickAdapter<WageDto, BaseViewHolder>(R.layout.adapter_item_wage2, data) {
    init {
        addChildClickViewIds(R.id.root_fl, R.id.iv_keep)
    }
    override fun convert(holder: BaseViewHolder, bean: WageDto) {
        holder.setText(R.id.time, bean.time)
        holder.setText(R.id.point_name, bean.workName)
        holder.setText(R.id.point_price, bean.expendAccount)
    }
}
