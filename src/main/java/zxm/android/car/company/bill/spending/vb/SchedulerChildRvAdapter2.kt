/*
 * Binds one fee item of a travel record, showing its name, value and unit. The file-view link and
 * its separator line are shown or hidden together, depending on whether the item has a file URL.
 */
package zxm.android.car.company.bill.spending.vb

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.bill.bean.ScheExpendFeeRepoVo

class SchedulerChildRvAdapter2(data: MutableList<ScheExpendFeeRepoVo.ExpendTravelVOListBean.FeeItemDetailVOListBean>) :
    BaseQuickAdapter<ScheExpendFeeRepoVo.ExpendTravelVOListBean.FeeItemDetailVOListBean, BaseViewHolder>(
        R.layout.adapter_details_peer_item_child4,
        data
    ) {

    override fun convert(helper: BaseViewHolder, bean: ScheExpendFeeRepoVo.ExpendTravelVOListBean.FeeItemDetailVOListBean) {
        helper.setText(R.id.itemName_tv, bean.itemName)
        helper.setText(R.id.itemValue_tv, bean.itemValue)
        helper.setText(R.id.itemUnit_tv, bean.itemUnit)
        //文件查看
        val itemFileUrl = bean.itemFileUrl
        // Both views follow the same condition, so the divider never appears without the link next
        // to it.
        if (itemFileUrl.isNullOrEmpty()) {
            helper.setGone(R.id.itemFileUrl_ll, true)
            helper.setGone(R.id.itemValue_line, true)
        } else {
            helper.setGone(R.id.itemFileUrl_ll, false)
            helper.setGone(R.id.itemValue_line, false)
        }
    }
}
