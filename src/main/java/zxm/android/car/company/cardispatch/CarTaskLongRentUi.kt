/*
 * Configures the long-rent version of the dispatch-task form held by a PlushCarTaskActivity. It
 * hides, relabels and locks views, and wires input fields so that totals follow the monthly rent
 * and kilometre limit multiplied by the activity's mTimePeriod. The driver flag arrives through
 * handleUi(Int) or from a TaskDetailVo, and is kept in hasDriver for later calls such as
 * isShowDrive. handleUi picks its branch from the activity's mUseWay; only value 4 runs
 * doLongRent, which installs the watchers and, on the detail page, fills the fields from the task.
 * Each numeric watcher first passes its text through judgeNumber, which trims the text in place.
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

//长租
class CarTaskLongRentUi(private var mPlushTaskActivity: PlushCarTaskActivity?) {
    /**
     * 1 means the rental comes with a driver; any other value is shown as "否" and hides the
     * find-driver row. It is kept between calls so that isShowDrive and later handleUi calls reuse
     * it.
     */
    private var hasDriver: Int = 0

    /**
     * The flag is stored before refreshing because handleUi(null) reads it instead of task
     * details; with no TaskDetailVo, the long-rent branch leaves the fee and kilometre fields
     * unfilled.
     */
    fun handleUi(hasDriver: Int) {
        this.hasDriver = hasDriver
        handleUi(null)
    }

    //客户任务，任务详情页
    fun handleUi(taskDetailVo: TaskDetailVo? = null) {
        // Every step needs the activity, so a null reference makes the call a no-op.
        val a = mPlushTaskActivity ?: return

        if (taskDetailVo != null) {
            // Task details override any hasDriver value set earlier; without an orderDetail the
            // earlier value stays.
            this.hasDriver = taskDetailVo.orderDetail?.hasDriver ?: this.hasDriver
        }

        // For use-way 2 with a non-empty taskId_2, both day-price radio buttons are clicked so
        // their click handlers run as if the user chose them; the all-hours, find-driver and
        // expected-return-time rows are then hidden.
        if (a.mUseWay == 2) {
            if (!mPlushTaskActivity?.taskId_2.isNullOrEmpty()) {
                a.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice).performClick()
                a.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice).performClick()
            }
            a.findViewById<RelativeLayout>(R.id.clent_all_hous_rl).gone()
            a.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()
            a.findViewById<RelativeLayout>(R.id.title_time_et1_rl).gone()

        }

        // Any use-way other than 2 or 4 leaves the form untouched.
        if (a.mUseWay == 4) {//长租
            doLongRent(taskDetailVo)
        }
    }


    //隐藏自动的哪些控件
    private fun doLongRent(taskDetailVo: TaskDetailVo? = null) {
        val a = mPlushTaskActivity ?: return
        a.findViewById<LinearLayout>(R.id.hasDriver_ll).visible()
        // Writes the yes/no label and shows the find-driver row only for value 1.
        if (hasDriver == 1) {
            a.findViewById<TextView>(R.id.hasDriver_tv).text = "是"
            a.findViewById<RelativeLayout>(R.id.find_drive_rl).visible()
        } else {
            a.findViewById<TextView>(R.id.hasDriver_tv).text = "否"
            a.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()
        }

        // The cost-template picker is disabled and its arrow hidden in both fee blocks, which
        // fixes the template title to "车费".
        a.findViewById<LinearLayout>(R.id.client_select_cost_ll).gone()
        a.findViewById<View>(R.id.client_select_cost_v).gone()
        a.findViewById<ImageView>(R.id.template_arr_iamge).gone()
        a.findViewById<RelativeLayout>(R.id.title_template_rl).isEnabled = false
        a.findViewById<TextView>(R.id.title_template_et).text = "车费"
        a.findViewById<TextView>(R.id.title_allprice_tv).text = "总租赁费用"
        a.findViewById<TextView>(R.id.unit_tv).text = "元"
        a.findViewById<EditText>(R.id.title_km_et).setText("")
        a.findViewById<TextView>(R.id.unit2_tv).text = "元"
        a.findViewById<EditText>(R.id.title_km_et1).setText("")
        a.findViewById<RelativeLayout>(R.id.clent_all_hous_rl).gone()
        a.findViewById<LinearLayout>(R.id.out2_allprice_ll).gone()

        a.findViewById<TextView>(R.id.title_template_et2).text = "车费"
        a.findViewById<RelativeLayout>(R.id.title_template_rl2).isEnabled = false
        a.findViewById<View>(R.id.title_template_v2).gone()
        a.findViewById<ImageView>(R.id.template_arr_iamge2).gone()

        a.findViewById<TextView>(R.id.title_out_allprice_tv).text = "总租赁费用"
        a.findViewById<RelativeLayout>(R.id.title_time_et1_rl).gone()//预计返程时间隐藏

        // Both fee-item lists are reset to the single entry 1, so earlier items are removed.
        a.custFeeItemList.clear()
        a.custFeeItemList.add(1)
        a.thFeeItemList.clear()
        a.thFeeItemList.add(1)


        // Totals are derived, not typed: both total fields are disabled and unfocusable, and their
        // hints show the formula the watchers below apply.
        a.findViewById<RelativeLayout>(R.id.rent_cost_rl).visible()
        a.findViewById<TextView>(R.id.title_allprice_tv).text = "总费用"
        a.findViewById<EditText>(R.id.title_allprice_et).hint = "计算方式为租车费*月份"

        a.findViewById<EditText>(R.id.title_allprice_et).isEnabled = false
        a.findViewById<EditText>(R.id.title_allprice_et).isFocusable = false

        a.findViewById<TextView>(R.id.km_unit_tv).text = "公里/月"

        a.findViewById<RelativeLayout>(R.id.client_sum_all_km_rl).visible()
        a.findViewById<EditText>(R.id.title_sum_km_et).isEnabled = false
        a.findViewById<EditText>(R.id.title_sum_km_et).isFocusable = false
        a.findViewById<EditText>(R.id.title_sum_km_et).hint =
                "计算方式为限公里数*月份"

        // Each watcher recomputes after every change. That includes changes made by setText in the
        // detail block further down and by judgeNumber itself, because editing the Editable inside
        // afterTextChanged triggers the watcher again.
        a.findViewById<EditText>(R.id.title_rent_price_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                //计算出总费用
                judgeNumber(s)
                val narrow = s.toString()
                if (s.isEmpty()) {
                    a.findViewById<EditText>(R.id.title_allprice_et).setText("")
                } else {
                    // The total is rent times months. For example, "3000" with mTimePeriod 6
                    // writes "18000.0". An emptied field clears the total instead of writing 0.
                    val d = (narrow.toDouble() * a.mTimePeriod)
                    a.findViewById<EditText>(R.id.title_allprice_et).setText(d.toString())
                }
            }
        })

        a.findViewById<EditText>(R.id.title_km_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                //计算出总公里数
                judgeNumber(s)//输入框验证
                val narrow = s.toString()
                if (s.isEmpty()) {
                    a.findViewById<EditText>(R.id.title_sum_km_et).setText("")
                } else {
                    // Kilometres use integer arithmetic: "2000" with mTimePeriod 6 writes "12000".
                    val d = (narrow.toInt()) * a.mTimePeriod
                    a.findViewById<EditText>(R.id.title_sum_km_et).setText(d.toString())
                }
            }
        })

        // The second fee block mirrors the first, using its own rent, kilometre and total fields
        // suffixed with 1.
        a.findViewById<RelativeLayout>(R.id.rent_cost_rl1).visible()
        a.findViewById<TextView>(R.id.title_out_allprice_tv).text = "总费用"
        a.findViewById<EditText>(R.id.title_out_allprice_et).hint = "计算方式为租车费*月份"

        a.findViewById<EditText>(R.id.title_out_allprice_et).isEnabled = false
        a.findViewById<EditText>(R.id.title_out_allprice_et).isFocusable = false

        a.findViewById<TextView>(R.id.unit2_tv).text = "元"

        a.findViewById<RelativeLayout>(R.id.client_sum_all_km_rl1).visible()
        a.findViewById<EditText>(R.id.title_sum_km_et1).isEnabled = false
        a.findViewById<EditText>(R.id.title_sum_km_et1).isFocusable = false
        a.findViewById<EditText>(R.id.title_sum_km_et1).hint =
                "计算方式为限公里数*月份"

        a.findViewById<EditText>(R.id.title_rent_price_et1).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                //计算出总费用
                judgeNumber(s)
                val narrow = s.toString()
                if (s.isEmpty()) {
                    a.findViewById<EditText>(R.id.title_out_allprice_et).setText("")
                } else {
                    val d = (narrow.toDouble() * a.mTimePeriod)
                    a.findViewById<EditText>(R.id.title_out_allprice_et).setText(d.toString())
                }
            }
        })

        a.findViewById<EditText>(R.id.title_km_et1).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {//限公里数
                //计算出总公里数
                judgeNumber(s)//输入框验证
                val narrow = s.toString()
                if (s.isEmpty()) {
                    a.findViewById<EditText>(R.id.title_sum_km_et1).setText("")
                } else {
                    val d = (narrow.toInt()) * a.mTimePeriod
                    a.findViewById<EditText>(R.id.title_sum_km_et1).setText(d.toString())
                }
            }
        })
        // Copies the activity's carLicense into the licence field; the !! relies on the reference
        // captured in a still being set.
        a.findViewById<TextView>(R.id.title_car_carLicense_et).text = mPlushTaskActivity!!.carLicense

        //订单详情页面
        if (taskDetailVo != null) {
            try {
                // mTimePeriod is set before any setText below because the watchers read it when
                // the rent and kilometre fields change.
                a.mTimePeriod = taskDetailVo.orderDetail.timePeriod.toInt()
                // Setting the rent text already fires the rent watcher, and the explicit total
                // written below is the same product.
                a.findViewById<EditText>(R.id.title_rent_price_et).setText(taskDetailVo.taskDetail.custRentFee)

                val d = taskDetailVo.taskDetail.custRentFee.toDouble() * a.mTimePeriod//总费用
                // The nested try keeps the rent total when only the kilometre value fails to
                // parse. A failure on timePeriod or custRentFee skips all the customer fields
                // after it.
                try {

                    a.findViewById<EditText>(R.id.title_allprice_et).setText(d.toString())
                    a.findViewById<EditText>(R.id.title_km_et).setText(taskDetailVo.taskDetail.custMaxKilo)
                    val s = taskDetailVo.taskDetail.custMaxKilo.toInt() * a.mTimePeriod
                    a.findViewById<EditText>(R.id.title_sum_km_et).setText(s.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The scheduling record is optional; without it, the second block keeps its current
            // values.
            val schedul = taskDetailVo.taskSchedulRecord
            if (schedul != null) {
              try {
                a.findViewById<EditText>(R.id.title_rent_price_et1).setText(schedul.rentFee)
                // rentFee and maxKilo are converted with toString before parsing. A parse failure
                // is caught and printed, and fields already set stay as they are.
                val d = schedul.rentFee.toString().toDouble() * a.mTimePeriod//总费用
                a.findViewById<EditText>(R.id.title_out_allprice_et).setText(d.toString())
                a.findViewById<EditText>(R.id.title_km_et1).setText(schedul.maxKilo)
                val k = schedul.maxKilo.toString().toInt() * a.mTimePeriod
                a.findViewById<EditText>(R.id.title_sum_km_et1).setText(k.toString())
              } catch (e: Exception) {
                  e.printStackTrace()
              }
            }
        }
    }

    /**
     * 对输入框进行验证
     */
    fun judgeNumber(edt: Editable) {
        // Edits the Editable in place and removes at most one character per call. Re-entry through
        // afterTextChanged repeats the check on the shortened text.
        val temp = edt.toString()
        val posDot = temp.indexOf(".", 0, false)
        // posDot is -1 when the text has no dot and 0 when the dot comes first.
        if (posDot <= 0) {
            //防止全部清空后，输入.
            if (posDot == 0) {
                // A leading dot becomes "0.", so ".5" turns into "0.5".
                edt.insert(0, "0")
                return
            }
            // Without a dot, text longer than five characters loses the character at index 5, so
            // "123456" becomes "12345".
            if (temp.length <= 5) return
            edt.delete(5, 6)
            return
        }
        // A dot after index 5 means more than five digits come before it, so the character at
        // index 5 is removed.
        if (posDot > 5) {
            edt.delete(5, 6)
            return
        }
        // More than two digits after the dot drops the third decimal: "1.234" (posDot 1, three
        // decimals) becomes "1.23".
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4)

        }

    }

    /**
     * Only ever shows the find-driver row, for long rent with a driver; it never hides it, so in
     * every other case the row keeps the state doLongRent or handleUi left.
     */
    fun isShowDrive() {
        val a = mPlushTaskActivity ?: return
        if (a.mUseWay == 4) {
            if (hasDriver == 1) {
                a.findViewById<RelativeLayout>(R.id.find_drive_rl).visible()
            }
        }
    }
}
