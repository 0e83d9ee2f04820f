/*
 * Binds driver task rows (DriverOrderVo) on a picker screen. Each row shows the route name, time
 * span, rider, remark, addresses and a Chinese status label, and tapping a row hands that task
 * back to the calling activity. The click handler puts taskId, taskName (from custWayName) and
 * orderId into an Intent, sets result code 232 on the hosting activity and finishes it. The screen
 * therefore has to be started for a result for the caller to receive them.
 */
package zxm.android.car.driver.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.driver.costreport.SubCostReportActivity

/**
 * 用车人任务
 */
class CostReoprTaskAdapter(data: MutableList<DriverOrderVo>) :
    BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_task_reopr_adapter, data) {

    override fun convert(holder: BaseViewHolder, bean: DriverOrderVo) {
        // Only the final row shows view2, since setGone(false) makes it visible, and every other
        // row hides it. Both branches are needed because recycled holders keep the last value.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.view2, false)
        } else {
            holder.setGone(R.id.view2, true)
        }
        holder.setText(R.id.name, bean.custWayName)
            .setText(R.id.use_car_time_tv, bean.startDate + "-" + bean.preEndDate)
            .setText(R.id.rider_tv, bean.riderName)
            .setText(R.id.remk_tv, bean.remark)
            .setText(R.id.adress_tv, bean.startAddr + "-" + bean.endAddr)

        val state_tv: TextView = holder.getView(R.id.state_tv)
        // States 1 to 4 map to pending, refused, in progress and completed; any other value leaves
        // state_tv's previous text untouched.
        when (bean.state) {
            1 -> {
                // 待处理
                state_tv.text = "待处理"
            }
            2 -> {
                // 未接受
                state_tv.text = "已拒绝"
            }
            3 -> {
                // 已接受
                state_tv.text = "进行中"
            }
            4 -> {
                // 已完成
                state_tv.text = "已完成"
            }
        }
        // 选中任务后将其作为结果返回给上一个页面
        holder.itemView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val aty: FragmentActivity =
                    context as FragmentActivity
                // The Intent only carries the result extras. It is passed to setResult and never
                // started, so SubCostReportActivity is not launched here.
                val intent = Intent(aty, SubCostReportActivity::class.java)
                intent.putExtra("taskId", bean.taskId)
                intent.putExtra("taskName", bean.custWayName)
                intent.putExtra("orderId", bean.orderId)
                aty.setResult(232, intent)
                aty.finish()
            }

        })
        val takeOrdir_tv: TextView = holder.getView(R.id.takeOrdir_tv)
        val cancelOrder_tv: TextView = holder.getView(R.id.cancelOrder_tv)
        val outCar_tv: TextView = holder.getView(R.id.outCar_tv)
        val inCar_tv: TextView = holder.getView(R.id.inCar_tv)

    }
}
