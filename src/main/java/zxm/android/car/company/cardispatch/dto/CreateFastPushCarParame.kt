/*
 * Builds the record for a fast push to other fleets from the second form section of
 * PlushTaskActivity. createOutCarParame puts a new AutopubRecord on the vo and creates a
 * taskDetail if one is missing. It then fills in dates, addresses, peer pricing and limits,
 * reading each value from a view on the activity. Checks run in order: the first empty required
 * field shows a toast and returns null, and anything already written stays on the vo. The required
 * fields depend on activity.mUseWay (2 and 4 need no destination, and 4 uses a different rent
 * input) and on activity.fromType (2 skips the km and time limits).
 */
package zxm.android.car.company.cardispatch.dto

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.view.CustomDrawableSizeRadioButton

class CreateFastPushCarParame(var activity: PlushTaskActivity) {

    fun createOutCarParame(taskDetailVo: TaskDetailVo?): TaskDetailVo? {
        if (taskDetailVo == null) {
            return null
        }
        //调度基本信息
        val autopubRecord = TaskDetailVo.AutopubRecord()
        // Any earlier autopubRecord on the vo is dropped, so nothing from it carries over.
        taskDetailVo!!.autopubRecord = autopubRecord
        //车队
        val carteam = activity.findViewById<EditText>(R.id.title_carteam_et).text.toString().trim()

        if (taskDetailVo!!.taskDetail == null) {
            taskDetailVo!!.taskDetail = TaskDetailVo.TaskDetailRespBean()
        }

        // One -1 entry wipes the whole selection. For example, [-1, 3] becomes [], and an empty
        // groupIdList is sent.
        if (activity!!.mGroupIds.contains(-1)) {
            activity!!.mGroupIds.clear()
        }
        // The record holds the activity's own list, not a copy, so later changes to mGroupIds show
        // up in it.
        autopubRecord.groupIdList = activity!!.mGroupIds
        //调度时间
        val startDateStr =
            activity.findViewById<TextView>(R.id.ues_car_time_tv2)
                .text.toString()
        // Both dates are taken as displayed text without any check; empty text is accepted.
        val endDateStr =
            activity.findViewById<TextView>(R.id.use_car_end_tv2)
                .text.toString()
        taskDetailVo!!.taskDetail!!.schedulType = 2.toString()
        taskDetailVo!!.taskDetail!!.startDate = startDateStr
        taskDetailVo!!.taskDetail!!.preEndDate = endDateStr

        //出发地
        val num =
            activity.findViewById<EditText>(R.id.title_startadd2_et).text
                .toString().trim()
        if (TextUtils.isEmpty(num)) {
            // Only the toast wording depends on the use way; an empty start address fails in every
            // case.
            if (activity.mUseWay == 2 || activity.mUseWay == 4) {
                ToastUtils.show("请选择用车地点")
            } else {
                ToastUtils.show("请选择出发地")
            }
            return null
        }
        taskDetailVo!!.taskDetail!!.startAddr = num


        //目的地
        val endAddr =
            activity.findViewById<EditText>(R.id.title_endadd2_et).text.toString().trim()
        if (activity.mUseWay == 2 || activity.mUseWay == 4) {
            //这两种用车方式不必填目的地
        } else {
            if (TextUtils.isEmpty(endAddr)) {
                ToastUtils.show("请选择目的地")
                return null
            }
        }

        taskDetailVo!!.taskDetail!!.endAddr = endAddr


        //详细地址
        val detailAddr =
            activity.findViewById<EditText>(R.id.title_detailsAdd_et).text.toString().trim()

        // The detailed address is optional and may be stored empty.
        taskDetailVo!!.taskDetail!!.addrDetail = detailAddr

        //同行调度费用
        val schedPayType: String
        val rb_out2_allprice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice)
        // A tag equal to "1" gives schedPayType "3". Any other tag, including null, gives "4".
        if ("1" == rb_out2_allprice.tag) {
            //单笔
            schedPayType = 3.toString()
        } else {
            //调度
            schedPayType = 4.toString()
        }
        autopubRecord.schedPayType = schedPayType
        // Assigned by reference before the fee checks, so it stays set even when a later check
        // returns null.
        taskDetailVo!!.thFeeItemList = activity.thFeeItemList


        val linkCar =
            activity.findViewById<TextView>(R.id.title_template_et3)

        // Use way 4 reads title_rent_price_et2; every other use way reads title_out2_allprice_et.
        // Both fill the same rentFee field.
        if (activity.mUseWay == 4) {
            //包车
            val rent_price = activity.findViewById<EditText>(R.id.title_rent_price_et2)
                .text
                .toString()
                .trim()
            if (TextUtils.isEmpty(rent_price)) {
                ToastUtils.show("同行调度费用")
                return null
            }
            autopubRecord.rentFee = rent_price
        } else {
            //非包车
            val rent_price = activity.findViewById<EditText>(R.id.title_out2_allprice_et)
                .text
                .toString()
                .trim()
            if (TextUtils.isEmpty(rent_price)) {
                ToastUtils.show("同行调度费用")
                return null
            }
            autopubRecord.rentFee = rent_price
        }


        // With fromType 2, maxKilo and maxTime are never set on the new record.
        if (activity.fromType != 2) {
            val xzgl = activity.findViewById<EditText>(R.id.title_km_et2).text.toString().trim()
            if (TextUtils.isEmpty(xzgl)) {
                ToastUtils.show("同行包限公里数")
                return null
            }
            autopubRecord.maxKilo = xzgl

            val sjbx = activity.findViewById<EditText>(R.id.title_time_et2).text.toString().trim()
            if (TextUtils.isEmpty(sjbx)) {
                ToastUtils.show("同行包含时长")
                return null
            }
            autopubRecord.maxTime = sjbx
        }
        // The remark is optional. taskDetail cannot be null here because it was created earlier if
        // missing.
        val remark = activity.findViewById<EditText>(R.id.remark_desc2_et).text.toString().trim()
        taskDetailVo.taskDetail!!.remark = remark

        return taskDetailVo
    }


}
