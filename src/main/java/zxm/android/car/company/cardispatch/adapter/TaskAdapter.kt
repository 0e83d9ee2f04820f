/*
 * Binds each task summary into a row of the list shown inside CarDispathcCenterPopup, formatting
 * its time range and route text. A tap on a row opens AddOrderTaskActivity for that task's order
 * and then dismisses the popup. convert first fills every text field with plain concatenations. A
 * guarded block then overwrites the time and route with trimmed versions.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.car.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.car.company.order.task.AddOrderTaskActivity

class TaskAdapter(var mpopu: CarDispathcCenterPopup, data: MutableList<OwnTaskModeVo.TaskSimpleInfoListBean>?) :
    BaseQuickAdapter<OwnTaskModeVo.TaskSimpleInfoListBean, BaseViewHolder>(
        R.layout.item_car_task, data
    ) {
    override fun convert(helper: BaseViewHolder, item: OwnTaskModeVo.TaskSimpleInfoListBean) {
        // These raw values stay visible if the try block below throws, because its rewrites then
        // never run.
        helper.setText(R.id.cardispatch_task_type, item.custWayName)
            .setText(R.id.cardispatch_task_booker, item.booker)
            .setText(R.id.cardispatch_task_start_end, item.startAddr+"-"+item.addrDetail+"-"+item.endAddr)
            .setText(R.id.cardispatch_task_time, item.startDate + "-" + item.endDate)
        try {


            // Cuts each date at its last colon, so a value ending 08:30:00 shows as ending 08:30.
            // A value with no colon makes lastIndexOf return -1, subSequence throws, and the raw
            // text set above remains.
            helper.setText(
                R.id.cardispatch_task_time,
                item.startDate.subSequence(0, item.startDate.lastIndexOf(":")).toString() + " - " + item.endDate.subSequence(
                    0, item.endDate.lastIndexOf(":")
                ).toString()
            )


            // Empty parts are left out of the route, and endAddr also counts as missing when it
            // holds the literal text null. So start A, detail B and end C give A-B-C, while no
            // detail and no end give just A.
            if (item.addrDetail.isNullOrEmpty()) {
                if (item.endAddr.isNullOrEmpty() || item.endAddr.equals("null")) {
                    helper.setText(
                        R.id.cardispatch_task_start_end,
                        item.startAddr
                    )
                } else {
                    helper.setText(
                        R.id.cardispatch_task_start_end,
                        item.startAddr+"-"+item.endAddr
                    )
                }
            } else {

                if (item.endAddr.isNullOrEmpty() || item.endAddr.equals("null")) {
                    helper.setText(
                        R.id.cardispatch_task_start_end,
                        item.startAddr+"-"+item.addrDetail
                    )
                } else {
                    helper.setText(
                        R.id.cardispatch_task_start_end,
                        item.startAddr+"-"+item.addrDetail+"-"+item.endAddr
                    )
                }

            }


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        helper.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(context, AddOrderTaskActivity::class.java)
                intent.putExtra("orderId", item.orderId)
                intent.putExtra("from", 2)
                context.startActivity(intent)
                // The popup is closed only after the order screen has been started.
                mpopu.dismiss()
            }

        })
    }
}
