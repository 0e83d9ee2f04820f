/*
 * Stops numbers from starting with a redundant zero. For example, "05" becomes "0", while "0.5"
 * and "0" stay. The replacement text "0" does not match the rule again, so it does not loop.
 */
package zxm.android.car.company.cardispatch

import android.text.Editable
import android.text.TextWatcher

class LeadingZeroTextWatcher internal constructor() : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val str = editable.toString()
        if (str.startsWith("0")) {
            if (str.trim { it <= ' ' }.length > 1) {
                if (str.substring(1, 2) != ".") {
                    editable.replace(0, editable.length, "0")
                    return
                }
            }
        }
    }
}
