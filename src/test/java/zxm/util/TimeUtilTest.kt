/*
 * Checks TimeUtil's text for dates and times: zero-padded dates, HH:mm from the pickers' hour and
 * minute labels, relative day words with an optional weekday, and durations from seconds; one test
 * also drives TimePicker's confirm button. yMd gives an unpadded year-month-day string for a day
 * counted from now, with its Calendar for the weekday and year checks. Tests that set a made-up
 * default time zone put the old one back in finally, as the default is shared by the whole JVM.
 */
package zxm.util

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The date and time strings the pickers (DayPicker, TimePicker) build their results from. */
@RunWith(RobolectricTestRunner::class)
class TimeUtilTest {

    private fun yMd(daysFromToday: Int): Pair<String, Calendar> {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, daysFromToday)
        // MONTH counts from 0, hence +1; there is no padding, so June 1 gives 2018-6-1.
        return "${c.get(Calendar.YEAR)}-${c.get(Calendar.MONTH) + 1}-${c.get(Calendar.DAY_OF_MONTH)}" to c
    }

    @Test
    fun formatDatePadsMonthAndDay() {
        assertEquals("2018-06-01", TimeUtil.formatDate("2018-6-1"))
        // With "." as separator, 3 keeps year, month and day plus the time, whose hour stays
        // unpadded, while 2 stops at the month.
        assertEquals("2018-06-01 8:05", TimeUtil.formatDate("2018.6.1 8:05", ".", 3))
        assertEquals("2018-06", TimeUtil.formatDate("2018.6.1 8:05", ".", 2))
        assertEquals("2018", TimeUtil.formatDate("2018-12-31", 1))
    }

    @Test
    fun formatTimeJoinsHourAndMinuteLabels() {
        assertEquals("08:05", TimeUtil.formatTime("8时", "5分"))
        assertEquals("23:55", TimeUtil.formatTime("23时", "55分"))
    }

    @Test
    fun relativeDayWordsAndWeek() {
        assertEquals("今天", TimeUtil.yMd2Desc(yMd(0).first, false))
        assertEquals("明天", TimeUtil.yMd2Desc(yMd(1).first, false))
        assertEquals("后天", TimeUtil.yMd2Desc(yMd(2).first, false))
        assertEquals("昨天", TimeUtil.yMd2Desc(yMd(-1).first, false))
        val (s, c) = yMd(1)
        assertEquals("明天(" + TimeUtil.getWeek(c) + ")", TimeUtil.yMd2Desc(s, true))
        val (far, fc) = yMd(10)
        // The year is shown only when ten days ahead falls in another year, as in late December.
        val expected = (if (fc.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) "${fc.get(Calendar.YEAR)}年" else "") +
                "${fc.get(Calendar.MONTH) + 1}月${fc.get(Calendar.DAY_OF_MONTH)}日"
        assertEquals(expected, TimeUtil.yMd2Desc(far, false))
        assertEquals("", TimeUtil.yMd2Desc("not-a-date", false))
    }

    @Test
    fun relativeDayWordsAcrossAClockChange() {
        val zone = java.util.TimeZone.getDefault()
        val (_, tomorrow) = yMd(1)
        // clocks go forward at 02:00 tomorrow, so the day after starts 47 hours after today
        java.util.TimeZone.setDefault(java.util.SimpleTimeZone(zone.getOffset(System.currentTimeMillis()), "DST",
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH), 0, 2 * 3600000,
                (tomorrow.get(Calendar.MONTH) + 6) % 12, 1, 0, 2 * 3600000))
        try {
            assertEquals("后天", TimeUtil.yMd2Desc(yMd(2).first, false))
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun timePickerOpenedLateStartsOnTheDayTheDelayEnds() {
        val zone = java.util.TimeZone.getDefault()
        // a zone where it is 23:50 now, so the default 30-minute delay ends at 00:20 tomorrow
        val day = 24 * 3600000L
        // If the UTC time of day is 10:00, the offset is (23:50 - 10:00 + 24 h) mod 24 h = 13:50;
        // above 12 h it becomes 13:50 - 24 h = -10:10, so local time is 23:50.
        val offset = ((23 * 60 + 50) * 60000L - System.currentTimeMillis() % day + day) % day
        java.util.TimeZone.setDefault(java.util.SimpleTimeZone((if (offset > day / 2) offset - day else offset).toInt(), "Late"))
        try {
            var picked = ""
            val picker = object : zxm.view.picker.TimePicker(Robolectric.buildActivity(android.app.Activity::class.java).setup().get()) {
                override fun onSelected(yyyyMMddHHmm: String, yyyyMMddHHmm2: String) { picked = yyyyMMddHHmm2 }
            }
            // Confirming without touching the wheels returns the default pick.
            picker.contentView.findViewById<android.view.View>(com.zxm.myandroidutil.R.id.confirm).performClick()
            assertEquals(TimeUtil.formatDate(yMd(1).first) + " 00:20", picked)
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun secondsToText() {
        assertEquals("01:02:05", TimeUtil.s2hms(3725))
        assertEquals("1小时", TimeUtil.s2hmsWisely(3600))
        assertEquals("1小时1分钟", TimeUtil.s2hmsWisely(3660))
        assertEquals("1小时1分1秒", TimeUtil.s2hmsWisely(3661))
        assertEquals("0秒", TimeUtil.s2hmsWisely(0))
        // 90061 s is 86400 + 3600 + 60 + 1, one of each unit.
        assertEquals("01天01小时01分01秒", TimeUtil.s2dhms(90061))
    }
}
