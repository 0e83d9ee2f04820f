/*
 * Shows the same RepairDto fields as RepairAdapter, using the adapter_item_repair2 layout. It also
 * hides the image view for rows without an image path, and it registers root_fl and iv_keep for
 * child clicks.
 */
package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.dto.RepairDto
import zxm.android.car.util.GlideUtils

class RepairAdapter2(data: MutableList<RepairDto>) :
    BaseQuickAdapter<RepairDto, BaseViewHolder>(R.layout.adapter_item_repair2, data) {
    init {
        // Routes root_fl and iv_keep taps to the adapter's child-click listener.
        addChildClickViewIds(R.id.root_fl, R.id.iv_keep)
    }

    override fun convert(holder: BaseViewHolder, bean: RepairDto) {
        holder.setText(R.id.plate_number, bean.carNum)
        holder.setText(R.id.tv_time, bean.ext2)
        holder.setText(R.id.tv_type, bean.ext1)
        holder.setText(R.id.tv_place, bean.ext3)
        holder.setText(R.id.tv_price, "${bean.expendAccount}元")
        // Visibility is set in both branches because holders are reused. A null or empty path
        // hides rent_iamge, yet GlideUtils is still called below with the concatenated path.
        if (bean.iamgePath.isNullOrEmpty()){
            holder.setGone(R.id.rent_iamge,true)
        }else{
            holder.setGone(R.id.rent_iamge,false)
        }
        GlideUtils.load("" + bean.iamgePath, holder.getView(R.id.rent_iamge))
    }
}
