/*
 * Binds each SelectReportOrderVo into an order card showing its title, start and end times, a
 * state label and colour, a use-way label, and the start and end addresses. The confirm button
 * opens ReportSubOrderActivity with the whole order and its orderId only when orderState is 1; any
 * other state shows a toast instead. The orderState_v view is hidden for state 1 and shown for
 * every other state.
 */
package zxm.android.car.company.reportorde.dapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.reportorde.ReportSubOrderActivity
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.util.span.AppSpan

class SelectReoprOrderAdapter(data: MutableList<SelectReportOrderVo>) :
    BaseQuickAdapter<SelectReportOrderVo, BaseViewHolder>(R.layout.item_order3, data) {
    override fun convert(helper: BaseViewHolder, bean: SelectReportOrderVo) {
        helper.getView<TextView>(R.id.name).text = bean.custWayName + "用车"
        val date = helper.getView<TextView>(R.id.date_tv)
        AppSpan.setText(date, "用车时间 :", bean.stateDate)
        val endDate = helper.getView<TextView>(R.id.end_date_tv)
        // A null or empty endDate falls back to the planned preEndDate.
        if (bean.endDate.isNullOrEmpty()) AppSpan.setText(endDate, "结束时间 :", bean.preEndDate) else AppSpan.setText(
            endDate,
            "结束时间 :",
            bean.endDate
        )
        val stateTv = helper.getView<TextView>(R.id.orderstate_tv)


        val orderstate = bean.orderState
        // States 1 to 5 map to pending, in progress, done, refused and deleted. Any other value is
        // shown as done, in the same grey as states 3 to 5.
        if (1 == orderstate) {
            stateTv.text = "待处理"
            stateTv.setTextColor(Color.parseColor("#FF5D1C"))
        } else if (2 == orderstate) {
            stateTv.text = "进行中"
            stateTv.setTextColor(Color.parseColor("#FF8A08"))
        } else if (3 == orderstate) {
            stateTv.text = "已完成"
            stateTv.setTextColor(Color.parseColor("#999999"))
        } else if (4 == orderstate) {
            stateTv.text = "拒绝接单"
            stateTv.setTextColor(Color.parseColor("#999999"))
        } else if (5 == orderstate) {
            stateTv.text = "已删除"
            stateTv.setTextColor(Color.parseColor("#999999"))
        } else {
            stateTv.text = "已完成"
            stateTv.setTextColor(Color.parseColor("#999999"))
        }


        //         1-散租、2-自驾、3-单接、4-长租
        val way = helper.getView<TextView>(R.id.custWay_tv)
        // useWay values outside 1 to 4 match no branch and leave the TextView's text unchanged.
        when (bean.useWay) {
            1 -> {
                way.text = "散租"
            }
            2 -> {
                way.text = "自驾"
            }
            3 -> {
                way.text = "单接/送"
            }
            4 -> {
                way.text = "长租"
            }
        }
        val startAddr = helper.getView<TextView>(R.id.travelInfo_tv)
        startAddr.text = "出 发 地: " + bean.startAddr
        AppSpan.setText(startAddr, " 出 发 地 : ", "" + bean.startAddr)

        val endAddr = helper.getView<TextView>(R.id.arriveInfo_tv)

        endAddr.text = "目 的 地: " + bean.endAddr
        AppSpan.setText(endAddr, " 目 的 地 : ", "" + bean.endAddr)

        // The holder and the view extension both set the same visibility: state 1 hides the marker
        // and every other state shows it.
        if (bean.orderState == 1) {
            helper.setGone(R.id.orderState_v, false)
            helper.getView<View>(R.id.orderState_v).gone()
        } else {
            helper.setGone(R.id.orderState_v, true)
            helper.getView<View>(R.id.orderState_v).visible()
        }
        val confirmOrder = helper.getView<TextView>(R.id.confirm_order)
        confirmOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (bean.orderState == 1) {
                    // The cast requires the adapter's context to be a FragmentActivity. The order
                    // is passed as the "vo" extra, and its id is passed separately as "orderId".
                    val activity = context as FragmentActivity

                    val intent = Intent(context, ReportSubOrderActivity::class.java)
                    intent.putExtra("vo", bean)
                    intent.putExtra("orderId", bean.orderId)
                    activity.startActivity(intent)
                } else {
                    ToastUtils.show("该订单不可上报费用")
                }
            }
        })
    }
}
