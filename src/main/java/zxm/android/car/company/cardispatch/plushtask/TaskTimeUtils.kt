/*
 * Counts the days from a start date to an end date, both ends included, and returns the count as a
 * string.
 */
package zxm.android.car.company.cardispatch.plushtask

import android.text.TextUtils

import zxm.android.car.util.MyDateUtil

object TaskTimeUtils {
    fun calculateDay(mStartTime: String, mEndTime: String): String {
        var dayS = 0L
        if(!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)){
            val startDate = MyDateUtil.parseDate(mStartTime,"yyyy-MM-dd")
            val endDate = MyDateUtil.parseDate(mEndTime, "yyyy-MM-dd")
            // Whole days come from integer division, plus one. The same date gives 1, and an end
            // date two days after the start gives 3.
            val day =(endDate.time-startDate.time)/(1000*60*60*24)+1
            dayS=day
            if(day > 0){
                return day.toString()
            }
        }
        // Reached when either string is empty, giving "0", or when the count is not positive,
        // giving that count.
        return dayS.toString()
    }
}
