/*
 * Binds task summaries into rows of item_car_task2, showing start and end in separate fields plus
 * a numbered label. A tap opens AddOrderTaskActivity for the row's order. Unlike TaskAdapter it
 * holds no popup and dismisses nothing.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.car.company.order.task.AddOrderTaskActivity

class TaskAdapter2(data: MutableList<OwnTaskModeVo.TaskSimpleInfoListBean>?) :
    BaseQuickAdapter<OwnTaskModeVo.TaskSimpleInfoListBean, BaseViewHolder>(
        R.layout.item_car_task2, data
    ) {
    override fun convert(helper: BaseViewHolder, item: OwnTaskModeVo.TaskSimpleInfoListBean) {
        helper.setText(R.id.cardispatch_task_type, item.custWayName)
            .setText(R.id.cardispatch_task_booker, item.booker)
            .setText(R.id.cardispatch_task_start, item.startAddr)
            .setText(R.id.cardispatch_task_end, item.endAddr)
            .setText(R.id.taskCount_tv,"任务"+(helper.bindingAdapterPosition+1))
            .setText(R.id.cardispatch_task_time, item.startDate + "-" + item.endDate)
        try {
            // Drops the part after the last colon of each date. If either date has no colon,
            // subSequence throws and the untrimmed range set above stays.
            helper.setText(
                R.id.cardispatch_task_time,
                item.startDate.subSequence(0, item.startDate.lastIndexOf(":")).toString() + " - " + item.endDate.subSequence(
                    0, item.endDate.lastIndexOf(":")
                ).toString()
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        helper.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(context, AddOrderTaskActivity::class.java)
                intent.putExtra("orderId", item.orderId)
                intent.putExtra("from", 2)
                context.startActivity(intent)
            }

        })
    }
}
