/*
 * Records an out-rent expense: a year-month, a car and an amount are collected and posted to the
 * server as one expense. The month field starts at the current year-month and can be changed with
 * a date picker. The car comes back from SelectCarActivity, and its id is kept in the car text
 * view's tag and in Constance.selectCarMap. postWage checks the three inputs in turn, sends them
 * as JSON while a loading dialog is shown, and closes the screen on success. A refresh broadcast
 * receiver is registered in initConfig, unregistered in onDestroy, and only raises mIsRefreshData.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.WageAdapter
import zxm.android.car.company.bill.dto.WageDto
import zxm.android.car.company.bill.select.SelectCarActivity
import zxm.android.car.company.bill.spending.Constance
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

/**
 * 外租
 */
class OutRentActivity : SyBaseActivity() {

    var mSpendingCenterPopup: WagePopup? = null
    /**
     * Last selected car id; it is -1 when the result intent has no carId extra.
     */
    var carId = 0
    override fun getLayout(): Int {
        return R.layout.activity_out_rent
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view))
            .init()
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregisterReceiver throws for a receiver that was never registered.
        val intentFilter = IntentFilter(BroadcastFlag.BillActivity_Action_Refresh)
        registerReceiver(mRefreshReceiver, intentFilter)
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@OutRentActivity)
                finish()

            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))
        initDatePicker()
        // Fills the month field in the same yyyy-MM shape that the picker writes, so a submit
        // without opening the picker still sends the current month.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
        val formatDateTime = LocalDateTime.now().format(formatter)
        findViewById<TextView>(R.id.time_tv).setText(formatDateTime)
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            postWage()
        }
        findViewById<LinearLayout>(R.id.time_layout).setOnClickListener {
            mCustomDatePicker?.showNow()
        }
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {
            val mIntent = Intent(this, SelectCarActivity::class.java)
            // Opens the car list with type 6 and request code 121; the chosen car arrives in
            // onActivityResult.
            mIntent.putExtra("type", 6)
            startActivityForResult(mIntent, 121)
        }


    }

    private fun postWage() {
        val timeStr = findViewById<TextView>(R.id.time_tv).text.toString()
        // Checks run in the order time, car, amount; the first missing one shows a toast and stops
        // the submit.
        if (timeStr.isEmpty()) {
            ToastUtils.show("请选择时间")
            return
        }
        if (findViewById<TextView>(R.id.carNum_tv).text.toString().isEmpty()) {
            ToastUtils.show("请选择车辆")
            return
        }


        val price = findViewById<EditText>(R.id.price_et).text.toString()

        if (price.isEmpty()) {
            ToastUtils.show("请输入外租金额")
            return
        }

        val mMap: MutableMap<String, Any> = HashMap()
        // The amount is sent as the raw, untrimmed text of price_et rather than as a parsed
        // number.
        mMap["expendType"] = 7
        mMap["expendAccount"] = price
        // The id comes from the tag written in onActivityResult, not from carId; the non-empty car
        // text checked above is taken as proof that a car was selected.
        mMap["carId"] = findViewById<TextView>(R.id.carNum_tv).tag.toString()
        // ext1 carries the year-month text exactly as shown in time_tv.
        mMap["ext1"] = timeStr
        val json = GsonUtil.toJson(mMap)
        val mLoadingDialog =
            DialogUtil.createAVLoadingDialog(this@OutRentActivity, "提交中...", "请稍后")
        // handleSuccess toasts and finishes the activity, while onErrorResponse does nothing, so
        // the filled form stays on screen after a failure.
        OkgoNet.getInstance().post(API.addExpend, json, object : HoCallback<Any>() {
            override fun onErrorResponse(err: String) {
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                finish()
            }

            // The loading dialog is shown when the request starts and dismissed in onFinish,
            // whatever the outcome.
            override fun onStart() {
                super.onStart()
                mLoadingDialog!!.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }
        })


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reply is recognised by result code 121 rather than by the request code, and data is
        // then dereferenced without a null check.
        if (resultCode == 121) {
            carId = data!!.getIntExtra("carId", -1)
            // Stores the id as both key and value in the shared map, which onDestroy clears.
            Constance.selectCarMap[carId.toString()] = carId.toString()
            val plateNum = data.getStringExtra("seriesName")

            findViewById<TextView>(R.id.carNum_tv)?.text = plateNum
            findViewById<TextView>(R.id.carNum_tv)?.tag = carId.toString()
        }
    }

    private fun isShow() {
    }


    private fun initDatePicker() {
        val now = "1900-1-1 20:00"
        val end = "2030-12-30 14:00"
        val mDatePickerDialog = CustomDatePicker(
            this,
            now,
            end
        )
        mDatePickerDialog.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mDatePickerDialog.`showOnlyYear$Month`(false)
        mDatePickerDialog.setTitle("选择筛选时间")
        mCustomDatePicker = mDatePickerDialog
        // The picked string is cut to year-month by df before it reaches time_tv, so it matches
        // the initial value's shape.
        mDatePickerDialog.setSelectedResultListener(object :
            CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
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

    private var mIsRefreshData = false

    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Raised whenever the refresh broadcast arrives; this class never resets it.
            mIsRefreshData = true
        }
    }
    var mCustomDatePicker: CustomDatePicker? = null
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM")
    var date: Date? = null
    var mWageAdapter: WageAdapter? = null
    var mList: List<WageDto> = ArrayList()

    override fun onDestroy() {
        // Clears the shared car map so that selections made on this screen do not remain in
        // Constance after it closes.
        Constance.selectCarMap.clear()
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
