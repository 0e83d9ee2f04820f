/*
 * Checks the peer price inputs from the first form section of PlushTaskActivity and writes them
 * into the vo's existing taskSchedulRecord. Like the related builders, it shows a toast and
 * returns null on the first empty required field, and otherwise returns the same vo. Every store
 * uses a safe call, so a null vo or null record still runs all the checks but stores nothing.
 */
package zxm.android.car.company.cardispatch.dto

import android.text.TextUtils
import android.widget.EditText
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.view.CustomDrawableSizeRadioButton

class CreateOutCarParame(var activity: PlushTaskActivity) {

    fun createOutCarParame(taskDetailVo: TaskDetailVo?): TaskDetailVo? {
        //调度基本信息
        val autopubRecord = taskDetailVo?.taskSchedulRecord

        //同行调度费用
        val rb_out_allprice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
        rb_out_allprice.tag
        // Set before validation, so it remains on the vo even when a check below fails.
        taskDetailVo?.thFeeItemList = activity.thFeeItemList

        // Use way 4 takes the fee from title_rent_price_et1; all others take it from
        // title_out_allprice_et.
        if (activity.mUseWay == 4) {
            //包车
            val rent_price =
                activity.findViewById<EditText>(R.id.title_rent_price_et1).text.toString().trim()
            if (TextUtils.isEmpty(rent_price)) {
                ToastUtils.show("同行调度费用")
                return null
            }
            autopubRecord?.rentFee = rent_price
        } else {
            //非包车

            val rent_price =
                activity.findViewById<EditText>(R.id.title_out_allprice_et).text.toString().trim()
            if (TextUtils.isEmpty(rent_price)) {
                ToastUtils.show("同行调度费用")
                return null
            }
            autopubRecord?.rentFee = rent_price
        }


        // Unlike the time limit, the km limit is required for every use way.
        val xzgl = activity.findViewById<EditText>(R.id.title_km_et1).text.toString().trim()
        if (TextUtils.isEmpty(xzgl)) {
            ToastUtils.show("同行包限公里数")
            return null
        }
        autopubRecord?.maxKilo = xzgl

        // Use way 4 skips the time limit, so maxTime keeps its previous value on the record.
        if (activity.mUseWay != 4) {
            val sjbx = activity.findViewById<EditText>(R.id.title_time_et1).text.toString().trim()
            if (TextUtils.isEmpty(sjbx)) {
                ToastUtils.show("同行包含时长")
                return null
            }
            autopubRecord?.maxTime = sjbx
        }

        return taskDetailVo

    }


}
