/*
 * Binds each RepairDto to an adapter_item_repair row. The row shows the plate number, ext2 as
 * time, ext1 as type, ext3 as place, the expense with a 元 suffix, and the image loaded through
 * GlideUtils.
 */
package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.dto.RepairDto
import zxm.android.car.util.GlideUtils

class RepairAdapter(data: MutableList<RepairDto>) :
    BaseQuickAdapter<RepairDto, BaseViewHolder>(R.layout.adapter_item_repair, data) {
    override fun convert(holder: BaseViewHolder, bean: RepairDto) {
        holder.setText(R.id.plate_number, bean.carNum)
        holder.setText(R.id.tv_time, bean.ext2)
        holder.setText(R.id.tv_type, bean.ext1)
        holder.setText(R.id.tv_place, bean.ext3)
        // For example, an expendAccount of 50 is shown as 50元.
        holder.setText(R.id.tv_price, "${bean.expendAccount}元")
        GlideUtils.load("" + bean.iamgePath, holder.getView(R.id.rent_iamge))
    }
}
