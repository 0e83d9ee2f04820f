/*
 * Shows a centered form for recording a vehicle depreciation expense and hands the finished entry
 * to a callback. The car comes from a separate selection screen, the month and year come from one
 * shared date picker, and the purchase cost and ratio are typed in. The fee field is recalculated
 * from those two inputs after each pause in typing. On confirm the fields are checked in a fixed
 * order, copied into a DepreciationDto and passed to mC together with position, and then the popup
 * closes. The picker's result goes to one of two fields depending on timeType.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.core.CenterPopupView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.dto.DepreciationDto
import zxm.android.car.company.bill.select.SelectCarActivity
import zxm.android.car.util.DecimalInputTextWatcher
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.LogX

/**
 * mC gets every confirmed entry. The context must be a SyBaseActivity, because the car-selection
 * click casts it to that type to start the selection screen.
 */
class DepreciationPopup(context: Context, var mC: C) : CenterPopupView(context) {

    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null
    var df = SimpleDateFormat("yyyy-MM")
    val mWorkNameMap: MutableMap<String, String> = HashMap()
    /**
     * Stays -1 until one of the two time fields is tapped. Each tap sets it to 1 or 2 just before
     * the picker opens, so the picker's result is written to the field that was tapped last.
     */
    var timeType = -1
    /**
     * Passed unchanged to mC.call on confirm and then reset to -1, which is also the default of
     * the interface's position parameter.
     */
    var position = -1

    private fun initDatePicker() {
        // The picker only offers times between these two bounds. The one instance is reused for
        // both time fields and is switched between modes on each tap.
        mCustomDatePicker = CustomDatePicker(context, "1900-1-1 20:00", "2030-12-30 14:00")

        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)   // 初始化时间格式

        mCustomDatePicker!!.`showOnlyYear$Month`(false)

        mCustomDatePicker!!.showOnlyYear() //只显示年份

        mCustomDatePicker!!.setTitle("选择筛选时间")

        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // 取 "-" 之前的年份部分
                    val year = time!!.subSequence(0, time.indexOf("-"))
                    LogX.e(year)
                    // timeType decides which field is filled: 1 the month field with the chosen
                    // month, 2 the other with the chosen year. Any other value drops the selection.
                    if (timeType == 1) {
                        // For a result such as "2021-03-15", the month field gets the first seven
                        // characters, "2021-03", and the year field gets "2021".
                        findViewById<TextView>(R.id.time_tv).text = time.substring(0, 7)
                    }
                    if (timeType == 2) {
                        findViewById<TextView>(R.id.zj_time_tv).text = year
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        initDatePicker()
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {
            // The host screen (the entry or the detail screen) receives the result for request
            // code 121.
            val activity = context as SyBaseActivity
            val intent = Intent(context, SelectCarActivity::class.java)
            intent.putExtra("type", 5);
            activity.startActivityForResult(intent, 121);
        }

        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            timeType = 1
            // The mode is set again on every tap because the year field's handler leaves the
            // shared picker in year-only mode.
            mCustomDatePicker?.`showOnlyYear$Month`(false)
            mCustomDatePicker?.showNow()
        }
        findViewById<TextView>(R.id.zj_time_tv).setOnClickListener {
            timeType = 2
            mCustomDatePicker?.showOnlyYear()
            mCustomDatePicker?.showNow()
        }

        findViewById<EditText>(R.id.price1_tv).addTextChangedListener(DecimalInputTextWatcher(findViewById<EditText>(R.id.price1_tv), 10, 2))

        // RxTextView emits the current text when subscribed. skip(1) drops the first value that
        // gets through the debounce, which is normally that initial text. Debounce delivers on
        // RxJava's computation scheduler, so observeOn moves the work back to the main thread
        // before any view is touched.
        RxTextView.textChanges(findViewById<EditText>(R.id.price1_tv))
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)// 跳过一个数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(charSequence: CharSequence) {
                        LogX.e("发送给服务器的字符 = $charSequence")
                        try {
                            val s = charSequence.toString()
                            val s1 = findViewById<EditText>(R.id.bl_price_tv).text.toString()
                            val p1 = s.toDouble()
                            val p2 = s1.toDouble()
                            // The fee is cost times ratio as a percent. For cost 7 and ratio 3: 7
                            // × 0.03 = 0.21, which stays 0.21 after rounding and becomes 2100.0
                            // after scaling.
                            var p3 = (p1 * (p2 / 100.00))
                            p3 = BigDecimal(p3).setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toDouble()
                            // Scaling happens after rounding to two decimals, so the displayed fee
                            // is always a multiple of 100 in the double result.
                            p3 = p3 * 10000
                            findViewById<TextView>(R.id.zj_price_et).text = p3.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<TextView>(R.id.zj_price_et).text = ""
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })

        findViewById<EditText>(R.id.bl_price_tv).addTextChangedListener(DecimalInputTextWatcher(findViewById<EditText>(R.id.bl_price_tv), 10, 2))

        RxTextView.textChanges(findViewById<EditText>(R.id.bl_price_tv))
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)// 跳过一个数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(charSequence: CharSequence) {
                        LogX.e("发送给服务器的字符 = $charSequence")
                        try {
                            val s = charSequence.toString()
                            // This mirrors the cost observer with the roles swapped. Whichever
                            // field changed is taken from the event, and the other is read
                            // directly from its view, so both orders give the same fee.
                            val s1 = findViewById<EditText>(R.id.price1_tv).text.toString()
                            val p1 = s1.toDouble()
                            val p2 = s.toDouble()
                            var p3 = p1 * (p2 / 100.00)
                            p3 = BigDecimal(p3).setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toDouble()
                            p3 = p3 * 10000
                            findViewById<TextView>(R.id.zj_price_et).text = p3.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<TextView>(R.id.zj_price_et).text = ""
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // Only the first empty field gets a toast, in the order car, month, cost, ratio, fee.
            // The year field is never checked, so ext4 may be empty.
            val carNum = findViewById<TextView>(R.id.carNum_tv).text.toString().trim()
            //筛选时间
            val screenTime = findViewById<TextView>(R.id.time_tv).text.toString().trim()
            //本金
            val p1 = findViewById<EditText>(R.id.price1_tv).text.toString().trim()
            //比例
            val p2 = findViewById<EditText>(R.id.bl_price_tv).text.toString().trim()
            //费用
            val p3 = findViewById<TextView>(R.id.zj_price_et).text.toString().trim()
            //筛选时间
            val p4 = findViewById<TextView>(R.id.zj_time_tv).text.toString().trim()

            when {
                carNum.isEmpty() -> {
                    ToastUtils.show("请选择车辆")
                }
                screenTime.isEmpty() -> {
                    ToastUtils.show("请选择月份")
                }
                p1.isEmpty() -> {
                    ToastUtils.show("请输入购置费用")
                }
                p2.isEmpty() -> {
                    ToastUtils.show("请输入折旧比例")
                }
                p3.isEmpty() -> {
                    ToastUtils.show("请输入折旧费用")
                }
                else -> {
                    val dto = DepreciationDto()
                    dto.expendAccount = p3
                    // The car id is taken from carNum_tv's tag, which nothing in this class sets.
                    dto.carId = findViewById<TextView>(R.id.carNum_tv).tag.toString()
                    dto.carNum = carNum
                    dto.expendType = 5
                    dto.ext1 = p1
                    dto.ext2 = p2
                    dto.ext3 = screenTime
                    dto.ext4 = p4
                    // The callback runs before position is reset, so it receives the value that
                    // was set for this entry.
                    mC.call(dto, position)
                    dismiss()
                    position = -1
                }
            }
        }
    }

    /**
     * Each view is checked for null before use, so a field whose view is not found is skipped
     * rather than failing.
     */
    fun clearTxt() {
        if (findViewById<TextView>(R.id.carNum_tv) != null) {
            findViewById<TextView>(R.id.carNum_tv).text = ""
        }
        if (findViewById<TextView>(R.id.time_tv) != null) {
            findViewById<TextView>(R.id.time_tv).text = ""
        }
        if (findViewById<EditText>(R.id.price1_tv) != null) {
            // Clearing the two typed fields also fires their text observers. About 500 ms later
            // each one fails to parse the empty text and clears the fee again.
            findViewById<EditText>(R.id.price1_tv).setText("")
        }
        if (findViewById<EditText>(R.id.bl_price_tv) != null) {
            findViewById<EditText>(R.id.bl_price_tv).setText("")
        }
        if (findViewById<TextView>(R.id.zj_price_et) != null) {
            findViewById<TextView>(R.id.zj_price_et).text = ""
        }
        if (findViewById<TextView>(R.id.zj_time_tv) != null) {
            findViewById<TextView>(R.id.zj_time_tv).text = ""
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_add_zhejiu
    }

    interface C {
        /**
         * Callers that leave out position get -1, the same value the popup falls back to after
         * each confirm.
         */
        fun call(mDepreciationDto: DepreciationDto, position: Int = -1)
    }

}
