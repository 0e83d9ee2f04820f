/*
 * Shows a centered popup for entering one expense item: a description, an amount and a year-month
 * chosen with a date picker. On confirm, both text fields are checked for being blank and wrapped
 * in an OrderZhichuDto. The DTO is handed, together with the current position, to the C callback.
 * The popup then closes and position goes back to -1. The picked month only changes the displayed
 * text and is not copied into the DTO.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.car.R
import zxm.android.car.company.bill.dto.OrderZhichuDto
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.LogX

class OrderZhichuPopup(context: Context, var mC: C) :
    CenterPopupView(context) {

    var mCustomDatePicker: CustomDatePicker? = null

    /**
     * Formats with year and month only; the picker handler uses it to cut the chosen time down to
     * year-month text.
     */
    var df = SimpleDateFormat("yyyy-MM")
    var date: Date? = null


    val mWorkNameMap: MutableMap<String, String> = HashMap()
    /**
     * Index handed back through C.call; callers may set it before showing the popup, and confirm
     * restores -1 afterwards.
     */
    var position = -1
    var timeZone = ""

    interface C {
        /**
         * position falls back to -1 when a caller leaves it out.
         */
        fun call(mWageDto: OrderZhichuDto, position: Int = -1)
    }


    private fun initDatePicker() {
        val now = "1900-1-1 20:00"
        val end = "2030-12-30 14:00"
        val mDatePickerDialog = CustomDatePicker(
            context,
            now,
            end
        )
        mDatePickerDialog.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mDatePickerDialog.`showOnlyYear$Month`(false)
        mDatePickerDialog.setTitle("选择筛选时间")
        mCustomDatePicker = mDatePickerDialog
        mDatePickerDialog.setSelectedResultListener(object :
            CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // DateFormat.parse reads only the leading year and month of the picker string
                    // and ignores the rest, so formatting date again gives plain year-month text;
                    // a string whose start does not match throws ParseException, which is only
                    // printed.
                    date = df.parse(time!!)
                    val result = df.format(date!!.time)
                    LogX.e(result)
                    findViewById<TextView>(R.id.time_tv).text = result
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }
            }
        })
    }


    override fun getImplLayoutId(): Int {
        return R.layout.activity_order_zhichu_popu
    }

    override fun onCreate() {
        super.onCreate()
        initDatePicker()

        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            mCustomDatePicker?.showNow()
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // Both inputs are trimmed, so whitespace-only entries count as empty and are rejected
            // below.
            val workName = findViewById<TextView>(R.id.workName_tv).text.toString().trim()
            val wage = findViewById<EditText>(R.id.wage_et).text.toString().trim()
            if (workName.isEmpty()) {
                ToastUtils.show("请输入支出详情")
                return@setOnClickListener
            }
            if (wage.isEmpty()) {
                ToastUtils.show("请输入金额")
                return@setOnClickListener
            }
            val mWageDto = OrderZhichuDto()
            mWageDto.expendAccount = wage
            mWageDto.ext1 = workName
            // The amount stays a string in expendAccount and the description goes into ext1.
            mC.call(mWageDto, position)
            dismiss()
            // Reset after the callback so that a later confirm without a new position reports -1.
            position = -1
        }

    }


}
