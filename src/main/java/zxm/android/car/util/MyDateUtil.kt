/*
 * Parses a date string with the given pattern and the Chinese locale, passing null on as an empty
 * string.
 */
package zxm.android.car.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MyDateUtil {
    /**
     * 按pattern解析日期; 不能解析时抛出ParseException
     */
    @JvmStatic
    fun parseDate(date: String?, pattern: String): Date {
        return SimpleDateFormat(pattern, Locale.CHINA).parse(date ?: "")!!
    }
}
