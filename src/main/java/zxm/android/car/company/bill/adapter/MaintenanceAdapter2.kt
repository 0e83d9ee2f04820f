/*
 * Shows the same MaintenanceDto fields as MaintenanceAdapter, using the adapter_item_maintenance2
 * layout. It also hides the image view for rows without an image path, and it exposes root_fl and
 * iv_keep to the child-click listener.
 */
package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.dto.MaintenanceDto
import zxm.android.car.util.GlideUtils

class MaintenanceAdapter2(data: MutableList<MaintenanceDto>) :
    BaseQuickAdapter<MaintenanceDto, BaseViewHolder>(R.layout.adapter_item_maintenance2, data) {
    init {
        // Registers root_fl and iv_keep before any holder is created, so taps on them reach the
        // adapter's child-click listener.
        addChildClickViewIds(R.id.root_fl, R.id.iv_keep)
    }

    override fun convert(holder: BaseViewHolder, bean: MaintenanceDto) {
        holder.setText(R.id.plate_number, bean.carNum)
        holder.setText(R.id.item_name, bean.ext1)
        holder.setText(R.id.time, bean.ext2)
        holder.setText(R.id.place, bean.ext3)
        holder.setText(R.id.price, bean.expendAccount)
        // Both branches set visibility because a reused holder may still be hidden from an earlier
        // row. A null path and an empty path both count as no image.
        if (bean.iamgePath.isNullOrEmpty()){
            holder.setGone(R.id.rent_iamge,true)
        }else{
            holder.setGone(R.id.rent_iamge,false)
        }
        GlideUtils.load(bean.iamgePath, holder.getView(R.id.rent_iamge))

    }
}
