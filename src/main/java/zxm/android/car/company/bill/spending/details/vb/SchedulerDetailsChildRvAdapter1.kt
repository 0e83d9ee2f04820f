/*
 * Shows the fee items of one travel entry in a scheduler expense detail as rows of the
 * item_second_rv_item3 layout, using BaseQuickAdapter, which inflates that layout for each row and
 * calls convert for each position.
 */
package zxm.android.car.company.bill.spending.details.vb

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R

/**
 * The list passed in becomes the adapter's backing data, so changes to it appear only after a
 * notify call.
 */
class SchedulerDetailsChildRvAdapter1(data: MutableList<SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean.FeeItemDetailVOListBean>) :
    BaseQuickAdapter<SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean.FeeItemDetailVOListBean, BaseViewHolder>(
        R.layout.item_second_rv_item3,
        data
    ) {
    override fun convert(
        holder: BaseViewHolder,
        item: SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean.FeeItemDetailVOListBean
    ) {
        holder.setText(R.id.endAddr_et, "endAddr")
        holder.setText(R.id.endMileage_et, "endMileage")
        holder.setText(R.id.startMileage_et, "startMileage")
        holder.setText(R.id.overMileage_et, "overMileage")
    }
}
