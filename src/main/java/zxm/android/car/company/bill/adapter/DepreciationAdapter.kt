/*
 * Shows one depreciation record per row: plate, the ext1–ext4 values in their own views, and the
 * total expense.
 */
package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.bill.dto.DepreciationDto

/**
 * 折旧费的adapter
 */
class DepreciationAdapter(data: MutableList<DepreciationDto>) : BaseQuickAdapter<DepreciationDto, BaseViewHolder>(
    R.layout.adapter_item_depreciation,
    data) {
    /**
     * The ext fields map by position. ext3 goes to the minimum-days view, ext1 is shown with a 元
     * suffix as daily rent, ext2 with a % suffix as the rate, and ext4 as the car user.
     */
    override fun convert(holder: BaseViewHolder, bean: DepreciationDto) {
        holder.setText(R.id.carNum_tv, bean.carNum)
        holder.setText(R.id.min_days_tv, bean.ext3)
        holder.setText(R.id.daily_rent_tv, bean.ext1.toString() + "元")
        holder.setText(R.id.rate_tv, bean.ext2.toString() + "%")
        holder.setText(R.id.total_rmb_tv, bean.expendAccount.toString() + "元")
        holder.setText(R.id.carUser_tv, bean.ext4)
    }
}
