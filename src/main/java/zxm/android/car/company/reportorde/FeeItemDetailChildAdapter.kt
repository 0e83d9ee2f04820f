/*
 * Shows one fee item of a travel entry as name, value and unit, hiding the whole row when the item
 * has no name.
 */
package zxm.android.car.company.reportorde

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.reportorde.vo.ReportDetailsVo2
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class FeeItemDetailChildAdapter(data: MutableList<ReportDetailsVo2.FeeReportTravelVOListBean.FeeItemDetailVOListBean>) :
    BaseQuickAdapter<ReportDetailsVo2.FeeReportTravelVOListBean.FeeItemDetailVOListBean, BaseViewHolder>(
        R.layout.adapter_details_peer_item_child3, data
    ) {

    override fun convert(holder: BaseViewHolder, item: ReportDetailsVo2.FeeReportTravelVOListBean.FeeItemDetailVOListBean) {
        // Visibility is set in both branches because holders are recycled, so a row hidden for one
        // item must be shown again for the next; the texts are still set while hidden.
        if (item.itemName.isNullOrEmpty()) {
            holder.itemView.gone()
        } else {
            holder.itemView.visible()
        }
        holder.setText(R.id.itemName_tv, item.itemName)
        holder.setText(R.id.itemValue_et, item.itemValue)
        holder.setText(R.id.itemUnit_tv, item.itemUnit)

    }
}
