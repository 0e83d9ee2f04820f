/*
 * Binds each ScheExpendFeeRepoVo as a selectable schedule order. The license plate is plain text,
 * the driver and both addresses are labeled spans drawn through AppSpan, and each travel date
 * becomes its own tag view in a QMUIFloatLayout.
 */
package zxm.android.car.company.bill.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R
import zxm.android.car.company.bill.bean.ScheExpendFeeRepoVo
import zxm.android.car.util.span.AppSpan

//选择排班订单
class SelectScheduleOrderAdapter(data: MutableList<ScheExpendFeeRepoVo>) :
    BaseQuickAdapter<ScheExpendFeeRepoVo, BaseViewHolder>(R.layout.item_select_order2, data) {
    override fun convert(holder: BaseViewHolder, item: ScheExpendFeeRepoVo) {
        holder.setText(R.id.license_tv, item.carLicense)
        // The last argument works out to 9 * 4f = 36f for the driver line and 5 * 4f = 20f for
        // both address lines.
        AppSpan.setText(
            holder.getView<TextView>(R.id.contact),
            "司机",
            item.driver,
            Color.WHITE,
            true,
            9 * 4f
        )
        AppSpan.setText(
            holder.getView<TextView>(R.id.startAddress_tv),
            "出发地",
            item.startAddr,
            Color.WHITE,
            true,
            5 * 4f
        )
        AppSpan.setText(
            holder.getView<TextView>(R.id.endAddress_tv),
            "目的地",
            item.endAddr,
            Color.WHITE,
            true,
            5 * 4f
        )
        val label = holder.getView<QMUIFloatLayout>(R.id.floatLayout)
        val titleList = item.travelDateList
        // Old tags are cleared first so a recycled row doesn't keep another order's dates.
        label.removeAllViews()
        // A null or empty date list leaves the layout empty. Otherwise one special_item_sku view
        // is inflated per date, with both its text and tag set to the date string, so three dates
        // give three tags in list order.
        if (!titleList.isNullOrEmpty()) {
            titleList.forEach { s ->
                val inflate = LayoutInflater.from(label.context)
                    .inflate(R.layout.special_item_sku, null)
                val tv = inflate.findViewById<TextView>(R.id.tv_attr_tag)
                tv.text = s
                tv.tag = s
                label.addView(inflate)
            }
        }
    }
}
