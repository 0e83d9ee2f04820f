/*
 * Sets up the task-dispatch form in PlushTaskActivity according to the activity's mUseWay. Mode 2
 * hides several rows and, when an order id exists, clicks three day-price radio buttons. Mode 4
 * turns the form into a period-based rental form: three parallel groups of rent and
 * kilometre-limit fields each feed a read-only total equal to the entered value times the
 * activity's mTimePeriod, optionally prefilled from a TaskDetailVo. handleUi must run before
 * isShowDrive, because it is the only place the hasDriver field is filled. judgeNumber trims each
 * typed value as it changes.
 */
package zxm.android.car.company.cardispatch

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Keeps a nullable reference to the activity. Every method that touches views returns or does
 * nothing when that reference is null.
 */
class PulshLongRentUi(private var mPlushTaskActivity: PlushTaskActivity?) {

    /**
     * Starts at 0 and is filled by handleUi. doLongRent and isShowDrive treat only the value 1 as
     * having a driver; any other value counts as no driver.
     */
    private var hasDriver = 0


    /**
     * The taskDetailVo argument is only passed on to doLongRent. For mUseWay values other than 2
     * and 4, the call only refreshes hasDriver.
     */
    fun handleUi(taskDetailVo: TaskDetailVo? = null) {
        val plushTaskActivity = mPlushTaskActivity ?: return

        if (plushTaskActivity.mQueryOrderInfoVo != null) {
            hasDriver = plushTaskActivity.mQueryOrderInfoVo!!.hasDriver
        }
        // This check runs after the order-info check, so when both objects exist, the task
        // detail's hasDriver wins.
        if (plushTaskActivity.mTaskDetailVo != null) {
            hasDriver = plushTaskActivity.mTaskDetailVo!!.orderDetail.hasDriver
        }
        if (plushTaskActivity.mUseWay == 2) {
            // performClick runs each radio button's click handling as if it were tapped. It
            // happens only when orderId is neither null nor empty.
            if (!plushTaskActivity.orderId.isNullOrEmpty()) {
                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice).performClick()
                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_dayprice).performClick()
                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice).performClick()
            }
            // These rows are hidden in mode 2 whether or not an order id exists.
            plushTaskActivity.findViewById<RelativeLayout>(R.id.clent_all_hous_rl).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.s1_hh_rl).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.s2_hh_rl).gone()
        }
        if (plushTaskActivity.mUseWay == 4) {
            doLongRent(taskDetailVo)
        }
    }


    /**
     * Three parallel field groups are configured: the unsuffixed one, the one suffixed 2 and the
     * one suffixed 1. Each gets a rent field and a kilometre field whose watchers keep a disabled
     * total field equal to input times mTimePeriod. The optional task detail then prefills the
     * groups.
     */
    private fun doLongRent(taskDetailVo: TaskDetailVo? = null) {
        val plushTaskActivity = mPlushTaskActivity ?: return

        plushTaskActivity.findViewById<LinearLayout>(R.id.hasDriver_ll).visible()
        // The label shows "是" (yes) and the find-driver row appears only for 1. Any other value
        // shows "否" (no) and hides the row.
        if (hasDriver == 1) {
            plushTaskActivity.findViewById<TextView>(R.id.hasDriver_tv).text = "是"
            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).visible()
        } else {
            plushTaskActivity.findViewById<TextView>(R.id.hasDriver_tv).text = "否"
            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()
        }
        plushTaskActivity.findViewById<View>(R.id.client_select_cost_v).gone()
        plushTaskActivity.findViewById<LinearLayout>(R.id.client_select_cost_ll).gone()
        plushTaskActivity.findViewById<ImageView>(R.id.template_arr_iamge).gone()
        // Disabling the template row and hiding its arrow fixes the title to the car-fee label set
        // next.
        plushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl).isEnabled = false
        plushTaskActivity.findViewById<TextView>(R.id.title_template_et).text = "车费"
        plushTaskActivity.findViewById<TextView>(R.id.title_allprice_tv).text = "总租赁费用"
        plushTaskActivity.findViewById<TextView>(R.id.unit_tv).text = "元"
        // This clear happens before the watcher on this field is attached further down, so it does
        // not update title_sum_km_et during this call.
        plushTaskActivity.findViewById<EditText>(R.id.title_km_et).setText("")
        plushTaskActivity.findViewById<RelativeLayout>(R.id.clent_all_hous_rl).gone()
        plushTaskActivity.findViewById<LinearLayout>(R.id.out2_allprice_ll).gone()
        plushTaskActivity.findViewById<View>(R.id.out2_allprice_v).gone()
        plushTaskActivity.findViewById<TextView>(R.id.title_template_et3).text = "车费"
        plushTaskActivity.findViewById<TextView>(R.id.title_out2_allprice_tv).text = "总租赁费用"
        plushTaskActivity.findViewById<TextView>(R.id.unit2_tv).text = "元"
        plushTaskActivity.findViewById<TextView>(R.id.unit3_tv).text = "元"
        plushTaskActivity.findViewById<EditText>(R.id.title_km_et1).setText("")
        plushTaskActivity.findViewById<EditText>(R.id.title_km_et2).setText("")
        plushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl3).isEnabled = false
        plushTaskActivity.findViewById<ImageView>(R.id.template_arr_iamge3).gone()
        plushTaskActivity.findViewById<RelativeLayout>(R.id.s2_hh_rl).gone()
        plushTaskActivity.findViewById<RelativeLayout>(R.id.s1_hh_rl).gone()
        // Both fee-item lists end with exactly one element, the value 1, whatever they held
        // before.
        plushTaskActivity.custFeeItemList.clear()
        plushTaskActivity.custFeeItemList.add(1)
        plushTaskActivity.thFeeItemList.clear()
        plushTaskActivity.thFeeItemList.add(1)
        plushTaskActivity.findViewById<RelativeLayout>(R.id.rent_cost_rl).visible()
        plushTaskActivity.findViewById<TextView>(R.id.title_allprice_tv).text = "总费用"
        plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).hint = "计算方式为租车费*月份"
        // The total is neither editable nor focusable. It is written only by the rent watcher
        // below or by the prefill at the end of this method.
        plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).isEnabled = false
        plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).isFocusable = false
        plushTaskActivity.findViewById<TextView>(R.id.km_unit_tv).text = "公里/月"
        plushTaskActivity.findViewById<RelativeLayout>(R.id.client_sum_all_km_rl).visible()
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).isEnabled = false
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).isFocusable = false
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).hint = "计算方式为限公里数*月份"
        // judgeNumber may edit the Editable, which makes Android call afterTextChanged again. The
        // nested call sees the trimmed text first. The total is computed in Double: rent "1500"
        // with mTimePeriod 3 writes "4500.0".
        plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                judgeNumber(s)
                // An emptied rent field also empties the total instead of parsing an empty string.
                if (s.isEmpty()) {
                    plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).setText("")
                } else {
                    plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).setText((s.toString().toDouble() * plushTaskActivity.mTimePeriod).toString())
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // The limit is parsed as an Int, so the sum is a whole number: "200" with mTimePeriod 6
        // writes "1200".
        plushTaskActivity.findViewById<EditText>(R.id.title_km_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                judgeNumber(s)
                if (s.isEmpty()) {
                    plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).setText("")
                } else {
                    plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).setText((s.toString().toInt() * plushTaskActivity.mTimePeriod).toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Repeats the unsuffixed setup for the fields suffixed 2, with the same hints, the same
        // disabled totals and the same multiply-by-mTimePeriod watchers.
        plushTaskActivity.findViewById<RelativeLayout>(R.id.rent_cost_rl2).visible()
        plushTaskActivity.findViewById<TextView>(R.id.title_out2_allprice_tv).text = "总费用"
        plushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).hint = "计算方式为租车费*月份"
        plushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).isEnabled = false
        plushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).isFocusable = false
        plushTaskActivity.findViewById<TextView>(R.id.unit3_tv).text = "元"
        plushTaskActivity.findViewById<RelativeLayout>(R.id.client_sum_all_km_rl2).visible()
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2).isEnabled = false
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2).isFocusable = false
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2).hint = "计算方式为限公里数*月份"
        plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                judgeNumber(s)
                if (s.isEmpty()) {
                    plushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).setText("")
                } else {
                    plushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).setText((s.toString().toDouble() * plushTaskActivity.mTimePeriod).toString())
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        plushTaskActivity.findViewById<EditText>(R.id.title_km_et2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                judgeNumber(s)
                if (s.isEmpty()) {
                    plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2).setText("")
                } else {
                    plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2).setText((s.toString().toInt() * plushTaskActivity.mTimePeriod).toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Repeats the same setup for the fields suffixed 1.
        plushTaskActivity.findViewById<RelativeLayout>(R.id.rent_cost_rl1).visible()
        plushTaskActivity.findViewById<TextView>(R.id.title_out_allprice_tv).text = "总费用"
        plushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).hint = "计算方式为租车费*月份"
        plushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).isEnabled = false
        plushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).isFocusable = false
        plushTaskActivity.findViewById<TextView>(R.id.unit2_tv).text = "元"
        plushTaskActivity.findViewById<RelativeLayout>(R.id.client_sum_all_km_rl1).visible()
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).isEnabled = false
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).isFocusable = false
        plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).hint = "计算方式为限公里数*月份"
        plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                judgeNumber(s)
                if (s.isEmpty()) {
                    plushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).setText("")
                } else {
                    plushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).setText((s.toString().toDouble() * plushTaskActivity.mTimePeriod).toString())
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        plushTaskActivity.findViewById<EditText>(R.id.title_km_et1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                judgeNumber(s)
                if (s.isEmpty()) {
                    plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).setText("")
                } else {
                    plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).setText((s.toString().toInt() * plushTaskActivity.mTimePeriod).toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Prefill happens only when a task detail is passed. mTimePeriod is assigned first so that
        // both the direct writes and the watchers fired by setText use the new period.
        if (taskDetailVo != null) {
            try {
                // If anything in this outer block throws, the remaining customer fields keep their
                // current contents, and mTimePeriod keeps its old value when the period itself
                // cannot be converted.
                plushTaskActivity.mTimePeriod = taskDetailVo.orderDetail.timePeriod.toInt()
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et).isEnabled = true
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et).isFocusable = true
                // Setting this text already fires the rent watcher, which writes the total. The
                // explicit write below stores the same product again: "2000" with period 12 gives
                // "24000.0".
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et).setText(taskDetailVo.taskDetail.custRentFee)
                val allRentPeriod = taskDetailVo.taskDetail.custRentFee.toDouble() * plushTaskActivity.mTimePeriod
                // The kilometre part has its own try, so its failure leaves the rent and total
                // already written. A rent that fails to parse, however, jumps to the outer catch
                // and skips this whole part.
                try {
                    plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).setText(allRentPeriod.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_km_et).isEnabled = true
                    plushTaskActivity.findViewById<EditText>(R.id.title_km_et).isFocusable = true
                    plushTaskActivity.findViewById<EditText>(R.id.title_km_et).setText(taskDetailVo.taskDetail.custMaxKilo)
                    // Same product as the km watcher computes: a limit of "3000" with period 12
                    // gives "36000".
                    plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).setText((taskDetailVo.taskDetail.custMaxKilo.toInt() * plushTaskActivity.mTimePeriod).toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // One schedule record fills both the group suffixed 2 and the group suffixed 1 with
            // the same rentFee and maxKilo. When the record is null, both groups stay empty.
            taskDetailVo.taskSchedulRecord?.let { taskSchedulRecord ->
                try {
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et2).isFocusable = true
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et2).isEnabled = true
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et2).setText(taskSchedulRecord.rentFee)
                // rentFee and maxKilo are converted with toString() before parsing. A value that
                // does not parse is caught below and skips the rest of this block.
                plushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).setText((taskSchedulRecord.rentFee.toString().toDouble() * plushTaskActivity.mTimePeriod).toString())
                plushTaskActivity.findViewById<EditText>(R.id.title_km_et2).isEnabled = true
                plushTaskActivity.findViewById<EditText>(R.id.title_km_et2).isFocusable = true
                plushTaskActivity.findViewById<EditText>(R.id.title_km_et2).setText(taskSchedulRecord.maxKilo)
                plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2).setText((taskSchedulRecord.maxKilo.toString().toInt() * plushTaskActivity.mTimePeriod).toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This block is separate, with its own try, so an exception while filling the group
            // suffixed 2 does not prevent this attempt at the group suffixed 1.
            taskDetailVo.taskSchedulRecord?.let { taskSchedulRecord ->
                try {
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et1).isFocusable = true
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et1).isEnabled = true
                plushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et1).setText(taskSchedulRecord.rentFee)
                plushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).setText((taskSchedulRecord.rentFee.toString().toDouble() * plushTaskActivity.mTimePeriod).toString())
                plushTaskActivity.findViewById<EditText>(R.id.title_km_et1).isEnabled = true
                plushTaskActivity.findViewById<EditText>(R.id.title_km_et1).isFocusable = true
                plushTaskActivity.findViewById<EditText>(R.id.title_km_et1).setText(taskSchedulRecord.maxKilo)
                // For example, maxKilo 2500 with mTimePeriod 4 gives 10000.
                val allMaxKm = taskSchedulRecord.maxKilo.toString().toInt() * plushTaskActivity.mTimePeriod
                plushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).setText(allMaxKm.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }

    //判断输入框输入的数字是否小于等于5位且小数点后面只有2位
    fun judgeNumber(edt: Editable) {
        // Each call makes at most one edit and returns. Because that edit makes the watcher call
        // this method again, pasted text is trimmed one character per pass until it fits.
        val temp = edt.toString()
        val posDot = temp.indexOf(".")
        // A result of -1 means there is no dot, and 0 means the text starts with a dot. Both are
        // handled in this branch.
        if (posDot <= 0) {
            if (posDot == 0) {
                // A leading dot gets a zero before it, so "." gives "0." and ".5" gives "0.5".
                edt.insert(0, "0")
                return
            }
            if (temp.length <= 5) {
                return
            }
            // Without a dot, only the sixth character is removed, so "123456" becomes "12345". A
            // longer paste shrinks on the repeated passes.
            edt.delete(5, 6)
            return
        } else if (posDot > 5) {
            edt.delete(5, 6)
        } else {
            // Counts digits after the dot. "1.234" has 3, so the third decimal is removed and it
            // becomes "1.23".
            if (temp.length - posDot - 1 > 2) {
                // The removed character is the one right after the second decimal. "1.2345"
                // becomes "1.235", then "1.25" on the next pass.
                edt.delete(posDot + 3, posDot + 4)
                return
            }
        }
    }

    /**
     * This method can only show the find-driver row, never hide it, and only when mUseWay is 4. It
     * reads hasDriver as last set by handleUi, so before the first handleUi call it does nothing.
     */
    fun isShowDrive() {
        mPlushTaskActivity?.apply {
            if (mUseWay == 4) {
                // The label makes this read this class's field rather than a member of the
                // activity, which is the receiver inside apply.
                if (this@PulshLongRentUi.hasDriver == 1) {
                    findViewById<RelativeLayout>(R.id.find_drive_rl).visible()
                }
            }
        }
    }

}
