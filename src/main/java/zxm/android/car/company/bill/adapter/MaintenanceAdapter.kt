/*
 * Binds each MaintenanceDto to an adapter_item_maintenance row. The row shows the plate number,
 * ext1, ext2 and ext3 as item, time and place, and the expense amount, and the image path goes to
 * GlideUtils for rent_iamge.
 */
package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.dto.MaintenanceDto
import zxm.android.car.util.GlideUtils

class MaintenanceAdapter(data: MutableList<MaintenanceDto>) :
    BaseQuickAdapter<MaintenanceDto, BaseViewHolder>(R.layout.adapter_item_maintenance, data) {
    override fun convert(holder: BaseViewHolder, bean: MaintenanceDto) {
        holder.setText(R.id.plate_number, bean.carNum)
        holder.setText(R.id.item_name, bean.ext1)
        holder.setText(R.id.time, bean.ext2)
        holder.setText(R.id.place, bean.ext3)
        holder.setText(R.id.price, bean.expendAccount)
        // Unlike MaintenanceAdapter2, nothing here changes the image view's visibility, and the
        // path is passed as it stands.
        GlideUtils.load(bean.iamgePath, holder.getView(R.id.rent_iamge))

    }
}
