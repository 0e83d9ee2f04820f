/*
 * Shows each fee item of a travel entry as a row of name, value and unit. The view holder in
 * SchedulerZcDetaisViewBinder owns the list given here, refills it and then notifies this adapter.
 */
package zxm.android.car.company.bill.spending.details.vb

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R

class SchedulerDetailsChildRvAdapter2(data: MutableList<SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean.FeeItemDetailVOListBean>) :
    BaseQuickAdapter<SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean.FeeItemDetailVOListBean, BaseViewHolder>(
        R.layout.adapter_details_peer_item_child4,
        data
    ) {
    override fun convert(
        holder: BaseViewHolder,
        item: SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean.FeeItemDetailVOListBean
    ) {
        holder.setText(R.id.item_name_et, item.itemName)
        // The template turns itemValue into a String whatever its type.
        holder.setText(R.id.itemValue_et, "${item.itemValue}")
        holder.setText(R.id.itemUnit_tv, item.itemUnit)
        val fileUrl=""
        // The file-link block and its divider are hidden or shown together, so the two views stay
        // in step.
        if (fileUrl.isEmpty()){
            holder.setGone(R.id.itemFileUrl_ll,true)
            holder.setGone(R.id.itemValue_line,true)
        }else{
            holder.setGone(R.id.itemFileUrl_ll,false)
            holder.setGone(R.id.itemValue_line,false)
        }
    }
}
