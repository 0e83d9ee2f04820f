/*
 * Shows one insurance record per row: plate, the ext1 and ext2 values, the premium amount and an
 * image loaded from the record's path.
 */
package zxm.android.car.company.bill.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.bill.dto.InsuranceDto
import zxm.android.car.util.GlideUtils

class InsuranceAdapter(data: MutableList<InsuranceDto>) : BaseQuickAdapter<InsuranceDto, BaseViewHolder>(
    R.layout.adapter_item_insurance, data) {
    override fun convert(holder: BaseViewHolder, bean: InsuranceDto) {
        holder.setText(R.id.carNum_tv, bean.carNum)
        holder.setText(R.id.insuranceCompany_tv, bean.ext1)
        holder.setText(R.id.min_days_tv, bean.ext2)
        holder.setText(R.id.bx_price_tv, bean.expendAccount)
        // The image is loaded on every bind, whether or not a path is present.
        GlideUtils.load(bean.iamgePath, holder.getView<ImageView>(R.id.rent_iamge))
    }
}
