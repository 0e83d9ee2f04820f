/*
 * Helpers for yyyy-MM-dd date strings: today's date, a plain string comparison, and an inclusive
 * count of days between two dates.
 */
package zxm.android.car.util

import android.text.TextUtils
import com.hjq.toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

object TimeUtils {

    @JvmStatic
    val currentTime: String
        get() {
            val s = SimpleDateFormat("yyyy-MM-dd")
            val date = Date()
            return s.format(date)
        }

    fun compareTo(currentime: String, ordertime: String?): Int {
        // This is a lexicographic comparison, which matches date order only for zero-padded
        // strings in the same format; a null ordertime throws.
        return currentime.compareTo(ordertime!!)
    }


    /**
     * 计算两个日期相差的天数
     */
    fun calculateDay(mStartTime: String, mEndTime: String): String {
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return ""
        }
        val startDate = MyDateUtil.parseDate(mStartTime, "yyyy-MM-dd")
        val endDate = MyDateUtil.parseDate(mEndTime, "yyyy-MM-dd")
        val startTime = startDate.time
        val endTime = endDate.time
        val diffTime = endTime - startTime
        // Integer division plus one counts both end days, so the same date gives 1 and consecutive
        // dates give 2.
        val diffDays = diffTime / (1000 * 60 * 60 * 24) + 1
        // A negative span only shows a toast, and the value is still returned.
        if (diffDays.toInt() <= 0) {
            ToastUtils.show("结束时间不能小于开始时间")
        }
        return diffDays.toString()
    }
}
