/*
 * Binds read-only detail rows showing title, content and unit. Clicking the "关联订单" row opens
 * SelectOrderActivity for result with request code 909, passing "shun" as 1 when fromType is 2 and
 * 2 when it is 3. The arrow and unit visibility are settled by a chain of checks on item and
 * activity fields, in which later checks override earlier ones.
 */
package zxm.android.car.company.cardispatch.plushtask.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class OrderMessageAdapter(data: MutableList<NewTaskModel>, var activity: NewPlushTaskActivity) : BaseQuickAdapter<NewTaskModel, BaseViewHolder>(R.layout.task_order_details_item, data) {
    override fun convert(holder: BaseViewHolder, item: NewTaskModel) {
        val img_arr = holder.getView<ImageView>(R.id.img_arr)
        val tv_unit = holder.getView<TextView>(R.id.tv_unit)

        holder.setText(R.id.key_tv, item.title)
        holder.setText(R.id.tv_value, item.content)
        holder.setText(R.id.tv_unit, item.unit)
        // Clicks on any other title, or with fromType other than 2 or 3, do nothing.
        holder.itemView.setOnClickListener {
            if (item.title == "关联订单") {
                if (activity.fromType == 2) {
                    val intent = Intent(activity, SelectOrderActivity::class.java)
                    intent.putExtra("shun", 1)
                    activity.startActivityForResult(intent, 909)
                }
                if (activity.fromType == 3) {
                    val intent = Intent(activity, SelectOrderActivity::class.java)
                    intent.putExtra("shun", 2)
                    activity.startActivityForResult(intent, 909)
                }
            }


        }

        // The arrow and the unit label are shown as alternatives; later checks may change this
        // choice.
        if (item.isEdit) {
            gone(img_arr)
            visible(tv_unit)
        } else {
            visible(img_arr)
            gone(tv_unit)
        }


        if (activity.taskId_2!= null && !activity.taskId_2!!.isEmpty() && activity.isShowDetailsArr) {
            gone(img_arr)
        }
        if (activity.taskId_2!= null && !activity.taskId_2!!.isEmpty() && !activity.isShowDetailsArr) {
            visible(img_arr)
            if (item.isGoneArr) {
                gone(img_arr)
            }
        }

        if (activity.fromType == 2) {
            if (activity.taskId_2!= null && !activity.taskId_2!!.isEmpty() && !activity.isShowDetailsArr) {
                gone(img_arr)
            }
        }

        // This block decides the final layout for most rows. Because && binds tighter than ||, the
        // middle case reads "pubType is neither 2 nor 3, or the title is not 关联订单". For example,
        // with pubType 1, every row hides its arrow and shows its unit.
        if (activity.taskId_2!= null && !activity.taskId_2!!.isEmpty() && activity.isShowDetailsArr) {
            gone(img_arr)
        } else if (activity.pubType != 3 && activity.pubType != 2 || item.title != "关联订单") {
            gone(img_arr)
            visible(tv_unit)
        } else {
            visible(img_arr)
            gone(tv_unit)
        }

        // With fromType 1, the row cannot be clicked at all.
        if (activity.fromType == 1) {
            gone(img_arr)
            holder.itemView.isEnabled = false
        }

        // With fromType 3, the linked-order row always shows its arrow, whatever pubType is.
        if (activity.fromType == 3 && item.title == "关联订单") {
            gone(tv_unit)
            visible(img_arr)
        }
    }

}
