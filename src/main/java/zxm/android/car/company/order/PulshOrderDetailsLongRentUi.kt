/*
 * Sets up the order-details views of the given activity for one task, showing, hiding and filling
 * rows from a TaskDetailVo. handleUi stores the task's useWay and hasDriver in fields. For useWay
 * 2 it hides four rows; for useWay 4 it runs doLongRent. doLongRent parses the rent period, then
 * sets labels and hints and fills three read-only groups: customer values from taskDetail, then
 * values from autopubRecord and from taskSchedulRecord. Each total is a fee or kilometre cap
 * multiplied by the period. isShowDrive reads the fields that handleUi stored, so it only has an
 * effect after handleUi has run; judgeNumber separately trims a typed amount.
 */
package zxm.android.car.company.order

import android.text.Editable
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

/**
 * When the activity is null, handleUi, doLongRent and isShowDrive change nothing; judgeNumber does
 * not use the activity.
 */
class PulshOrderDetailsLongRentUi(private val mPlushTaskActivity: PlushTaskOderDetailsActivity?) {
    /**
     * Kept after handleUi returns so isShowDrive can check the same useWay; 0 until handleUi runs.
     */
    private var mUseWay: Int = 0
    /**
     * Compared with 1 to decide whether the driver row is shown; 0 until handleUi runs.
     */
    private var hasDriver: Int = 0
    /**
     * Months multiplier for every total in doLongRent, e.g. timePeriod "12" gives 12; it keeps its
     * previous value when timePeriod does not parse.
     */
    var mTimePeriod = 0
    /**
     * Only useWay 2 and 4 change the layout; any other value leaves the views as they are, though
     * the fields are still updated.
     */
    fun handleUi(mTaskDetailVo: TaskDetailVo) {
        if (mPlushTaskActivity != null) {
            mUseWay = mTaskDetailVo.orderDetail.useWay
            hasDriver = mTaskDetailVo.orderDetail.hasDriver
            // For useWay 2 the four rows are hidden and doLongRent does not run.
            if (mUseWay == 2) {

                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.clent_all_hous_rl).gone()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.s1_hh_rl).gone()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.s2_hh_rl).gone()
            }
            if (mUseWay == 4) {//租金
                doLongRent(mTaskDetailVo)

            }
        }
    }

    /**
     * Fills three groups that share one pattern: read-only price, total fee = price × mTimePeriod
     * and total km = cap × mTimePeriod. The totals are disabled and non-focusable because they are
     * computed here, not typed.
     */
    private fun doLongRent(mTaskDetailVo: TaskDetailVo) {
        if (mPlushTaskActivity != null) {
            try {
                // A non-integer such as "1.5" makes toInt throw; the trace is printed and
                // mTimePeriod stays at its previous value (0 on a first call), so every total
                // below comes out 0.
                mTimePeriod = mTaskDetailVo.orderDetail.timePeriod.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //显示是否有司机信息
            mPlushTaskActivity.findViewById<LinearLayout>(R.id.hasDriver_ll).visible()
            //判断是否有司机
            if (hasDriver == 1) { //有司机
                // hasDriver 1 shows the driver row with the driver's name; any other value shows 否
                // and hides that row.
                mPlushTaskActivity.findViewById<TextView>(R.id.hasDriver_tv).setText("是")
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).visible()
                mPlushTaskActivity.findViewById<EditText>(R.id.title_driver_et).setText(mTaskDetailVo.taskDetail?.driver)//司机名字

            } else {

                mPlushTaskActivity.findViewById<TextView>(R.id.hasDriver_tv).setText("否")
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()

            }
            //隐藏客户费用明细
            mPlushTaskActivity.findViewById<View>(R.id.client_select_cost_v).gone()
            // The cost-selection section is hidden and the template row disabled, so the fee items
            // cannot be picked from this row.
            mPlushTaskActivity.findViewById<LinearLayout>(R.id.client_select_cost_ll).gone()
            mPlushTaskActivity.findViewById<ImageView>(R.id.template_arr_iamge).gone()
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl).setEnabled(false)
            //修改客户费用提示语
            mPlushTaskActivity.findViewById<TextView>(R.id.title_template_et).setText("车费")
            // title_allprice_tv is set again below to 总费用, and that later text is the one shown.
            mPlushTaskActivity.findViewById<TextView>(R.id.title_allprice_tv).setText("总租赁费用")

            // These rows and the out2 total row are hidden here; rent_cost_rl2 is made visible
            // further down.
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.clent_all_hous_rl).gone()
            mPlushTaskActivity.findViewById<LinearLayout>(R.id.out2_allprice_ll).gone()
            mPlushTaskActivity.findViewById<View>(R.id.out2_allprice_v).gone()

            mPlushTaskActivity.findViewById<TextView>(R.id.title_template_et3).setText("车费")
            mPlushTaskActivity.findViewById<TextView>(R.id.title_out2_allprice_tv).setText("总租赁费用")
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl3).setEnabled(false)//点击
            mPlushTaskActivity.findViewById<ImageView>(R.id.template_arr_iamge3).gone()//箭头
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.s2_hh_rl).gone()
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.s1_hh_rl).gone()

            mPlushTaskActivity.findViewById<TextView>(R.id.client_cost_title_tv).setText("客户费用详情")

            /** 客户费用详情  */
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.rent_cost_rl).visible()
            // The customer group: label, hint and unit first, then the values in the try block
            // below.
            mPlushTaskActivity.findViewById<TextView>(R.id.title_template_tv).setText("含费用项")
            mPlushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).setHint("计算方式为租车费*月份")
            mPlushTaskActivity.findViewById<TextView>(R.id.title_allprice_tv).setText("总费用")
            mPlushTaskActivity.findViewById<TextView>(R.id.unit_tv).setText("元")
            mPlushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).setEnabled(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).setFocusable(false)
            mPlushTaskActivity.findViewById<TextView>(R.id.km_unit_tv).setText("公里/月")
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.client_sum_all_km_rl).visible()
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).setEnabled(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).setFocusable(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).setHint("计算方式为限公里数*月份")
            // Example: custRentFee "3000" with period 12 shows 36000.0 (Double text), and
            // custMaxKilo "2000" gives 24000. If custRentFee does not parse, the exception skips
            // the rest of the block, so the total and kilometre fields keep only their hints.
            try {
                mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et).setEnabled(false)
                mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et).setFocusable(false)
                mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et).setText(
                        mTaskDetailVo.taskDetail.custRentFee)
                val pConsortAmt1 = mTaskDetailVo.taskDetail.custRentFee.toDouble()
                val sumPrice = pConsortAmt1 * mTimePeriod.toDouble()
                mPlushTaskActivity.findViewById<EditText>(R.id.title_allprice_et).setText(
                        sumPrice.toString())
                mPlushTaskActivity.findViewById<EditText>(R.id.title_km_et).setText(
                        mTaskDetailVo.taskDetail.custMaxKilo)
                // custMaxKilo must be an integer string; "2000.5" throws here, so the per-month km
                // is shown but the total km keeps its hint.
                val sourKM = mTaskDetailVo.taskDetail.custMaxKilo.toInt()
                val sumKM = sourKM * mTimePeriod
                mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et).setText(sumKM.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // Second group, filled from autopubRecord; labels and hints are set even when that
            // record is absent.
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.rent_cost_rl2).visible()
            mPlushTaskActivity.findViewById<TextView>(R.id.title_out2_allprice_tv).setText("总费用")
            mPlushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).setHint("计算方式为租车费*月份")
            mPlushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).setEnabled(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et).setFocusable(false)
            mPlushTaskActivity.findViewById<TextView>(R.id.unit3_tv ).setText("元")
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.client_sum_all_km_rl2 ).visible()
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2 ).setEnabled(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2 ).setFocusable(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2).setHint("计算方式为限公里数*月份")

            // Without this record the fields keep only their hints. If rentFee or maxKilo does not
            // parse as a number, the fields from that point on stay empty.
            if (mTaskDetailVo.autopubRecord != null) {
                mTaskDetailVo.autopubRecord?.let { autopubRecord ->
                  try {
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et2 ).setFocusable(false)
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et2 ).setEnabled(false)
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et2 ).setText(autopubRecord.rentFee)
                    // Example: rentFee 2500 with period 6 gives 15000.0.
                    val pPriceTotal1 = (autopubRecord.rentFee.toString().toDouble()
                            * mTimePeriod
                    )
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et ).setText(pPriceTotal1.toString())
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_km_et2 ).setText(autopubRecord.maxKilo)
                    // The kilometre product is an Int, so maxKilo 1500 with period 6 shows 9000
                    // with no decimal part.
                    val maxKilo2 = autopubRecord.maxKilo.toString().toInt() * mTimePeriod
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et2).setText(maxKilo2.toString())
                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
                }
            }

            // Third group, filled from taskSchedulRecord; unlike the second group, its per-month
            // km field is also made read-only.
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.rent_cost_rl1).visible()
            mPlushTaskActivity.findViewById<TextView>(R.id.title_out_allprice_tv).setText("总费用")
            mPlushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).setHint("计算方式为租车费*月份")
            mPlushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).setEnabled(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).setFocusable(false)
            mPlushTaskActivity.findViewById<TextView>(R.id.unit2_tv).setText("元")
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.client_sum_all_km_rl1).visible()
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).setEnabled(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).setFocusable(false)
            mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).setHint("计算方式为限公里数*月份")

            // Without this record the third group keeps only its hints; a value that does not
            // parse stops the filling at that point, as in the second group.
            if (mTaskDetailVo.taskSchedulRecord != null) {
                mTaskDetailVo.taskSchedulRecord?.let { taskSchedulRecord ->
                  try {
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et1).setFocusable(false)
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et1).setEnabled(false)
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_rent_price_et1).setText(taskSchedulRecord.rentFee)
                    val pPriceTotal = (taskSchedulRecord.rentFee.toString().toDouble()
                            * mTimePeriod
                    )
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et).setText(pPriceTotal.toString())
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_km_et1).setEnabled(false)
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_km_et1).setFocusable(false)
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_km_et1).setText(taskSchedulRecord.maxKilo)
                    val maxKilo1 = taskSchedulRecord.maxKilo.toString().toInt() * mTimePeriod
                    mPlushTaskActivity.findViewById<EditText>(R.id.title_sum_km_et1).setText(maxKilo1.toString())
                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
                }
            }
        }
    }

    /**
     * Keeps a typed amount to at most 5 digits before any dot and at most 2 digits after a
     * dot. Only one character is removed per call, so the limit holds when it runs after each
     * single-character edit.
     */
    fun judgeNumber(edt: Editable) {
        val temp = edt.toString()
        val posDot = temp.indexOf(".")
        // posDot is -1 when there is no dot and 0 when the text starts with one.
        if (posDot <= 0) {
            // A leading dot gets a zero in front: ".5" becomes "0.5".
            if (posDot == 0) {
                edt.insert(0, "0")
            } else {
                // Without a dot up to 5 digits pass; a sixth character is removed, e.g. "123456"
                // becomes "12345".
                if (temp.length <= 5) {
                    return
                }
                edt.delete(5, 6)
            }
            return
        }
        if (posDot > 5) {
            // Drops the sixth digit before the dot: "123456.5" becomes "12345.5".
            edt.delete(5, 6)
            return
        }
        // Counts the digits after the dot, e.g. "1.234": 5 - 1 - 1 = 3 > 2, so index 4 is deleted,
        // giving "1.23". "12345.6" passes because posDot 5 is not above 5.
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4)
        }
    }

    /**
     * Shows the driver row again only for a long-rent task with a driver; it never hides the row,
     * and it does nothing before handleUi has stored useWay and hasDriver.
     */
    fun isShowDrive() {
        if (mPlushTaskActivity != null) {
            if (mUseWay == 4 && hasDriver == 1) {
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).visible()
            }
        }
    }
}
