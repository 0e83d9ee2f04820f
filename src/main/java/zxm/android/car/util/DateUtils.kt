/*
 * Checks whether a minute-precision date-time string lies after the current moment, and treats
 * blank or unparsable input as false.
 */
package zxm.android.car.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * 时间(yyyy-MM-dd HH:mm)是否晚于现在; 不能解析时返回false
     */
    @JvmStatic
    fun compareDate(str: String?): Boolean {
        if (str.isNullOrBlank()) return false
        return try {
            // The formatter is lenient by default, so parse rolls over out-of-range fields such as
            // month 13 instead of failing, and it ignores trailing text.
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(str.trim())
            date != null && date.after(Date())
        } catch (e: ParseException) {
            false
        }
    }
}
