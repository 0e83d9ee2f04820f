package zxm.android.car.company.cardispatch.plushtask

import android.app.Dialog
import android.content.Intent
import android.util.Log
import com.hjq.toast.ToastUtils
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.peerorder.PeerOrderListActivity
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

class NewPlushTaskActivity : SyBaseActivity() {

    private val parameMap = mutableMapOf<String, String>()
    private val handPublishlist = mutableListOf<NewTaskModel>()

    //获取区域信息 （反显）
    private var selectmapA: MutableMap<String, String>? = null

    private var mLoadingDialog: Dialog? = null

    private var schedulType = 0//是否是计划任务
    private var qryType = 0//上线类型 1，司机 2，乘客
    private var resetTask = 0//是否重新发布
    private var mOrderType = 0// 1=单程，2=往返，3=按天
    private var driveServiceType = 0//1=包车，2=专车，3=接送车
    private var fromType = 0//来源 0：企站，1：企联，2：自助订单;


    private fun insertArea(taskDetailVo: TaskDetailVo?) {
        if (taskDetailVo == null) return

        when (qryType) {
            2 -> {//乘客上线
                taskDetailVo?.taskDetail?.startLongitude = parameMap["startLongitude"]
                taskDetailVo?.taskDetail?.startLatitude = parameMap["startLatitude"]
                taskDetailVo?.taskDetail?.startAddrAdCode = parameMap["startAddrAdCode"]

                // The end point is copied only when an end area code exists, so a one-way pick
                // leaves the task's end fields as they were.
                val endAdCode = parameMap["endAddrAdCode"]
                if (!endAdCode.isNullOrEmpty()) {
                    taskDetailVo?.taskDetail?.endLongitude = parameMap["endLongitude"]
                    taskDetailVo?.taskDetail?.endLatitude = parameMap["endLatitude"]
                    taskDetailVo?.taskDetail?.endAddrAdCode = parameMap["endAddrAdCode"]
                }
            }
            else -> {//司机模式
                if (selectmapA.isNullOrEmpty()) {
                    ToastUtils.show("请选择区域")
                    return
                }


                val inteList = arrayListOf<String>()
                // This removes the entry from the field itself, so it stays gone for later calls.
                selectmapA?.remove("中心市区")
                // 收集剩余区域的区域码
                selectmapA!!.mapKeys {
                    inteList.add(it.value)
                }
                //设置区域码
                taskDetailVo?.autopubRecord?.adCodeList = inteList
            }
        }
    }

    /**
     * 发布
     */
    private fun postTask(taskDetailVo: TaskDetailVo?) {
        if (taskDetailVo == null) return

        // Area data is applied only to scheduled tasks (schedulType 2) that did not come from a
        // self-service order (fromType 2).
        if (schedulType == 2 && fromType != 2) {//区域判断
            insertArea(taskDetailVo)
        }

        if (mOrderType == 2) {//往返
            if (driveServiceType == 2) {//专车判断司机

                // Only the first entry titled 司机 counts; an empty ext means no driver was picked
                // and the request is not sent.
                val selectList = handPublishlist.filter {
                    "司机" == it.title
                }
                if (selectList.isNullOrEmpty() || selectList[0].ext.isEmpty()) {
                    ToastUtils.show("请选择司机")
                    return
                }
                taskDetailVo.taskDetail.driverId = selectList[0].ext
            }

            if (driveServiceType == 3) {//接送车判断司机
                val selectListJsc = handPublishlist.filter {
                    "接送车司机" == it.title
                }
                if (selectListJsc.isNullOrEmpty() || selectListJsc[0].ext.isEmpty()) {
                    ToastUtils.show("请选择接送车司机")
                    return
                }
                taskDetailVo.taskDetail.driverId = selectListJsc[0].ext
            }
        }

        // Serialized only after the area and driver fields are written, so the request carries
        // them.
        val string = GsonUtil.toJson(taskDetailVo)
        Log.i("pvp", string)
        OkgoNet.getInstance().post(API.addTask, string, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                // Refreshes the task, charter order and peer order lists before closing this
                // screen.
                sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                sendBroadcast(Intent(OrderListActivity.action_Refresh))//刷新包车列表
                sendBroadcast(Intent(PeerOrderListActivity.Action_Refresh))
                ToastUtils.show("发布成功")
                finish()
            }

            override fun onStart() {
                super.onStart()
                // mLoadingDialog must be assigned before any request starts, or this throws.
                mLoadingDialog!!.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * 重新发布 修改
     */
    private fun updateTask(taskDetailVo: TaskDetailVo?) {
        // Re-publishing (resetTask 1) sends busiType 3 to API.addTask; any other value sends
        // busiType 2 to API.updateTask.
        val busiType = if (resetTask == 1) 3 else 2

        if (taskDetailVo == null) return
        // busiType is written onto the passed object before the driver checks, so it stays set
        // even when a check returns early.
        taskDetailVo.busiType = busiType

        if (schedulType == 2 && fromType != 2) {//区域判断
            insertArea(taskDetailVo)
        }
        if (mOrderType == 2) {//往返
            if (driveServiceType == 2) {//专车判断司机

                val selectList = handPublishlist.filter {
                    "司机" == it.title
                }
                if (selectList.isNullOrEmpty() || selectList[0].ext.isEmpty()) {
                    ToastUtils.show("请选择司机")
                    return
                }
                taskDetailVo.taskDetail.driverId = selectList[0].ext
            }

            if (driveServiceType == 3) {//接送车判断
                val selectListJsc = handPublishlist.filter {
                    "接送车司机" == it.title
                }
                if (selectListJsc.isNullOrEmpty() || selectListJsc[0].ext.isEmpty()) {
                    ToastUtils.show("请选接送车司机")
                    return
                }
                taskDetailVo.taskDetail.driverId = selectListJsc[0].ext
            }
        }
        val string = GsonUtil.toJson(taskDetailVo)
        Log.i("pvp", string)
        val update = if (busiType == 3) API.addTask else API.updateTask
        OkgoNet.getInstance().post(update, string, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                ToastUtils.show("更新成功")
                finish()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog!!.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    companion object
}
