/*
 * Collects overtime and per-meal costs in a bottom popup and reports them to mCall while the user
 * types and again on confirm. The keys in costMap decide which rows are shown and which fields
 * confirm requires. Each debounced edit stores the text in the shared callMap and calls mCall with
 * type 1. It then shows the host activity's createParame total, rounded to two decimals. The
 * context must be a SchedulerZhichuActivity because it is cast to that type. costMap must be
 * filled before onCreate runs.
 */
package zxm.android.car.company.bill.spending.vb

import android.content.Context
import android.text.Editable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.core.BottomPopupView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import zxm.android.car.R
import zxm.android.car.company.bill.spending.tab.SchedulerZhichuActivity
import zxm.android.car.util.BigDecimalUtils
import zxm.android.car.util.visible

class AddSchedulerCostPopup(val mCall: Call, context: Context) : BottomPopupView(context) {
    /**
     * Only the keys are used, and only "key_overTime" and "key_lunch" have any effect; values are
     * never read.
     */
    var costMap: MutableMap<String, String> = LinkedHashMap()
    var orderType = 0
    /**
     * One map shared by both fields and sent to mCall on every report. It keeps the latest text
     * per key until that field is cleared.
     */
    val callMap: MutableMap<String, String> = HashMap()
    override fun getImplLayoutId() = R.layout.popup_add_cost_item2
    var taskId = ""


    interface Call {
        fun call(selectMap: Map<String, String>, type: Int)// type:1 实时总支出，2 确认
    }

    /**
     * Used only when costMap is empty. It shows the activity's total without rounding, under a
     * different label text than the live updates.
     */
    private fun notoperator() {
        val bfActivity = context as SchedulerZhichuActivity
        val mTotalPrice = bfActivity.createParame()
        findViewById<TextView>(R.id.total_price_tv)?.text = "合计总费用￥$mTotalPrice"
    }

    /**
     * Re-reports the lunch field after the overtime field is cleared, so mCall and the total
     * refresh without the overtime key. It stores the current text even when that text is empty.
     */
    private fun textChangeslunch() {
        val activity = context as SchedulerZhichuActivity
        val lunchPrice = findViewById<EditText>(R.id.lunch_price_et).text.toString().trim()
        callMap.put("key_lunch", lunchPrice)
        mCall.call(callMap, 1)
        val mTotalPrice = BigDecimalUtils.round(activity.createParame(), 2)
        findViewById<TextView>(R.id.total_price_tv).text = "总支出费用:￥$mTotalPrice"
    }

    /**
     * Mirror of textChangeslunch, run after the lunch field is cleared.
     */
    private fun textChangesOt() {
        val activity = context as SchedulerZhichuActivity
        val overTimePrice = findViewById<EditText>(R.id.ot_price_et).text.toString().trim()
        callMap.put("key_overTime", overTimePrice)
        mCall.call(callMap, 1)
        val mTotalPrice = BigDecimalUtils.round(activity.createParame(), 2)
        findViewById<TextView>(R.id.total_price_tv).text = "总支出费用:￥$mTotalPrice"
    }

    // Keeps at most two decimals, turns a leading "." into "0." and caps whole numbers at five digits
    fun judgeNumber(edt: Editable) {
        // The Editable is changed in place, so each edit fires another text change that passes
        // through the debounce again.
        val s = edt.toString()
        val dx = s.indexOf(".")
        if (dx > 5) {
            // "123456.7" → "12345.7"; the integer part keeps five digits before a point too.
            edt.delete(5, 6)
        } else if (dx > 0) {
            // With more than two fractional digits, the third is removed. For example, "1.234" has
            // dx 1, and 5-1-1 = 3 > 2, so delete(4, 5) gives "1.23".
            if ((s.length) - dx - 1 > 2) {
                edt.delete(dx + 3, dx + 4)
            }
        } else if (dx == 0) {
            // A zero is put before the point, so ".5" becomes "0.5".
            edt.insert(0, "0")
        } else if (s.length > 5) {
            // With no point and more than five characters, the sixth character goes, so "123456"
            // becomes "12345".
            edt.delete(5, 6)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // mapKeys only walks the keys here; rows for absent keys keep their layout visibility.
        costMap.mapKeys {
            when (it.key) {
                "key_overTime" -> {
                    val ll = findViewById<LinearLayout>(R.id.key_overTime_ll)
                    ll.visible()
                }
                "key_lunch" -> {
                    val ll = findViewById<LinearLayout>(R.id.key_lunch_ll)
                    ll.visible()
                }
            }
        }
        if (costMap.isEmpty()) {
            notoperator()
        }
        val activity = context as SchedulerZhichuActivity
        val lunchPriceET = findViewById<EditText>(R.id.lunch_price_et)
        // textChanges emits the current text on subscribe, and skip(1) drops that first value.
        // observeOn returns results to the main thread because debounce delivers them on a
        // background scheduler.
        RxTextView.textChanges(lunchPriceET).debounce(300, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(charSequence: CharSequence) {
                    judgeNumber(findViewById<EditText>(R.id.lunch_price_et).editableText)
                    // charSequence holds the text from before judgeNumber trimmed it; the trimmed
                    // text arrives as a later emission.
                    val lunchPrice = charSequence.toString()
                    if (lunchPrice.isNotEmpty()) {
                        callMap.put("key_lunch", lunchPrice)
                        mCall.call(callMap, 1)
                        val mTotalPrice = BigDecimalUtils.round(activity.createParame(), 2)
                        findViewById<TextView>(R.id.total_price_tv).text = "总支出费用:￥$mTotalPrice"
                    } else {
                        callMap.remove("key_lunch")
                        activity.popuMap.remove("key_lunch")
                        textChangesOt()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })

        val overTime = findViewById<EditText>(R.id.ot_price_et)
        RxTextView.textChanges(overTime).debounce(300, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(charSequence: CharSequence) {
                    judgeNumber(findViewById<EditText>(R.id.ot_price_et).editableText)
                    val overTimePrice = charSequence.toString()
                    if (overTimePrice.isNotEmpty()) {
                        callMap.put("key_overTime", overTimePrice)
                        mCall.call(callMap, 1)
                        val mTotalPrice = BigDecimalUtils.round(activity.createParame(), 2)
                        findViewById<TextView>(R.id.total_price_tv).text = "总支出费用:￥$mTotalPrice"
                    } else {
                        // Same clearing rule as the lunch field, with the roles swapped.
                        callMap.remove("key_overTime")
                        activity.popuMap.remove("key_overTime")
                        textChangeslunch()
                    }

                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })

        val cancelTv = findViewById<TextView>(R.id.cancel_tv)
        cancelTv.setOnClickListener {
            dismiss()
        }

        val ConfirmOutCarTv = findViewById<TextView>(R.id.confirm_out_car_tv)
        ConfirmOutCarTv.setOnClickListener {
            // Only fields named in costMap are required. An empty one shows a toast, and returning
            // from the click listener leaves the popup open with nothing sent.
            costMap.mapKeys {
                if (it.key == "key_overTime") {
                    val overTimePrice = findViewById<EditText>(R.id.ot_price_et).text.toString().trim()
                    if (overTimePrice.isEmpty()) {
                        ToastUtils.show("请输入加班费")
                        return@setOnClickListener
                    } else {
                        callMap.put("key_overTime", overTimePrice)
                    }
                }
                if (it.key == "key_lunch") {
                    val lunchPrice = findViewById<EditText>(R.id.lunch_price_et).text.toString().trim()
                    if (lunchPrice.isEmpty()) {
                        ToastUtils.show("请输入每餐费用")
                        return@setOnClickListener
                    } else {
                        callMap.put("key_lunch", lunchPrice)
                    }
                }
            }
            // Type 2 marks confirmation, after which the popup closes.
            mCall.call(callMap, 2)
            dismiss()
        }
    }


}
