/*
 * Builds a TaskDetailVo from PlushTaskActivity's stored ids and form fields, returning null after
 * a toast when a required value is missing or a parameter builder returns null. A
 * CreateCusCarParame pass runs first. With scheduType "1" the code then checks car, driver and
 * addresses, and for isOwn "0" it also checks the outside company and runs a CreateOutCarParame
 * pass. Any other scheduType runs a CreateFastPushCarParame pass instead.
 */
package zxm.android.car.company.cardispatch.requst

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout

import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.cardispatch.dto.CreateCusCarParame
import zxm.android.car.company.cardispatch.dto.CreateFastPushCarParame
import zxm.android.car.company.cardispatch.dto.CreateOutCarParame
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.util.GsonUtil

/**
 * 新增修改任务请求
 */
class PlushTaskEditRequst(var plushTaskActivity: PlushTaskActivity) {


    /**
     * 获取新增任务
     */
    fun getPlushTaskEditRequst(isOwn: String, scheduType: String, riderId: String?): TaskDetailVo? {
        val taskDetailVo = TaskDetailVo()

        // Writes in the scheduType "1" branch go to this local bean, not to
        // taskDetailVo1.taskDetail.
        val taskDetailRespBean = TaskDetailVo.TaskDetailRespBean()
        taskDetailVo.taskDetail = taskDetailRespBean

        //创建车辆调度参数
        val createOutCarParame = CreateCusCarParame(plushTaskActivity)
        //isOwn 为 "0" 时的处理参数
        val createCusCarParame1 = CreateOutCarParame(plushTaskActivity)
        //指派处理参数
        val createFastPushCarParame = CreateFastPushCarParame(plushTaskActivity)
        // Despite its name, this variable holds the CreateCusCarParame builder; a null result
        // aborts the whole request.
        var taskDetailVo1 = createOutCarParame.createOutCarParame(taskDetailVo)
                ?: return null
        // A fresh schedule record is attached here so peerWayId can be set on it further down.
        taskDetailVo1.taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()

        if ("1" == scheduType) {
            val carId = plushTaskActivity.carId
            //车辆不能为空
            if (carId.isNullOrEmpty()) {
                ToastUtils.show("请选择车辆")
                return null
            }
            val carDiverId = plushTaskActivity.driverId
            if (carDiverId.isNullOrEmpty()) {
                ToastUtils.show("请选择司机")
                return null
            }
            taskDetailRespBean.carId = plushTaskActivity.carId
            taskDetailRespBean.driverId = plushTaskActivity.driverId
            taskDetailRespBean.isOwn = isOwn
            taskDetailRespBean.schedulType = scheduType

            if ("0" == taskDetailRespBean.isOwn) {
                val wayId = plushTaskActivity.wayId
                if (wayId.isNullOrEmpty()) {
                    ToastUtils.show("请选择外调公司")
                    return null
                }
                taskDetailVo1.taskSchedulRecord?.peerWayId = plushTaskActivity.wayId
                // CreateOutCarParame's result replaces the working object, and a null result
                // aborts the request.
                taskDetailVo1 = createCusCarParame1.createOutCarParame(taskDetailVo1)
                        ?: return null
            }

            val titleStartAdd: EditText = plushTaskActivity.findViewById(R.id.title_startadd1_et)
            val titleStartAddStr = titleStartAdd.text.toString().trim()
            if (TextUtils.isEmpty(titleStartAddStr)) {
                // mUseWay 2 or 4 only changes the toast wording; the start address is required
                // either way.
                if (plushTaskActivity.mUseWay == 2 || plushTaskActivity.mUseWay == 4) {
                    ToastUtils.show("请选择用车地点")
                } else {
                    ToastUtils.show("请选择出发地")
                }
                return null
            }
            taskDetailRespBean.startAddr = titleStartAddStr
            val titleEndAdd: EditText = plushTaskActivity.findViewById(R.id.title_endadd1_et)
            val titleEndAddStr = titleEndAdd.text.toString().trim()
            // The destination is optional for mUseWay 2 or 4; for example, mUseWay 2 with a blank
            // field passes and stores an empty endAddr.
            if (plushTaskActivity.mUseWay != 2 && plushTaskActivity.mUseWay != 4 && TextUtils.isEmpty(titleEndAddStr)) {
                ToastUtils.show("请选择目的地")
                return null
            }
            taskDetailRespBean.endAddr = titleEndAddStr
            val titleAddDetail: EditText = plushTaskActivity.findViewById(R.id.title_via_et)
            // Via and remark text are optional and stored trimmed, possibly empty.
            taskDetailRespBean.addrDetail = titleAddDetail.text.toString().trim()
            val remarkDes: EditText = plushTaskActivity.findViewById(R.id.remark_desc_et)
            taskDetailRespBean.remark = remarkDes.text.toString().trim()
            taskDetailRespBean.riderId = riderId
        } else {
            taskDetailVo1 = createFastPushCarParame.createOutCarParame(taskDetailVo1)
                    ?: return null
            // riderId goes onto the builder's result here, unlike the local bean used by the other
            // branch.
            taskDetailVo1.taskDetail.riderId = riderId
            val peijiaLayout: ConstraintLayout = plushTaskActivity.findViewById(R.id.peijia_cl)

            // hasThDriver is copied only when peijia_cl is visible and an autopubRecord exists;
            // otherwise the record is left untouched.
            if (peijiaLayout.visibility == View.VISIBLE) {
                if (taskDetailVo1.autopubRecord != null) {
                    taskDetailVo1.autopubRecord!!.hasThDriver = plushTaskActivity.hasThDriver
                }
            }
        }
        // This serialization only feeds the log under the tag args; it does not change the
        // returned object.
        val args = GsonUtil.toJson(taskDetailVo1)
        Log.i("args", args)
        return taskDetailVo1
    }

}
