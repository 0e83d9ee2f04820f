/*
 * Shows one row per travel date, each holding a nested list of that day's fee items. The outer
 * convert sets the date and gives the row's inner RecyclerView a new Adapter built from the day's
 * fee-item list. The inner Adapter renders each item as a name and value pair.
 */
package zxm.android.car.company.bill.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.bill.bean.ScheExpendFeeItemVo

class FeeItemPreTravelAdapter(data: MutableList<ScheExpendFeeItemVo.FeeItemPreTravelListBean>)
    : BaseQuickAdapter<ScheExpendFeeItemVo.FeeItemPreTravelListBean, BaseViewHolder>(R.layout.adapter_item_feelitempretravel, data) {
    override fun convert(holder: BaseViewHolder, item: ScheExpendFeeItemVo.FeeItemPreTravelListBean) {
        holder.setText(R.id.min_days_tv, item.travelDate)

        // The RecyclerView id comes from updatelibrary's R class, not from this app's R.
        val recyclerView = holder.getView<RecyclerView>(updatelibrary.R.id.recyclerView)
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // day's items.
        val adapter = Adapter(item.feeItemDetailList)
        recyclerView.adapter = adapter
    }

    /**
     * The inner adapter renders one fee item as a key text and a value text.
     */
    class Adapter(data: MutableList<ScheExpendFeeItemVo.FeeItemPreTravelListBean.FeeItemDetailListBean>) : BaseQuickAdapter<ScheExpendFeeItemVo.FeeItemPreTravelListBean.FeeItemDetailListBean, BaseViewHolder>(
        R.layout.adapter_item_feelitempretravel2, data) {
        override fun convert(holder: BaseViewHolder, item: ScheExpendFeeItemVo.FeeItemPreTravelListBean.FeeItemDetailListBean) {
            holder.setText(R.id.key_tv, item.itemName)
            // The value is shown through toString, with no unit or formatting added.
            holder.setText(R.id.values_tv, item.itemValue.toString())
        }
    }
}
