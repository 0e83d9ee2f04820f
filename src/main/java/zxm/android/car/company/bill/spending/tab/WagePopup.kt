/*
 * Lets the user enter one employee's wage for a month in a centered popup and returns it as a
 * WageDto. A date picker writes the chosen month into the time label. The employee label opens
 * SelectEmployeesActivity through the hosting SyBaseActivity. Confirm checks the inputs, reads the
 * employee id from that label's tag, and passes the DTO and the current position to mC.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.dto.WageDto
import zxm.android.car.company.bill.select.SelectEmployeesActivity
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.LogX

class WagePopup(context: Context, var mC: C) : CenterPopupView(context) {
    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null
    /**
     * Only the year and month survive. The picker's result is parsed with this pattern, so any day
     * or time after the month is ignored, and the label shows the value reformatted as year-month.
     */
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM")
    /**
     * Confirm refuses an employee whose name is already a key here. This class only reads the map.
     */
    val mWorkNameMap: MutableMap<String, String> = HashMap()
    /**
     * Index handed back with the DTO. It starts at -1, matching the default of C.call, and is
     * reset to -1 after each confirm.
     */
    var position = -1;
    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(context, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String?) {
                try {
                    // If the text cannot be parsed, the exception is printed and both date and the
                    // label keep their previous values.
                    date = df.parse(s!!)
                    val msg = df.format(date!!.time)
                    LogX.e(msg)
                    val timeTv = findViewById<TextView>(R.id.time_tv)
                    timeTv.text = msg
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })

    }

    override fun getImplLayoutId() = R.layout.popu_add_spending

    override fun onCreate() {
        super.onCreate()
        initDatePicker()
        val timeTv = findViewById<TextView>(R.id.time_tv)
        timeTv.setOnClickListener {
            mCustomDatePicker?.showNow()
        }
        val workNameTv = findViewById<TextView>(R.id.workName_tv)
        workNameTv.setOnClickListener {
            // The selection result returns to the host screen under request code 121.
            val intent = Intent(context, SelectEmployeesActivity::class.java)
            intent.putExtra("type", 2)
            // timeZone is sent as the month extra; this class only reads it.
            intent.putExtra("month", timeZone)
            (context as SyBaseActivity).startActivityForResult(intent, 121)
        }


        val cancelTv = findViewById<TextView>(R.id.cancel_tv)
        cancelTv.setOnClickListener {
            dismiss()
        }

        val confirmTv = findViewById<TextView>(R.id.confirm_tv)
        confirmTv.setOnClickListener {
            val time = findViewById<TextView>(R.id.time_tv).text.toString().trim()
            val workName = findViewById<TextView>(R.id.workName_tv).text.toString().trim()
            val wage = findViewById<EditText>(R.id.wage_et).text.toString().trim()

            // Checks run in order: employee, then wage, then duplicate name. The month label is
            // not checked, so whatever text it holds is passed through as time.
            if (workName.isEmpty()) {
                ToastUtils.show("请选择员工")
                return@setOnClickListener
            } else if (wage.isEmpty()) {
                ToastUtils.show("请输入工资")
                return@setOnClickListener
            } else if (mWorkNameMap.containsKey(workName)) {
                ToastUtils.show("该员工已存在")
                return@setOnClickListener
            }
            val mWageDto = WageDto()
            mWageDto.workName = workName
            mWageDto.workId = findViewById<TextView>(R.id.workName_tv).tag.toString()
            mWageDto.time = time
            mWageDto.expendAccount = wage
            mWageDto.expendType = 2
            // The callback runs before position is cleared, so the caller receives the index that
            // was current when confirm was tapped.
            mC.call(mWageDto, position)
            dismiss()
            position = -1
        }

    }


    /**
     * Receives the confirmed wage entry; position is -1 when callers omit it.
     */
    interface C {
        fun call(mWageDto: WageDto, position: Int = -1)
    }

    var timeZone = ""
}
