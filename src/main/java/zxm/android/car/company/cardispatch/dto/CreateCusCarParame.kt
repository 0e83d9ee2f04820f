/*
 * Checks the customer-side price inputs on a PlushTaskActivity screen and copies them into the
 * taskDetail of a TaskDetailVo. createOutCarParame reads each value from an EditText by view id.
 * On the first empty required field it shows a toast and returns null, so callers must treat null
 * as "stop, nothing to submit". Which inputs are read depends on activity.mUseWay: use way 4 takes
 * the rent fee from a different field and needs no time limit.
 */
package zxm.android.car.company.cardispatch.dto

import android.text.TextUtils
import android.widget.EditText
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.view.CustomDrawableSizeRadioButton

class CreateCusCarParame(var activity: PlushTaskActivity) {

    /**
     * Changes the passed object in place and returns that same instance on success; fields written
     * before a failed check stay written.
     */
    fun createOutCarParame(taskDetailVo: TaskDetailVo?): TaskDetailVo? {
        val taskDetail = taskDetailVo?.taskDetail
        // A null vo or a null taskDetail throws a NullPointerException here, because the safe-call
        // result is force-unwrapped.
        taskDetail!!.orderId = activity.orderId
        taskDetail.pubType = 1

        val allPriceRb = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)

        allPriceRb.tag

        // Shares the activity's list object rather than copying it, and does so before any check
        // runs.
        taskDetailVo?.custFeeItemList = activity.custFeeItemList
        // The rent fee comes from title_rent_price_et for use way 4 and from title_allprice_et
        // otherwise; both are stored as trimmed text with no number parsing.
        if (activity.mUseWay == 4) {
            //包车
            val moneyStr =
                activity.findViewById<EditText>(R.id.title_rent_price_et).text.toString().trim()
            if (TextUtils.isEmpty(moneyStr)) {
                ToastUtils.show("请输入租车费用")
                return null
            }
            taskDetail.custRentFee = moneyStr


        } else {
            val moneyStr =
                activity.findViewById<EditText>(R.id.title_allprice_et).text.toString().trim()
            if (TextUtils.isEmpty(moneyStr)) {
                ToastUtils.show("请输入租车费用")
                return null
            }
            taskDetail.custRentFee = moneyStr

        }



        // The km limit is required for every use way; only the else branch also requires a time
        // limit.
        if (activity.mUseWay == 4) {
            //包车
            val xzgl = activity.findViewById<EditText>(R.id.title_km_et).text.toString().trim()
            if (TextUtils.isEmpty(xzgl)) {
                ToastUtils.show("请输入包限公里数")
                return null
            }
            taskDetail.custMaxKilo = xzgl
        } else {
            val xzgl = activity.findViewById<EditText>(R.id.title_km_et).text.toString().trim()
            if (TextUtils.isEmpty(xzgl)) {
                ToastUtils.show("请输入包限公里数")
                return null
            }
            taskDetail.custMaxKilo = xzgl
            // For use way 4 this is never reached, so custMaxTime keeps whatever value the vo
            // already had.
            val sjbx = activity.findViewById<EditText>(R.id.title_time_et).text.toString().trim()
            if (TextUtils.isEmpty(sjbx)) {
                ToastUtils.show("请输入包限时间")
                return null
            }
            taskDetail.custMaxTime = sjbx
        }

        return taskDetailVo
    }


}
