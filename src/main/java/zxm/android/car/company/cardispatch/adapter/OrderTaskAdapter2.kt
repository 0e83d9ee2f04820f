/*
 * Binds each task record into an item_task row and wires the row's three actions. A tap on the row
 * opens PlushTaskActivity for that taskId. A tap on the driver name dials the driver. A tap on
 * cancel asks for confirmation, then cancelTask posts the taskId with isOwn 0 to the cancel
 * endpoint and broadcasts a refresh action when it succeeds. The context is cast to
 * FragmentActivity for the dialogs, so the adapter must be hosted by one.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.cardispatch.TaskState
import zxm.android.car.company.cardispatch.bean.QueryOwnTaskVo
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.ContactUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class OrderTaskAdapter2(data: MutableList<QueryOwnTaskVo>, state: Int) : BaseQuickAdapter<QueryOwnTaskVo, BaseViewHolder>(R.layout.item_task, data) {
    override fun convert(holder: BaseViewHolder, bean: QueryOwnTaskVo) {
        holder.setText(R.id.name, bean.wayBooker)
                .setText(R.id.state_tv, TaskState.getTaskState(bean.state))
        // At most one of the four badges is visible: useWay 1 to 4 each show their own badge, and
        // any other value hides all four.
        if (bean.useWay == 1){
            visible(holder.getView(R.id.dan))
        }else{
            gone(holder.getView(R.id.dan))
        }
        if (bean.useWay == 2){
            visible(holder.getView(R.id.z_tv))
        }else{
            gone(holder.getView(R.id.z_tv))
        }
        if (bean.useWay == 3){
            visible(holder.getView(R.id.sing_tv))
        }else{
            gone(holder.getView(R.id.sing_tv))
        }
        if (bean.useWay == 4){
            visible(holder.getView(R.id.shun_tv))
        }else{
            gone(holder.getView(R.id.shun_tv))
        }

        // When no actual endDate is set, the planned preEndDate closes the range, so start "08:00"
        // with preEndDate "18:00" shows "08:00-18:00".
        if (TextUtils.isEmpty(bean.endDate))
            holder.setText(R.id.command_time_tv, "${bean.startDate}-${bean.preEndDate}")
        else
            holder.setText(R.id.command_time_tv, "${bean.startDate}-${bean.endDate}")

        holder.itemView.setOnClickListener {
            var intent = Intent(context, PlushTaskActivity::class.java)
            intent.putExtra("taskId", bean.taskId)
            intent.putExtra("isOwn",0 )
            context.startActivity(intent)
        }

        holder.setText(R.id.charge_tv, "${bean.rentFee}元")
                .setText(R.id.plateNumber_tv, bean.carLicense)
        holder.setText(R.id.travelInfo_tv, bean.booker)
                .setText(R.id.driverName_tv, "司机·${bean.driver}")
                .setText(R.id.car_team_name_tv, bean.wayName)
                .setText(R.id.carName_tv, bean.seriesName)
        // The non-null assertion makes convert throw unless CommonRequest.map already holds a
        // "car_num_interval" table when rows are bound.
        val seqMap = CommonRequest.map["car_num_interval"]!!
        val seqName = seqMap[bean.seatsId]
        // This replaces the carLicense text set on plateNumber_tv above. A seatsId with no entry
        // shows blank spaces instead.
        if (TextUtils.isEmpty(seqName)) {
            holder.setText(R.id.plateNumber_tv, "    ")
        } else {
            holder.setText(R.id.plateNumber_tv, seqName)
        }
        holder.setText(R.id.licenseNumbers_tv, bean.carLicense)
        holder.getView<TextView>(R.id.driverName_tv).setOnClickListener {
            // Dialing happens only when a driver name is present; the number dialed is driverTel.
            if (!bean.driver.isNullOrEmpty())
                ContactUtil.dial(context, bean.driverTel)
        }
        // The start line always shows startAddr. When addrDetail is present it is prefixed to
        // endAddr on the end line.
        if (TextUtils.isEmpty(bean.addrDetail)) {
            holder.setText(R.id.sTime_tv, bean.startAddr)
            holder.setText(R.id.eTime_tv, bean.endAddr)
        } else {
            holder.setText(R.id.sTime_tv, bean.startAddr)
            holder.setText(R.id.eTime_tv, "${bean.addrDetail}${bean.endAddr}")
        }

        // The cancel request is sent only from the dialog's confirm button, never directly by the
        // tap.
        holder.getView<TextView>(R.id.cancle_tv).setOnClickListener { DialogUtil.createConfirmDialog(context as FragmentActivity,"是否取消任务",R.string.confirm,View.OnClickListener {
            cancelTask(bean.taskId)
        }).show() }
    }

    fun cancelTask(taskId: String) {
        var params = HashMap<String, Any>()
        params.put("taskId", taskId)
        params.put("isOwn", 0)

        var json = GsonUtil.toJson(params)
        val dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.cancelTask, json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("取消任务成功")
                // The adapter's own list is left unchanged; the broadcast is what prompts the task
                // list to reload without the cancelled task.
                context.sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            // The loading dialog created above is shown when the request starts and dismissed in
            // onFinish, which runs after both success and error.
            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }
        })
    }
}
