/*
 * Binds each travel record of a spending bill into one row, showing its end address, start and end
 * mileage, start and end time, and over-mileage. The overtime and signed-file sections appear only
 * when the record has data for them. Each row also holds its own nested list of fee items, bound
 * by SchedulerChildRvAdapter2.
 */
package zxm.android.car.company.bill.spending.vb

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.bill.bean.ScheExpendFeeRepoVo

class SchedulerChildRvAdapter1(data: MutableList<ScheExpendFeeRepoVo.ExpendTravelVOListBean>) :
    BaseQuickAdapter<ScheExpendFeeRepoVo.ExpendTravelVOListBean, BaseViewHolder>(
        R.layout.item_second_rv_item3,
        data
    ) {

    override fun convert(helper: BaseViewHolder, expendTravelVOListBean: ScheExpendFeeRepoVo.ExpendTravelVOListBean) {
        helper.setText(R.id.endAddr_et, expendTravelVOListBean.endAddr)
        helper.setText(R.id.endMileage_et, expendTravelVOListBean.endMileage)
        helper.setText(R.id.startMileage_et, expendTravelVOListBean.startMileage)
        helper.setText(R.id.endTime_tv, expendTravelVOListBean.endTime)
        helper.setText(R.id.startTime_tv, expendTravelVOListBean.startTime)
        helper.setText(R.id.overMileage_et, expendTravelVOListBean.overMileage)
        val overTime = expendTravelVOListBean.overTime
        // A null, empty or non-positive overTime hides the overtime block. For example, "0" or
        // "-1.5" hide it, while "2.5" shows it.
        if (overTime.isNullOrEmpty() || expendTravelVOListBean.overTime.toDouble() <= 0) {
            helper.setGone(R.id.overTime_cl, true)
        } else {
            helper.setGone(R.id.overTime_cl, false)
        }
        // The text is set even while the block is hidden, so a recycled row never keeps a previous
        // record's value.
        helper.setText(R.id.overTime_et, expendTravelVOListBean.overTime)
        //签字文件和文件地址
        val signFileUrl = expendTravelVOListBean.signFileUrl
        // The signed-file section shows only when the record carries a non-empty file URL.
        if (signFileUrl.isNullOrEmpty()) {
            helper.setGone(R.id.signFileUrl__ll, true)
        } else {
            helper.setGone(R.id.signFileUrl__ll, false)
        }

        // A fresh child adapter is built on every bind, so a recycled row shows only this record's
        // fee items.
        helper.getView<RecyclerView>(R.id.three_Rv).adapter = SchedulerChildRvAdapter2(expendTravelVOListBean.feeItemDetailVOList)
    }
}
