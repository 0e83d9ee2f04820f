/*
 * Shows depreciation records with the same field mapping as DepreciationAdapter, on a layout that
 * adds a delete control.
 */
package zxm.android.car.company.bill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.bill.dto.DepreciationDto

/**
 * 折旧费的adapter
 */
class DepreciationAdapter2(data: MutableList<DepreciationDto>) : BaseQuickAdapter<DepreciationDto, BaseViewHolder>(
    R.layout.adapter_item_depreciation2,
    data) {
    init {
        // Taps on root_fl and mDelete_bt are reported through the adapter's child-click listener,
        // which the owner must set to react to them.
        addChildClickViewIds(R.id.root_fl, R.id.mDelete_bt)
    }

    override fun convert(holder: BaseViewHolder, bean: DepreciationDto) {
        holder.setText(R.id.carNum_tv, bean.carNum)
        holder.setText(R.id.min_days_tv, bean.ext3)
        holder.setText(R.id.daily_rent_tv, bean.ext1.toString() + "元")
        holder.setText(R.id.rate_tv, bean.ext2.toString() + "%")
        holder.setText(R.id.total_rmb_tv, bean.expendAccount.toString() + "元")
        holder.setText(R.id.carUser_tv, bean.ext4)
    }
}
