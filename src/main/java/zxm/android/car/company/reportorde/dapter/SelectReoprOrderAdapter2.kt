/*
 * Binds each SelectReportOrderVo2 into an item_order3 row and wires that row's reconcile button.
 * Each bind sets the order-type tag, the end date, the report month and the address block, which
 * shows either a bus line layout (useWay 2) or start/end addresses with titles that depend on
 * useWay 4 and driveServiceType. The same orderState value checked during binding is checked again
 * on click. Only orderState 1 lets the button start an activity: BusSubReportOrderActivity for
 * useWay 2 or 4, ReportSubOrderActivity otherwise. Both receive the same three extras: "vo",
 * "reportMonth" and "orderId".
 */
package zxm.android.car.company.reportorde.dapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import java.io.Serializable
import zxm.android.car.R
import zxm.android.car.company.reportorde.ReportSubOrderActivity
import zxm.android.car.company.reportorde.busreport.BusSubReportOrderActivity
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo2
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class SelectReoprOrderAdapter2(data: MutableList<SelectReportOrderVo2>) :
    BaseQuickAdapter<SelectReportOrderVo2, BaseViewHolder>(R.layout.item_order3, data) {

    /**
     * Holders are recycled, so most branches below set both the shown and the hidden state of a
     * view; a branch that only sets one state would leave the previous item's state on screen.
     */
    override fun convert(holder: BaseViewHolder, item: SelectReportOrderVo2) {
        holder.getView<TextView>(R.id.name).text = item.custWayName + "用车"
        holder.getView<TextView>(R.id.tv_time).text = item.stateDate
        val endTimeTv =
            holder.getView<TextView>(R.id.endTime_tv)
        // The actual end date wins; preEndDate is shown only when endDate is null or empty, e.g.
        // endDate "" with a preEndDate value shows the preEndDate value.
        if (item.endDate.isNullOrEmpty()) {
            endTimeTv.text = item.preEndDate
        } else endTimeTv.text = item.endDate
        val upload_tv = holder.getView<TextView>(R.id.upload_tv)
        upload_tv.text = "待上报"
        upload_tv.setTextColor(Color.parseColor("#FF5D1C"))
        val topTv = holder.getView<TextView>(R.id.topTv)
        // Only orderType 1 and 2 get a label and background; any other value, null included,
        // clears the text, and resource 0 removes the background so a recycled tag does not
        // linger.
        if (item.orderType != null && item.orderType == 1) {
            topTv.text = "客户"
            topTv.setBackgroundResource(R.drawable.shape_stroke_7dc1b9)
        } else if (item.orderType != null && item.orderType == 2) {
            topTv.text = "同行"
            topTv.setBackgroundResource(R.drawable.shape_tongxingdan)
        } else {
            topTv.text = ""
            topTv.setBackgroundResource(0)
        }
        // setGone(id, true) hides the view, so the report month row appears only when reportMonth
        // is neither null nor empty.
        if (item.reportMonth != null && item.reportMonth != "") {
            holder.setGone(R.id.reportMonth_layout, false)
            holder.setText(R.id.reportMonth_tv, item.reportMonth)
        } else {
            holder.setGone(R.id.reportMonth_layout, true)
        }
        //专线
        val busLineNameLayout = holder.getView<LinearLayout>(R.id.busLineName_layout)
        //专线名称
        val busLineName = holder.getView<TextView>(R.id.busLineName)
        //去程-地址
        val tripToDesc = holder.getView<TextView>(R.id.goAddresstv)
        //去程-地址
        val trip_to_ll = holder.getView<LinearLayout>(R.id.goAddress_ll)
        //返程-地址
        val tripBackDesc = holder.getView<TextView>(R.id.backAddresstv)
        //返程-地址
        val tripBack_ll = holder.getView<LinearLayout>(R.id.backAddress_ll)
        // useWay 2 uses the bus line layout and hides the end address row and its divider; every
        // other useWay shows the start/end address layout.
        if (item.useWay == 2) {
            //专线
            busLineNameLayout.visible()

            holder.setGone(R.id.endAddr_tv_layout, true)
            holder.setGone(R.id.line_v, true)

            busLineName.text = item.busLineName
            // busLineType 0 shows only the outbound description; any other value shows both the
            // outbound and return descriptions.
            if (item.busLineType == 0){
                trip_to_ll.visible()
                tripBack_ll.gone()
                tripToDesc.text = item.tripToDesc
            } else {
                trip_to_ll.visible()
                tripBack_ll.visible()
                tripToDesc.text = item.tripToDesc
                tripBackDesc.text = item.tripBackDesc
            }
        } else {
            //非专线
            busLineNameLayout.gone()

            holder.setGone(R.id.endAddr_tv_layout, false)
            holder.setGone(R.id.line_v, false)

            holder.getView<TextView>(R.id.travelInfo_tv).setText(item.startAddr)
            holder.getView<TextView>(R.id.endAddr_tv).setText(item.endAddr)
            val start_address_title_tv =
                holder.getView<TextView>(R.id.start_address_title_tv)
            val end_address_title_tv =
                holder.getView<TextView>(R.id.end_address_title_tv)
            // Default titles are reset on every bind before the useWay 4 cases may override them,
            // so a recycled row does not keep the delivery titles.
            start_address_title_tv.text = "出发地: "
            end_address_title_tv.text = "目的地: "

            // The end address row is shown here first and hidden again only for useWay 4 with
            // driveServiceType 2.
            holder.setGone(R.id.endAddr_tv_layout, false)
            // useWay 为 4 且 driveServiceType 为 1：显示送车、还车地点
            if (item.useWay == 4 && item.driveServiceType == 1) {
                start_address_title_tv.text = "送车地点: "
                end_address_title_tv.text = "还车地点: "
            }
            // useWay 为 4 且 driveServiceType 为 2：只显示用车地点
            if (item.useWay == 4 && item.driveServiceType == 2) {
                start_address_title_tv.text = "用车地点: "
                holder.setGone(R.id.endAddr_tv_layout, true)
            }
        }

        // orderState_tv is hidden unless orderState is exactly 1; for orderState_v, the later
        // visible()/gone() call is the one that decides its final state.
        if (item.orderState == null || item.orderState ?: 0 != 1) {
            holder.setGone(R.id.orderState_v, true)
            holder.getView<View>(R.id.orderState_v).visible()

            holder.setGone(R.id.orderState_tv, true)
        } else {
            holder.setGone(R.id.orderState_v, false)
            holder.getView<View>(R.id.orderState_v).gone()

            holder.setGone(R.id.orderState_tv, false)
        }
        holder.setText(R.id.confirm_order, "  对账  ")
        // The listener checks the bound item's orderState when clicked, using the same rule as the
        // check during binding.
        holder.getView<TextView>(R.id.confirm_order).setOnClickListener {
            if (item.orderState == null || item.orderState != 1) {
                ToastUtils.show("该订单不可上报费用")
            } else {
                if (item.useWay == 2
                    || item.useWay == 4) {
                    // Assumes the adapter's context is a FragmentActivity; any other context type
                    // throws ClassCastException on click.
                    val activity = context as FragmentActivity
                    val intent = Intent(
                        context,
                        BusSubReportOrderActivity::class.java
                    )
                    // The cast requires SelectReportOrderVo2 to be Serializable at runtime,
                    // otherwise the click throws.
                    intent.putExtra("vo", item as Serializable)
                    intent.putExtra("reportMonth", item.reportMonth)
                    intent.putExtra("orderId", item.orderId)
                    activity.startActivity(intent)
                } else {
                    val activity = context as FragmentActivity
                    val intent = Intent(
                        context,
                        ReportSubOrderActivity::class.java
                    )
                    intent.putExtra("vo", item as Serializable)
                    intent.putExtra("reportMonth", item.reportMonth)
                    intent.putExtra("orderId", item.orderId)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
