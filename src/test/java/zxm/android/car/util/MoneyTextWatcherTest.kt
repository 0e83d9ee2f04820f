/*
 * Checks how MoneyTextWatcher, attached to a plain EditText, rewrites an amount as it is set:
 * decimals are cut to the allowed digits, one when setDigits is not called, and the NumCall
 * callback runs on edits.
 */
package zxm.android.car.util

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MoneyTextWatcherTest {

    private fun field(digits: Int? = null, call: MoneyTextWatcher.NumCall? = null): EditText {
        val et = EditText(RuntimeEnvironment.getApplication())
        val watcher = if (call == null) MoneyTextWatcher(et) else MoneyTextWatcher(et, call)
        if (digits != null) watcher.setDigits(digits)
        et.addTextChangedListener(watcher)
        return et
    }

    @Test
    fun decimalsAreCutToTheDigitsAllowed() {
        val one = field()
        one.setText("12.345")
        assertEquals("12.3", one.text.toString())
        val two = field(2)
        two.setText("12.345")
        assertEquals("12.34", two.text.toString())
        // 12.34 has five characters, so the cursor ends after the last kept digit.
        assertEquals(5, two.selectionStart)
    }

    @Test
    fun leadingZeroRules() {
        val et = field(2)
        et.setText("05")
        assertEquals("1", et.text.toString())
    }

    @Test
    fun amountsBelowOneStay() {
        val et = field(2)
        et.setText("0.5")
        assertEquals("0.5", et.text.toString())
        et.setText(".")
        // A lone point gets a 0 put before it.
        assertEquals("0.", et.text.toString())
    }

    @Test
    fun everyEditIsReported() {
        var calls = 0
        val et = field(2, object : MoneyTextWatcher.NumCall {
            override fun numcallback() { calls++ }
        })
        et.setText("7.123")
        assertEquals("7.12", et.text.toString())
        // The test expects a call per edit: the setText of 7.123 and the rewrite to 7.12, hence at
        // least two.
        assertTrue(calls >= 2)
    }
}
