/*
 * Shows insurance records like InsuranceAdapter, on a layout that adds a delete control, and
 * reports taps on the row and on delete as child clicks. It also hides the image view when a
 * record has no image path.
 */
package zxm.android.car.company.bill.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.bill.dto.InsuranceDto
import zxm.android.car.util.GlideUtils

class InsuranceAdapter2(data: MutableList<InsuranceDto>) : BaseQuickAdapter<InsuranceDto, BaseViewHolder>(
    R.layout.adapter_item_insurance2, data) {
    init {
        // root_fl and mDelete_bt taps go to the child-click listener set by the adapter's owner.
        addChildClickViewIds(R.id.root_fl, R.id.mDelete_bt)
    }

    override fun convert(holder: BaseViewHolder, bean: InsuranceDto) {
        holder.setText(R.id.carNum_tv, bean.carNum)
        holder.setText(R.id.insuranceCompany_tv, bean.ext1)
        holder.setText(R.id.min_days_tv, bean.ext2)
        holder.setText(R.id.bx_price_tv, bean.expendAccount)
        // A null or empty path hides the image view, and any other path shows it again, so a
        // recycled row does not keep the previous visibility. The load call below still runs
        // either way.
        if (bean.iamgePath.isNullOrEmpty()){
            holder.setGone(R.id.rent_iamge,true)
        }else{
            holder.setGone(R.id.rent_iamge,false)
        }
        GlideUtils.load(bean.iamgePath, holder.getView<ImageView>(R.id.rent_iamge))

    }
}
