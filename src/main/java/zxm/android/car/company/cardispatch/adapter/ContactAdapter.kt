/*
 * Lists riders with name and phone, plus a check icon that shows as selected when selectMap holds
 * the rider's riderId. selectMap is only read here. Code that changes it must rebind the rows for
 * the icons to follow.
 */
package zxm.android.car.company.cardispatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.order.vo.QueryOrderInfoVo

class ContactAdapter(data: List<QueryOrderInfoVo.OrderRidersListBean>?) :
    BaseQuickAdapter<QueryOrderInfoVo.OrderRidersListBean, BaseViewHolder>(
        R.layout.adapter_item_contact, data as MutableList<QueryOrderInfoVo.OrderRidersListBean>?
    ) {
    /**
     * Keyed by riderId, so two riders with the same riderId share one selected state.
     */
    var selectMap = HashMap<String, QueryOrderInfoVo.OrderRidersListBean>()//选择联系人
    override fun convert(helper: BaseViewHolder, item: QueryOrderInfoVo.OrderRidersListBean) {
        helper.setText(R.id.name_tv, item.rider)
        helper.setText(R.id.phone_tv, item.riderTel)
        // Both branches set an icon, so a recycled row never keeps the previous rider's check
        // state.
        if (selectMap.containsKey(item.riderId)) {
            helper.setImageResource(R.id.select_tv, R.mipmap.ic_select_check)
        } else {
            helper.setImageResource(R.id.select_tv, R.drawable.ic_checkbox_3)
        }
    }
}
