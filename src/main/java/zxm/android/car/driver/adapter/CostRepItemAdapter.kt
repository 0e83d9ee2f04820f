/*
 * Binds cost-report rows (WaitReportListVo) showing a name, an approval-status label, a nested
 * list of approvers and a wrapping row of report-date tags. Each bind rebuilds the nested approver
 * adapter and the date tags from the current bean, so a recycled row does not keep another item's
 * children.
 */
package zxm.android.car.driver.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.WaitReportListVo
import zxm.android.car.view.DG_ListView
import zxm.android.car.view.viewgroup.adapter.CommonAdapter
import zxm.android.car.view.viewgroup.adapter.ViewHolder

class CostRepItemAdapter(data: MutableList<WaitReportListVo>, state: Int) :
    BaseQuickAdapter<WaitReportListVo, BaseViewHolder>(R.layout.adapter_item_driver_cost_rep, data) {

    override fun convert(holder: BaseViewHolder, bean: WaitReportListVo) {
        // Unlike the task adapters, view2 is hidden on the last row and shown on all others here.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.view2, true)
        } else {
            holder.setGone(R.id.view2, false)
        }
        holder.setText(R.id.name, bean.custWayName)
        val state_tv: TextView = holder.getView(R.id.state_tv)
        // 1, 2 and 3 mean under approval, returned and approved; other values leave the label
        // unchanged.
        when (bean.state) {
            1 -> {
                state_tv.text = "审批中"
            }
            2 -> {
                state_tv.text = "已退回"
            }
            3 -> {
                state_tv.text = "已审批"
            }
        }
        val approver_lv: DG_ListView = holder.getView(R.id.approver_lv)
        // A new CommonAdapter is created on every bind, and each approver row shows approverName
        // in title_tv and approverTel in vlues_et.
        approver_lv.adapter = object :
            CommonAdapter<WaitReportListVo.ApproverListBean>(context, bean.approverList as MutableList<WaitReportListVo.ApproverListBean>?, R.layout.item_approver) {
            override fun convert(holder: ViewHolder, apperal: WaitReportListVo.ApproverListBean, position: Int) {
                holder.setText(R.id.title_tv, apperal.approverName)
                holder.setText(R.id.vlues_et, apperal.approverTel)
            }
        }
        val floatLayout: QMUIFloatLayout = holder.getView<QMUIFloatLayout>(R.id.my_take_lay)
        // The layout is cleared first because a recycled holder still holds the previous item's
        // tags; without this, tags would pile up across binds.
        floatLayout.removeAllViews()
        // A null reportDateList adds nothing and leaves the layout empty. A list of two date
        // strings inflates two special_item_day tags, one per string, in list order.
        if (bean.reportDateList != null) {
            for (j in bean.reportDateList!!) {
                var view = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_day, null)
                val tv_attr_tag =
                    view.findViewById<View>(R.id.tv_attr_tag) as TextView
                tv_attr_tag.text = j
                floatLayout.addView(view)
            }
        }
    }

}
