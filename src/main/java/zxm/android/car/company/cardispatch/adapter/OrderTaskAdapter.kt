/*
 * Binds each task order in a RecyclerView list to one row, and turns the order's fields into
 * labels, visibility and colours, all chosen from its numeric codes. convert fills the row and
 * wires its click handlers: opening the task screen, dialling the rider, and the cancel and delete
 * buttons. The cancel and delete buttons each open a confirm dialog first, then call cancelTask or
 * deleteTask. Those two methods post the task id to the server under a loading dialog and, on
 * success, send a refresh broadcast. The adapter never edits its own data list; the list only
 * changes through whoever handles that broadcast.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.cardispatch.TaskState
import zxm.android.car.company.cardispatch.bean.QueryOwnTaskVo
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.util.span.AppSpan
import zxm.util.ContactUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * 订单管理适配器
 */
class OrderTaskAdapter(data: MutableList<QueryOwnTaskVo>, state: Int) :
    BaseQuickAdapter<QueryOwnTaskVo, BaseViewHolder>(R.layout.task_new_item_order, data) {

    /**
     * Runs each time a row is bound or recycled, so every view whose state depends on the order is
     * set in both directions here. Otherwise a reused row would keep the visibility or text of the
     * order it showed before.
     */
    override fun convert(holder: BaseViewHolder, bean: QueryOwnTaskVo) {
        val menuLayout = holder.getView<LinearLayout>(R.id.menu_layout)
        val name = holder.getView<TextView>(R.id.name)
        name.text = bean.wayName
        // pubType 1 picks the type tag from useWay (1 to 4, each with its own text and
        // background). pubType 2 gets the ride-share tag. Any other pubType, including 3, falls to
        // the package-order tag.
        when (bean.pubType) {
            1 -> {
                when (bean.useWay) {
                    1 -> {
                        holder.setText(R.id.carName, "散租")
                        holder.getView<TextView>(R.id.carName)
                            .setBackgroundResource(R.drawable.shape_rizhu)
                    }
                    2 -> {
                        holder.setText(R.id.carName, "自驾")
                        holder.getView<TextView>(R.id.carName)
                            .setBackgroundResource(R.drawable.shape_zijia)
                    }
                    3 -> {
                        holder.setText(R.id.carName, "单接/送")
                        holder.getView<TextView>(R.id.carName)
                            .setBackgroundResource(R.drawable.shape_danjiesong)
                    }
                    4 -> {
                        holder.setText(R.id.carName, "长租")
                        holder.getView<TextView>(R.id.carName)
                            .setBackgroundResource(R.drawable.shape_changzu)
                    }
                    else -> {
                        // An unknown useWay clears both the text and the background (resource 0),
                        // so a recycled row does not keep the previous order's tag.
                        holder.setText(R.id.carName, "")
                        holder.getView<TextView>(R.id.carName).setBackgroundResource(0)
                    }
                }
            }
            2 -> {
                holder.setText(R.id.carName, "顺风车")
                holder.getView<TextView>(R.id.carName).setBackgroundResource(R.drawable.shape_shunfengche)
            }
            else -> {
                holder.setText(R.id.carName, "套单车")
                holder.getView<TextView>(R.id.carName)
                    .setBackgroundResource(R.drawable.shape_taodanche)
            }
        }

        holder.getView<LinearLayout>(R.id.phone).setOnClickListener {
            // Dials the rider's number, not the booker's, even though the contact line shows both
            // names.
            ContactUtil.dial(context, bean.riderTel)
        }
        val contact = holder.getView<TextView>(R.id.contact)
        contact.text = "订车人: ${bean.booker} ${bean.rider}"


        val travelInfoTV = holder.getView<TextView>(R.id.travelInfo_tv)
        travelInfoTV.text = "出发地: ${bean.startAddr}"
        // The plain text is set first, then AppSpan.setText is given the same view with a
        // spaced-out label and the start address as a separate value.
        AppSpan.setText(travelInfoTV, "出 发 地 : ", "${bean.startAddr}")

        val endAddr_tv = holder.getView<TextView>(R.id.endAddr_tv)
        endAddr_tv.text = "目的地: ${bean.endAddr}"
        AppSpan.setText(endAddr_tv, "目 的 地 : ", "${bean.endAddr}")
        // Both branches set visibility, so an empty or null end address hides the whole
        // end-address row and a non-empty one restores it on a recycled view.
        if (bean.endAddr.isNullOrEmpty()) {
            holder.setGone(R.id.endAddr_tv_layout, true)
        } else {
            holder.setGone(R.id.endAddr_tv_layout, false)
        }
        if (TextUtils.isEmpty(bean.endDate)) {
            //实际结束时间为空取预计结束时间
            holder.setText(R.id.time_tv, "用车时间: ${bean.startDate}-${bean.preEndDate}")
            AppSpan.setText(
                holder.getView<TextView>(R.id.time_tv),
                "用车时间 :",
                "${bean.startDate + " - " + bean.preEndDate}"
            )
        } else {
            // Once the actual end date exists it replaces the estimated one; for example, start
            // "S" and end "E" bind as "S - E".
            holder.setText(R.id.time_tv, "用车时间: ${bean.startDate}-${bean.endDate}")
            AppSpan.setText(
                holder.getView<TextView>(R.id.time_tv),
                "用车时间 :",
                "${bean.startDate + " - " + bean.endDate}"
            )
        }
        //判断是否有同行单的标签
        if (TextUtils.isEmpty(bean.peerWayName)) {
            // The tag only tests whether peerWayName is empty; whatever its value, the shown text
            // is the fixed same-trip label.
            holder.setGone(R.id.order_flag_tv, true)
        } else {
            holder.setGone(R.id.order_flag_tv, false)
            holder.setText(R.id.order_flag_tv, "同行单")
        }

        //出行车辆
        val drive = if (bean.driver.isNullOrEmpty()) {
            ""
        } else {
            bean.driver
        }
        // The vehicle row is hidden only when both driver and carLicense are null or empty; either
        // one alone keeps it visible.
        if (bean.driver.isNullOrEmpty()) {
            if (bean.carLicense.isNullOrEmpty()) {
                holder.setGone(R.id.carline_layout, true)
            } else {
                holder.setGone(R.id.carline_layout, false)
            }
        } else {
            holder.setGone(R.id.carline_layout, false)
        }
        holder.setText(R.id.license, "出行车辆: ${bean.carLicense},${drive}")
        // With no driver only the licence is passed to AppSpan; with licence "X" and driver "Y"
        // the value becomes "X-Y".
        if (bean.driver.isNullOrEmpty()) {
            AppSpan.setText(
                holder.getView<TextView>(R.id.license),
                "出行车辆 :",
                bean.carLicense
            )
        } else {
            AppSpan.setText(
                holder.getView<TextView>(R.id.license),
                "出行车辆 :",
                "${bean.carLicense + "-" + drive}"
            )
        }
        val textView = holder.getView<TextView>(R.id.state_tv)

        // States 1 to 8 and 10 to 12 take their text from TaskState.getTaskState. State 9, or any
        // other code, shows the deleted text in the cancel colour. States 6, 7, 10, 11 and 12
        // reuse the colour of state 1, and state 8 reuses that of state 2.
        val taskState = bean.state
        if (1 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            // Colours are read through the contact view's resources, since the adapter has no
            // Resources reference of its own here.
            textView.setTextColor(contact.resources.getColor(R.color.dengdai))
        } else if (2 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.jujue))
        } else if (3 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.jinxingzhong))
        } else if (4 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.yiwancehng))
        } else if (5 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.quxiao))
        }else if (6 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.dengdai))
        }else if (7 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.dengdai))
        }else if (8 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.jujue))
        } else if (10 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.dengdai))
        } else if (11 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.dengdai))
        } else if (12 == taskState) {
            textView.text = TaskState.getTaskState(taskState)
            textView.setTextColor(contact.resources.getColor(R.color.dengdai))
        }else {
            textView.text = "已删除"
            textView.setTextColor(contact.resources.getColor(R.color.quxiao))
        }

        val resetTv = holder.getView<TextView>(R.id.reset_task_tv)//重新编辑
        val cancelTv = holder.getView<TextView>(R.id.cancel_task_tv)//取消订单
        val deleteTv = holder.getView<TextView>(R.id.delete_task_tv)//删除订单
        // Opens the task screen in edit mode (resetTask = 1). It passes taskId, pubType and isOwn,
        // defaulting isOwn to "1" when it is null or empty.
        resetTv.setOnClickListener {
            val intent = Intent(context, NewPlushTaskActivity::class.java)
            intent.putExtra("taskId", bean.taskId)
            if (bean.isOwn.isNullOrEmpty()) {
                intent.putExtra("isOwn", "1")
            } else {
                intent.putExtra("isOwn", bean.isOwn)
            }
            // pubType 2 or 3 maps to fromType 2; every other pubType, including unknown codes,
            // maps to fromType 1.
            if (bean.pubType == 2 || bean.pubType == 3) {
                intent.putExtra("fromType", 2)
            } else {
                intent.putExtra("fromType", 1)
            }
            intent.putExtra("pubType", bean.pubType)
            intent.putExtra("resetTask", 1)//重新编辑
            context.startActivity(intent)
        }
        cancelTv.setOnClickListener {
            // The cast assumes the adapter's context is a FragmentActivity; the task is cancelled
            // only after the user confirms.
            val dialogUtil = DialogUtil.createConfirmDialog(context as FragmentActivity,
                "是否取消任务",
                R.string.confirm,
                { cancelTask(bean.taskId) })
            dialogUtil.show()
        }
        deleteTv.setOnClickListener {
            val dialogUtil = DialogUtil.createConfirmDialog(context as FragmentActivity,
                "是否删除任务",
                R.string.confirm,
                { deleteTask(bean.taskId) })
            dialogUtil.show()
        }

        //取消按钮只在这几个状态显示
        if (bean.state == 1
            || bean.state == 2
            || bean.state == 6
            || bean.state == 7
            || bean.state == 10
            || bean.state == 11
        ) {
            // For example, state 2 shows cancel, state 5 hides it.
            visible(cancelTv)
        } else {
            gone(cancelTv)
        }
        //重新编辑按钮
        if (bean.state != 2
            && bean.state != 8
            && 5 != bean.state
        ) {
            // The edit button is shown only for states 2, 5 and 8; for example, state 1 hides it
            // and state 8 shows it.
            gone(resetTv)
        } else {
            visible(resetTv)
        }
        //删除按钮
        if (bean.state == 5) {
            // Delete is shown here only for state 5; state 12 turns it on again further down.
            visible(deleteTv)
        } else {
            gone(deleteTv)
        }


        //这几个状态隐藏底部菜单
        if (9 == taskState || 4 == taskState || 3 == taskState) {
            // This runs after the buttons are set, so states 3, 4 and 9 hide the whole menu and
            // its divider whatever the buttons' own visibility.
            holder.setGone(R.id.menu_line_view, true)
            holder.setGone(R.id.menu_layout, true)
        } else {
            holder.setGone(R.id.menu_line_view, false)
            holder.setGone(R.id.menu_layout, false)
        }
        // Must stay last so it overrides the earlier button choices. State 12 is not 3, 4 or 9, so
        // the menu is already visible; this block then forces delete on and the other two buttons
        // off.
        if (bean.state == 12) {
            //只显示删除
            visible(menuLayout)
            visible(deleteTv)
            gone(resetTv)
            gone(cancelTv)
        }



        // A row tap opens the same screen without resetTask. It adds peerWayName, and derives
        // fromType and isOwn the same way as the edit button.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, NewPlushTaskActivity::class.java)
            intent.putExtra("taskId", bean.taskId)
            if (bean.pubType == 2 || bean.pubType == 3) {
                intent.putExtra("fromType", 2)
            } else {
                intent.putExtra("fromType", 1)
            }
            intent.putExtra("pubType", bean.pubType)
            if (bean.isOwn.isNullOrEmpty()) {
                intent.putExtra("isOwn", "1")
            } else {
                intent.putExtra("isOwn", bean.isOwn)
            }
            intent.putExtra("peerWayName", bean.peerWayName)
            context.startActivity(intent)
        }
        holder.getView<LinearLayout>(R.id.carline_layout).setOnClickListener {
        }
    }

    /**
     * Sends the task id with isOwn fixed to the integer 1, whatever the order's own isOwn value.
     */
    fun cancelTask(taskId: String) {

        val map = HashMap<String, Any>()
        map.put("taskId", taskId)
        map.put("isOwn", 1)
        val requestJson = GsonUtil.toJson(map)
        // The loading dialog is built before the request, shown in onStart and dismissed in
        // onFinish, so it closes on success and on error alike.
        val dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")

        OkgoNet.instance.post(API.cancelTask, requestJson,
            object : HoCallback<Any>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("取消任务成功")
                    // On success the adapter only shows a toast and broadcasts the refresh action;
                    // the row stays in place until that broadcast leads to a reload.
                    context.sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                }

                override fun onErrorResponse(err: String) {
                    // The server's error text in err is not shown; the user always sees the shared
                    // HoCallback.errtisp message.
                    ToastUtils.show(HoCallback.errtisp)
                }

                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * Follows the same request, dialog and broadcast sequence as cancelTask; only the endpoint and
     * the success toast differ.
     */
    fun deleteTask(taskId: String) {

        val map = HashMap<String, Any>()
        map.put("taskId", taskId)
        map.put("isOwn", 1)
        val requestJson = GsonUtil.toJson(map)
        val dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")

        OkgoNet.instance.post(API.deleteTask, requestJson,
            object : HoCallback<Any>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("删除任务成功")
                    context.sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))

                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(HoCallback.errtisp)
                }

                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }
            }
        )
    }

}
