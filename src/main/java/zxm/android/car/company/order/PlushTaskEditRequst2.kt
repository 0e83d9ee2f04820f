/*
 * Builds the task submission object from the PlushTaskActivity form. If a required choice or field
 * is empty, it shows a toast and returns null. A TaskDetailVo is first filled by
 * CreateCusCarParame and given a new schedule record. With scheduType "1" it then requires car,
 * driver, start and end, and isOwn "0" adds wayId and a pass through CreateOutCarParame. Any other
 * scheduType goes through CreateFastPushCarParame. The result is logged as JSON and returned.
 */
package zxm.android.car.company.order

import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.cardispatch.dto.CreateCusCarParame
import zxm.android.car.company.cardispatch.dto.CreateFastPushCarParame
import zxm.android.car.company.cardispatch.dto.CreateOutCarParame
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.util.GsonUtil

/**
 * 创建任务请求参数组装
 */

class PlushTaskEditRequst2(var plushTaskActivity: PlushTaskActivity) {

    /**
     * 根据配置，组装提交数据
     * @param scheduType 为"1"时按所选车辆和司机组装，否则按快速派送组装
     * @param riderId 需要传入所选骑手
     */
    fun getPlushTaskEditRequst(isOwn:String, scheduType:String,riderId:String): TaskDetailVo? {
        // In the "1" branch, later field writes go to this bean directly, not through
        // taskDetailVo2.
        val taskDetailBean = TaskDetailVo.TaskDetailRespBean()
        val taskDetailVo=TaskDetailVo()
        taskDetailVo.taskDetail=taskDetailBean

        val createOwnCarParame=CreateCusCarParame(plushTaskActivity)
        val createCusCarParame=CreateOutCarParame(plushTaskActivity)
        val createFastPushCarParame=CreateFastPushCarParame(plushTaskActivity)

        // A null from this first builder ends the whole build with null.
        var taskDetailVo2: TaskDetailVo? =createOwnCarParame.createOutCarParame(taskDetailVo)?:return null

        // This is created after the builder and replaces any record it set, so the safe call on
        // peerWayId below has a non-null target.
        taskDetailVo2!!.taskSchedulRecord=TaskDetailVo.TaskSchedulRecordBean()

        // Any other value, including an empty string, takes the fast-push path.
        if("1"==scheduType) {

            // Car is checked before driver, so only the first missing choice is prompted.
            if (plushTaskActivity.carId.isNullOrEmpty()) {
                ToastUtils.show("请选择车辆")
                return null
            }

            if (plushTaskActivity.driverId.isNullOrEmpty()) {
                ToastUtils.show("请选择司机")
                return null
            }

            taskDetailBean.carId = plushTaskActivity.carId
            taskDetailBean.driverId = plushTaskActivity.driverId
            taskDetailBean.isOwn = isOwn
            taskDetailBean.schedulType = scheduType

            //外部车调度安排
            if ("0" == taskDetailBean.isOwn){
                // For isOwn "0" the outside company (wayId) must also be chosen, and a missing
                // one shows its own prompt.
                if (plushTaskActivity.wayId.isNullOrEmpty()) {
                    ToastUtils.show("请选择外调公司")
                    return null
                }
                // peerWayId is set before CreateOutCarParame runs, so that builder is given the
                // chosen company.
                taskDetailVo2!!.taskSchedulRecord?.peerWayId = plushTaskActivity.wayId
                taskDetailVo2=createCusCarParame.createOutCarParame(taskDetailVo2)
            }

            // Only the CreateOutCarParame call above can make this null here.
            if (taskDetailVo2==null) return null

            // Input is trimmed first, so a start address made only of whitespace counts as empty.
            val fromplace = plushTaskActivity.findViewById<EditText>(R.id.title_startadd1_et).text.toString().trim()
            if (TextUtils.isEmpty(fromplace)) {
                ToastUtils.show("请选择出发地")
                return null
            }
            taskDetailBean.startAddr = fromplace

            val toplace = plushTaskActivity.findViewById<EditText>(R.id.title_endadd1_et).text.toString().trim()
            if (TextUtils.isEmpty(toplace)) {
                ToastUtils.show("请选择目的地")
                return null
            }
            taskDetailBean.endAddr = toplace

            // Via and remark are optional and are stored even when empty.
            taskDetailBean.addrDetail = plushTaskActivity.findViewById<EditText>(R.id.title_via_et).text.toString().trim()
            taskDetailBean.remark = plushTaskActivity.findViewById<EditText>(R.id.remark_desc_et).text.toString().trim()
            taskDetailBean.riderId = riderId
        }else{
            //快速派送组装
            taskDetailVo2=createFastPushCarParame.createOutCarParame(taskDetailVo2)

            if (taskDetailVo2==null)return null

            // Here riderId is written through taskDetailVo2's own detail rather than
            // taskDetailBean.
            taskDetailVo2.taskDetail.riderId=riderId
        }

        Log.i("args",GsonUtil.toJson(taskDetailVo2))


        return taskDetailVo2
    }



}
