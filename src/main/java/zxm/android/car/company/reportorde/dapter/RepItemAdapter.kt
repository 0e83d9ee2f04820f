/*
 * Binds approval report entries to list rows. The state passed to the constructor applies to every
 * row and picks its status label. Each row also shows the route name, the approver, an optional
 * reason, a start date and an end date. Any special days appear as tags in a float layout, and the
 * divider line is hidden on the last row.
 */
package zxm.android.car.company.reportorde.dapter

import android.view.LayoutInflater
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R
import zxm.android.car.company.reportorde.vo.ReportListVo

class RepItemAdapter(data: MutableList<ReportListVo>, val state: Int): BaseQuickAdapter<ReportListVo, BaseViewHolder>(R.layout.adapter_item_repl_, data) {
    override fun convert(holder: BaseViewHolder, bean: ReportListVo) {
        bean.run {
            // Only the final row matches: with 5 items, position 4 equals data.size - 1, so line_v
            // is hidden there and shown on all the others.
            if (holder.bindingAdapterPosition == data.size - 1) holder.setGone(R.id.line_v, true) else holder.setGone(
                R.id.line_v,
                false
            )
            holder.setText(R.id.name, custWayName)
            val reportType_tv = holder.getView<TextView>(R.id.reportType_tv)
            // Any state other than 1, 2 or 3 leaves reportType_tv with whatever text it had
            // before.
            when (state) {
                //申报状态 1,待审批 2,审批通过 3,已驳回
                1 -> reportType_tv.text = "待审批"
                2 -> reportType_tv.text = "审批通过"
                3 -> reportType_tv.text = "已驳回"
            }
            // Concatenating with "" turns a null approvalUserName into the text "null" rather than
            // failing.
            holder.setText(R.id.approveUserName_tv, "" + approvalUserName)
            if (approveReason.isNullOrEmpty()) holder.setGone(R.id.approveReason_ll, true) else holder.setGone(
                R.id.approveReason_ll,
                false
            )
            holder.setText(R.id.approveReason_tv, "" + approveReason)
            holder.setText(R.id.startDate_tv, "" + startDate)

            // If endDate is null or empty, preEndDate is shown in the same field instead.
            if (endDate.isNullOrEmpty()) holder.setText(
                R.id.endData_tv,
                "" + preEndDate
            ) else holder.setText(R.id.endData_tv, "" + endDate)

            val flowLayout = holder.getView<QMUIFloatLayout>(R.id.super_fl)
            if (dates.isNullOrEmpty()) {
                holder.setGone(R.id.special_ll, true)
            } else {
                holder.setGone(R.id.special_ll, false)
                //防止重复添加
                flowLayout.removeAllViews()
                dates?.forEach { date ->
                    //每次需要add一个新的view
                    val view3 = LayoutInflater.from(context).inflate(R.layout.special_item_day, null)
                    val day_tv = view3.findViewById<TextView>(R.id.tv_attr_tag)
                    day_tv.text = date
                    flowLayout.addView(view3)
                }
            }
        }

    }

}
