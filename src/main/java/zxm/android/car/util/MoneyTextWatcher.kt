/*
 * Rewrites the wrapped EditText while the user types so that it holds a plausible money amount. It
 * cuts decimals beyond digits (default 1), puts a 0 before a lone ".", and drops a second
 * character after a leading 0 unless it is ".". It also turns a lone "0" into "1", then notifies
 * the optional NumCall after each change. Calling setText inside onTextChanged fires the watcher
 * again, so every rule must end in text it leaves unchanged.
 */
package zxm.android.car.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 金额控制帮助类
 */
open class MoneyTextWatcher(et: EditText) : TextWatcher {
    private var digits = 1
    private var editText: EditText? = null
    private var numCall: NumCall? = null

    constructor(et: EditText, numCall: NumCall) : this(et) {
        this.numCall = numCall
    }

    // 小数点位数控制
    fun setDigits(digits: Int): MoneyTextWatcher {
        this.digits = digits
        return this
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        var str = s
        //删除“.”后面超过digits位后的数据
        if (str.toString().contains(".")) {
            // This counts the characters after the dot. With digits 2, "12.345" has 3 > 2, so it
            // is cut at indexOf(".") + 3 to give "12.34".
            if (str.length - 1 - str.toString().indexOf(".") > digits) {
                str = str.toString().subSequence(0, str.toString().indexOf(".") + digits + 1)
                editText!!.setText(str)
                editText!!.setSelection(str.length)
            }
        }


        //如果"."在起始位置,则起始位置自动补0
        if (str.toString().trim { it <= ' ' }.substring(0) == ".") {
            str = "0$str"
            editText!!.setText(str)
            editText!!.setSelection(2)
        }

        //如果起始位置为0,并且第二位跟的不是".",则无法后续输入
        if (str.toString().startsWith("0") && str.toString().trim { it <= ' ' }.length > 1) {
            // For example, "05" is cut back to "0", while "0.5" passes.
            if (str.toString().substring(1, 2) != ".") {
                editText!!.setText(str.subSequence(0, 1))
                editText!!.setSelection(1)
                return
            }
        }


        //如果只输入了0,则替换为1
        if (str.toString().startsWith("0")) {
            if (str.toString().trim { it <= ' ' }.length == 1) {
                editText!!.setText("1")
                editText!!.setSelection(1)
                return
            }
        }
    }

    /**
     * This runs after every change, including the nested setText calls, so numcallback can fire
     * more than once per keystroke.
     */
    override fun afterTextChanged(editable: Editable) {
        if (numCall != null) {
            numCall!!.numcallback()
        }
    }

    interface NumCall {
        fun numcallback()
    }

    init {
        editText = et
    }
}
