/*
 * Builds one editable row of a bus report form from a DataMapper, showing a title, a value field
 * and either a unit label or an arrow. In read-only mode a tap on the field hands the row title
 * and the field to the callback. In edit mode each typed change hands the new text to the same
 * callback through an RxBinding subscription. The subscription is kept in shared fields so it can
 * be disposed on detach and rebuilt on the next attach.
 */
package zxm.android.car.company.reportorde.busreport.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import zxm.android.car.R
import zxm.android.car.company.reportorde.busreport.model.DataMapper
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * There is no (Context, AttributeSet) constructor, so the row is created only from code and cannot
 * be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class BusReportOrderEditView(
    mDataMapper: DataMapper?
    ,context: Context
    ,call:(String,TextView) -> Unit) : LinearLayout(context) {

    companion object {
        // Unit value that hides both the unit label and the arrow
        const val POINT = "._."
    }

    /**
     * Set in onSubscribe and disposed on detach; its disposed state is what tells
     * onAttachedToWindow to subscribe again.
     */
    private var textDisposable: Disposable? = null
    /**
     * Kept so the subscription can be rebuilt after a reattach; it stays null in read-only mode,
     * so both lifecycle hooks then do nothing.
     */
    private var subscribeText: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.busreportorder_itemview,this)
        if (null != mDataMapper) {
            findViewById<TextView>(R.id.title_tv).text = mDataMapper.title
            // A value of "0" counts as empty, so the field stays blank and shows the hint instead
            // of a zero.
            if (mDataMapper.value.isNullOrEmpty()||("0" == mDataMapper.value)) {
                findViewById<EditText>(R.id.value_tv).hint = mDataMapper.hint
            }else{
                findViewById<EditText>(R.id.value_tv).setText(mDataMapper.value)
            }
            findViewById<EditText>(R.id.value_tv).setHintTextColor(Color.parseColor("#aaaaaa"))
            findViewById<EditText>(R.id.value_tv).setTextColor(Color.parseColor("#aaaaaa"))
            // Read-only branch: the field cannot take focus, so a tap opens no keyboard and fires
            // the click listener instead. The callback gets the title, not the text.
            if (!mDataMapper.isEdit){
                findViewById<EditText>(R.id.value_tv).clearFocus()
                findViewById<EditText>(R.id.value_tv).isFocusable = false
                findViewById<EditText>(R.id.value_tv).inputType = InputType.TYPE_CLASS_PHONE
                findViewById<EditText>(R.id.value_tv).setOnClickListener {
                    call(mDataMapper.title,findViewById(R.id.value_tv))
                }
            }else{
                findViewById<EditText>(R.id.value_tv).requestFocus()
                findViewById<EditText>(R.id.value_tv).isFocusable = true
                findViewById<EditText>(R.id.value_tv).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // textChanges emits the current text when subscribed. skip(1) drops that
                // pre-filled text, and each edit is reported at once, so a submit sees the latest
                // value.
                subscribeText = {
                RxTextView.textChanges(findViewById<EditText>(R.id.value_tv))
                    .skip(1)
                    .subscribe(object : Observer<CharSequence>{
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            textDisposable = d
                        }

                        override fun onNext(t: CharSequence) {
                            // In edit mode the callback gets the typed text, for example "12.5",
                            // not the row title.
                            call(t.toString(),findViewById(R.id.value_tv))
                        }

                        override fun onError(e: Throwable) {
                        }
                    })
                }
                subscribeText?.invoke()
            }
            // A non-empty unit shows the label and hides the arrow, and POINT then hides the label
            // too. An empty unit shows only the arrow.
            if (mDataMapper.unit.isNotEmpty()){
                findViewById<TextView>(R.id.unit_tv).text = mDataMapper.unit
                findViewById<ImageView>(R.id.arrIamge).gone()
                findViewById<TextView>(R.id.unit_tv).visible()
                if (POINT == mDataMapper.unit) {
                    findViewById<ImageView>(R.id.arrIamge).gone()
                    findViewById<TextView>(R.id.unit_tv).gone()
                }
            }else{
                findViewById<ImageView>(R.id.arrIamge).visible()
                findViewById<TextView>(R.id.unit_tv).gone()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new subscription is made only after a detach has disposed the old one. On the first
        // attach the original subscription is still live, so no second one is added.
        if (textDisposable?.isDisposed == true) subscribeText?.invoke()
    }

    override fun onDetachedFromWindow() {
        // Disposing here stops callbacks while the row is off screen.
        textDisposable?.dispose()
        super.onDetachedFromWindow()
    }
}
