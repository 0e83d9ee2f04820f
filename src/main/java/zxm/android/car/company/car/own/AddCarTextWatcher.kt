/*
 * A text watcher that rejects a leading zero followed by anything except a decimal point. After an
 * edit, text such as 05 or 00 is reset to 0, while 0, 0.5 and 0 with trailing spaces are kept.
 */
package zxm.android.car.company.car.own

import android.text.Editable
import android.text.TextWatcher

class AddCarTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        val s = editable.toString()
        if (s.startsWith("0")) {
            // bounds of the text without surrounding whitespace
            var firstIndex = 0
            var lastIndex = s.length - 1
            var firstTag = true
            for (i in s.indices) {
                val index: Int
                index = if (firstTag) i else lastIndex
                val indexStr = s[index].toString()
                // Characters up to and including the space count as whitespace, as in String.trim.
                // Because the text starts with 0, firstIndex stays 0 and only trailing whitespace
                // is cut.
                val isSpace = indexStr[0] <= ' '
                if (firstTag) {
                    if (!isSpace) {
                        firstIndex = index
                        firstTag = false
                    } else {
                        firstIndex = i + 1
                    }
                } else {
                    if (!isSpace) {
                        lastIndex = index
                        break
                    } else {
                        lastIndex -= 1
                    }
                }
            }
            val baseStr = s.subSequence(firstIndex, lastIndex + 1).toString()
            if (baseStr.length > 1) {
                if (baseStr.substring(1, 2) != ".") {
                    // Replacing the Editable calls this watcher again with 0, whose length of 1
                    // stops any further replacement.
                    editable.replace(0, editable.length, "0")
                }
            }
        }
    }
}
