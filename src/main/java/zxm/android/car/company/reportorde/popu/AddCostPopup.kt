/*
 * Bottom popup that collects up to three extra cost amounts, keyed "key_overMileage",
 * "key_overTime" and "key_lunch". The caller fills costMap before the popup is created, and
 * onCreate reads its keys once to reveal the matching input rows. Each input has a debounced
 * watcher that reformats the amount through judgeNumber. On confirm, every row whose key is in
 * costMap must be non-empty; the amounts go to mCall.call as a map, and then the popup is
 * dismissed.
 */
package zxm.android.car.company.reportorde.popu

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
import zxm.android.car.util.visible

class AddCostPopup(val mCall: Call, context: Context): BottomPopupView(context) {

    /**
     * Only the keys are read here; they pick which rows are shown and which inputs are required on
     * confirm.
     */
    var costMap: Map<String,String> = LinkedHashMap()
    var orderType = 0
    var taskId: String = ""


    interface Call{
        fun call(selectMap: Map<String, String>)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_cost_item
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onCreate() {
        super.onCreate()
        // This loop only ever makes rows visible, so a row whose key is absent keeps the
        // visibility given in the layout.
        costMap.forEach{
            if (it.key == "key_overMileage") findViewById<LinearLayout>(R.id.key_overMileage_ll).visible()
            if (it.key == "key_overTime") findViewById<LinearLayout>(R.id.key_overTime_ll).visible()
            if (it.key == "key_lunch") findViewById<LinearLayout>(R.id.key_lunch_ll).visible()
        }

        // debounce emits on RxJava's computation scheduler, so observeOn(main) is needed before
        // the Editable is edited; the 300 ms delay means formatting runs only after typing pauses.
        RxTextView.textChanges(findViewById<EditText>(R.id.endMileage_et))
            .debounce(300, TimeUnit.MILLISECONDS)
            .skip(1)//跳过初始化时发送的第一个消息
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(charSequence: CharSequence) {
                    // judgeNumber removes at most one character per call, and that edit triggers
                    // another emission, so long input shrinks over repeated passes; for example
                    // "1234567" becomes "123457" and then "12345".
                    findViewById<EditText>(R.id.endMileage_et).editableText.apply {judgeNumber(this)}
                    charSequence.toString()
                }

                override fun onError(e: Throwable) {
                }
            })

        RxTextView.textChanges(findViewById<EditText>(R.id.ot_price_et))
            .debounce(300, TimeUnit.MILLISECONDS)
            .skip(1)//跳过初始化时发送的第一个消息
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(charSequence: CharSequence) {
                    // Same formatting rule as the mileage field, applied to the overtime amount.
                    findViewById<EditText>(R.id.ot_price_et).editableText.apply {judgeNumber(this)}
                    charSequence.toString()
                }

                override fun onError(e: Throwable) {
                }
            })

        RxTextView.textChanges(findViewById<EditText>(R.id.lunch_price_et))
            .debounce(300, TimeUnit.MILLISECONDS)
            .skip(1)//跳过初始化时发送的第一个消息
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(charSequence: CharSequence) {
                    // Same formatting rule, applied to the per-meal amount.
                    findViewById<EditText>(R.id.lunch_price_et).editableText.apply {judgeNumber(this)}
                    charSequence.toString()
                }

                override fun onError(e: Throwable) {
                }
            })

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        // The first required field found empty shows a toast and returns from the listener, so the
        // callback is not called and the popup stays open; resultMap holds only the keys present
        // in costMap.
        findViewById<TextView>(R.id.confirm_out_car_tv).setOnClickListener {
            val resultMap = HashMap<String,String>()
            costMap.forEach {
                if (it.key == "key_overMileage"){
                    val mileage = findViewById<EditText>(R.id.endMileage_et).text.toString().trim()
                    if (mileage.isEmpty()) {
                        ToastUtils.show("请输入超公里费用")
                        return@setOnClickListener
                    }
                    resultMap["key_overMileage"] = mileage
                }
                if (it.key == "key_overTime"){
                    val mileage = findViewById<EditText>(R.id.ot_price_et).text.toString().trim()
                    if (mileage.isEmpty()) {
                        ToastUtils.show("请输入加班费")
                        return@setOnClickListener
                    }
                    resultMap["key_overTime"] = mileage
                }
                if (it.key == "key_lunch"){
                    val mileage = findViewById<EditText>(R.id.lunch_price_et).text.toString().trim()
                    if (mileage.isEmpty()) {
                        ToastUtils.show("请输入每餐费用")
                        return@setOnClickListener
                    }
                    resultMap["key_lunch"] = mileage
                }
            }
            // The callback runs before dismiss, so the caller receives the values while the popup
            // is still attached.
            mCall.call(resultMap)
            dismiss()
        }
    }

    // 整数部分最多 5 位，小数点开头补 0，小数最多保留 2 位
    fun judgeNumber(edt: Editable) {
        // posDot is -1 when there is no dot and 0 when the text starts with a dot; both cases go
        // through the first branch.
        val temp = edt.toString()
        val posDot = temp.indexOf(".")
        if (posDot <= 0) {
            if (posDot == 0) {
                // A leading 0 is inserted, e.g. "." becomes "0.".
                edt.insert(0, "0")
                return
            }
            // Without a dot, up to 5 digits are kept; a longer text loses its sixth character,
            // e.g. "123456" becomes "12345".
            if (temp.length <= 5) {
                return
            }
            edt.delete(5, 6)
            return
        }
        // A dot after the fifth character means the integer part is too long; e.g. "123456.7" has
        // posDot 6, and deleting index 5 gives "12345.7".
        if (posDot > 5) {
            edt.delete(5, 6)
            return
        }
        // The decimal count is length minus posDot minus 1; e.g. "1.234" has posDot 1 and length
        // 5, so it has 3 decimals, and deleting index 4 gives "1.23".
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4)
        }
    }
}
