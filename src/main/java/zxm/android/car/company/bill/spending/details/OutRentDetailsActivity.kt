/*
 * Shows the details of one out-rented car expense. initConfig sets up the status bar, the title
 * bar and a month picker, puts the current month in the time field, hides two arrow images and the
 * confirm button, then calls queryExpendDetail. queryExpendDetail posts expendId and expendType
 * from the launching intent and fills the car, amount and time fields from the response's
 * outRentExpendDetail. onActivityResult stores a chosen car's name as carNum_tv's text and its id
 * as its tag, and postWage reads these back, along with the amount and time, to submit an expense.
 * A broadcast receiver lives from initConfig until onDestroy and only sets a refresh flag.
 */
package zxm.android.car.company.bill.spending.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.WageAdapter
import zxm.android.car.company.bill.dto.WageDto
import zxm.android.car.company.bill.spending.tab.WagePopup
import zxm.android.car.company.bill.vo.QueryExpendDetail
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

class OutRentDetailsActivity : SyBaseActivity() {

    /**
     * Set to true only by mRefreshReceiver when the refresh broadcast arrives.
     */
    private var mIsRefreshData = false
    var mSpendingCenterPopup: WagePopup? = null
    var mWageAdapter: WageAdapter? = null
    override fun getLayout(): Int {
        return R.layout.activity_out_rent
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view))
            .init()
        // Registered here and unregistered in onDestroy, so the receiver stays bound to this
        // activity's lifetime only.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View) {
                KeyboardUtil.hideKeyBoard(this@OutRentDetailsActivity)
                finish()
            }

            override fun onTitleClick(titleBar: View) {}
            override fun onRightClick(titleBar: View) {}
        })
        initDatePicker()
        // The pattern gives a four-digit year, a dash and a two-digit month, so any day in March
        // shows a month part of 03.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
        val now = LocalDateTime.now()
        val format = now.format(formatter)
        findViewById<TextView>(R.id.time_tv).text = format
        findViewById<TitleBar>(R.id.titleBar).setTitle("外租车支出详情")
        findViewById<ImageView>(R.id.arr_iamge1).gone()
        findViewById<ImageView>(R.id.arr_iamge2).gone()
        findViewById<TextView>(R.id.confirm_tv).gone()
        // The query runs after the default month is set, so a response carrying ext1 replaces that
        // default.
        queryExpendDetail()
        findViewById<TitleBar>(R.id.titleBar).rightView.gone()
    }

    private fun queryExpendDetail() {
        val stringExtra = intent.getStringExtra("expendId")
        // Defaults to -1 when the intent has no expendType. A missing expendId is null, and both
        // values go into the JSON as they are.
        val expendType = intent.getIntExtra("expendType", -1)

        val map: MutableMap<String, Any?> = HashMap()
        map["expendType"] = expendType
        map["expendId"] = stringExtra
        OkgoNet.getInstance().post(
            API.queryExpendDetail, GsonUtil.toJson(map),
            object : HoCallback<QueryExpendDetail>() {
                // The error handler does nothing, so after a failure the fields keep whatever they
                // already showed.
                override fun onErrorResponse(err: String) {

                }

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<QueryExpendDetail>
                ) {
                    val body = response.body
                    // All three fields are written only when both the body and outRentExpendDetail
                    // are non-null.
                    if (body != null) {
                        val outRentExpendDetail = body.outRentExpendDetail
                        if (outRentExpendDetail != null) {
                            findViewById<TextView>(R.id.carNum_tv).text =
                                outRentExpendDetail.carLicense
                            findViewById<EditText>(R.id.price_et).setText(outRentExpendDetail.expendAccount)
                            findViewById<TextView>(R.id.time_tv).text = outRentExpendDetail.ext1
                        }
                    }


                }

            })
    }

    var mList: List<WageDto> = ArrayList()

    /**
     * 支出提交
     */
    private fun postWage() {
        val carNum = findViewById<TextView>(R.id.carNum_tv)
        // The checks run in the order car, amount, time. The first empty field shows a toast and
        // stops the submission before any request is sent.
        if (carNum.text.toString().isEmpty()) {
            ToastUtils.show("请选择车辆")
            return
        }
        val price_et = findViewById<EditText>(R.id.price_et)
        val price = price_et.text.toString()
        if (price.isEmpty()) {
            ToastUtils.show("请输入外租金额")
            return
        }
        val time = findViewById<TextView>(R.id.time_tv)
        val timeString = time.text.toString()
        if (timeString.isEmpty()) {
            ToastUtils.show("请选择时间")
            return
        }

        val map: MutableMap<String, Any> = HashMap()
        // The expense type here is always 7, unlike the query, which uses the intent's value.
        map["expendType"] = 7
        map["expendAccount"] = price
        // Reads the car id that onActivityResult stored as the view's tag.
        map["carId"] = carNum.tag.toString()
        map["ext1"] = timeString
        val loadingDialog =
            DialogUtil.createAVLoadingDialog(this@OutRentDetailsActivity, "提交中...", "请稍后")

        // The loading dialog is shown in onStart and dismissed in onFinish, so it is tied to the
        // request's start and finish callbacks.
        OkgoNet.getInstance().post(
            API.addExpend, GsonUtil.toJson(map),
            object : HoCallback<Any>() {
                override fun onFinish() {
                    super.onFinish()
                    loadingDialog.dismiss()
                }

                override fun onStart() {
                    super.onStart()
                    loadingDialog.show()
                }

                override fun onErrorResponse(err: String) {}
                // On success the activity shows a toast and closes.
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("提交成功")
                    finish()
                }

            }

        )
    }


    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    private fun isShow() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 121 selects this branch, and requestCode is not checked. carId defaults
        // to -1 when the extra is absent. If data is null, both values are null and the tag
        // becomes the string "null".
        if (resultCode == 121) {
            val seriesName = data?.getStringExtra("seriesName")
            val carId = data?.getIntExtra("carId", -1)
            findViewById<TextView>(R.id.carNum_tv)?.text = seriesName
            findViewById<TextView>(R.id.carNum_tv)?.tag = carId.toString()
        }
    }

    /**
     * One format is shared by parsing and formatting, so the picked value is cut down to year and
     * month.
     */
    var df = SimpleDateFormat("yyyy-MM")
    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null

    private fun initDatePicker() {
        // The picker only offers date-times between these two bounds.
        mCustomDatePicker =
            CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) { // 回调接口，获得选中的时间
                try {
                    // parse reads only the leading year-month of the picked string, so a value
                    // with a day and a time becomes the start of that month. Formatting it back
                    // yields only year and month. A string that does not start with a year-month
                    // throws a ParseException, which is printed and leaves the field unchanged.
                    date = df.parse(time!!)
                    val format = df.format(date!!.time)
                    LogX.e(format)
                    findViewById<TextView>(R.id.time_tv).text = format
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy matches the registration made in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
