/*
 * Rewrites an EditText's content after each edit so it reads as a decimal number with capped
 * integer and fraction lengths. Only afterTextChanged does any work: it normalises the current
 * string and, if the result differs, swaps it in while the watcher is detached from the field.
 */
package zxm.android.car.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 金额输入限制: 整数部分最多integerDigits位, 小数部分最多decimalDigits位
 */
class DecimalInputTextWatcher(
    private val editText: EditText,
    private val integerDigits: Int,
    private val decimalDigits: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        val text = s.toString()
        var fixed = text
        // 以小数点开头时补0
        if (fixed.startsWith(".")) fixed = "0$fixed"
        val dot = fixed.indexOf('.')
        var intPart = if (dot >= 0) fixed.substring(0, dot) else fixed
        // Every dot after the first is dropped from the fraction, so "1.2.3" becomes integer "1"
        // and fraction "23".
        var decPart = if (dot >= 0) fixed.substring(dot + 1).replace(".", "") else null
        // 去掉多余的前导0
        while (intPart.length > 1 && intPart.startsWith("0")) intPart = intPart.substring(1)
        // Truncation keeps the leading digits, e.g. "12345" with integerDigits 3 becomes "123".
        if (intPart.length > integerDigits) intPart = intPart.substring(0, integerDigits)
        if (decPart != null && decPart.length > decimalDigits) decPart = decPart.substring(0, decimalDigits)
        // With decimalDigits 0 the dot and fraction disappear; otherwise a trailing dot survives,
        // since "12." keeps an empty decPart and yields "12.".
        fixed = if (decPart != null && decimalDigits > 0) "$intPart.$decPart" else intPart
        if (fixed != text) {
            // Detaching before replace stops the edit from re-entering afterTextChanged.
            editText.removeTextChangedListener(this)
            s.replace(0, s.length, fixed)
            editText.addTextChangedListener(this)
        }
    }
}
