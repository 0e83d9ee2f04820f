/*
 * Date and time helpers: relative Chinese day names for "yyyy-M-d" strings, hour/minute/second and
 * day texts built from second counts, millisecond differences between parsed times, re-padding of
 * date strings, and getters for the current date. Each call builds its own SimpleDateFormat or
 * Calendar in the default time zone and locale, so the methods share no state. dateToDesc splits
 * off any time part and passes the date to yMd2Desc, which uses getWeek for the weekday suffix.
 * The shorter s2* and formatDate overloads fill in a default and call their fullest form.
 */
package zxm.util;

import android.content.Context;

import com.zxm.myandroidutil.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import zxm.config.BaseApplication;

/**
 * <p>描述：帮助类（时间相关）</p>
 */
@SuppressWarnings("ALL")
public class TimeUtil {

    /**
     * 86,400,000 ms. yMd2Desc compares day distances against exact multiples of this value.
     */
    public static final long MILLIS_OF_A_DAY = 24L * 60L * 60L * 1000L;

    /**
     * 将"yyyy-M-d"或"yyyy-M-d H:m:s"格式的日期转为简化的文字描述。
     */
    public static String dateToDesc(String dateStr, boolean withWeek) {
        // Only the first space splits the input, and the time part keeps its leading space, so the
        // result is the day description followed by the time text unchanged. If the date fails to
        // parse, only the time part comes back, because yMd2Desc then returns an empty string.
        int spaceI = dateStr.indexOf(" ");
        String time = "";
        if (spaceI != -1) {
            time = dateStr.substring(spaceI);
            dateStr = dateStr.substring(0, spaceI);
        }
        return yMd2Desc(dateStr, withWeek) + time;
    }

    /**
     * 将"yyyy-M-d"格式的日期转为简化的文字描述。
     * @param dateStr
     *      日期字符串
     * @param withWeek
     *      是否带星期后缀
     * @return
     *      日期的文字描述，解析失败时为空字符串
     */
    public static String yMd2Desc(String dateStr, boolean withWeek) {
        String desc = "";
        try {
            // Both instants are built as midnight of their day through GregorianCalendar, so the
            // time of day drops out and the differences below are whole days.
            Calendar nowCal = Calendar.getInstance();
            // 当前日期的毫秒
            long nowTime =
                    new GregorianCalendar(nowCal.get(Calendar.YEAR), nowCal.get(Calendar.MONTH),
                            nowCal.get(Calendar.DATE)).getTimeInMillis();
            // 指定日期的毫秒
            String[] dateStrS = dateStr.split("-");
            // The month is reduced by one because Calendar months start at 0. The calendar is
            // lenient by default, so a day of 32 rolls into the next month instead of failing. A
            // missing part or a non-number throws and is caught below.
            GregorianCalendar targetCal =
                    new GregorianCalendar(Integer.parseInt(dateStrS[0]), Integer.parseInt(
                            dateStrS[1]) - 1, Integer.parseInt(dateStrS[2]));
            long targetTime = targetCal.getTimeInMillis();
            // Each midnight is shifted by its own zone offset, so a clock change between them
            // does not alter the distance in days.
            nowTime += TimeZone.getDefault().getOffset(nowTime);
            targetTime += TimeZone.getDefault().getOffset(targetTime);

            // Only exact distances of 0, 1 or 2 days in either direction get a word. E.g. a target
            // one day after today gives "明天", while three days after falls through to the
            // month-day text.
            if (nowTime - targetTime == 2 * MILLIS_OF_A_DAY) {
                desc = "前天";
            } else if (nowTime - targetTime == MILLIS_OF_A_DAY) {
                desc = "昨天";
            } else if (nowTime == targetTime) {
                desc = "今天";
            } else if (targetTime - nowTime == MILLIS_OF_A_DAY) {
                desc = "明天";
            } else if (targetTime - nowTime == 2 * MILLIS_OF_A_DAY) {
                desc = "后天";
            } else {
                // The additions run left to right, so MONTH + 1 is summed as numbers before "月" is
                // joined; month index 5 becomes "6月".
                desc = targetCal.get(Calendar.MONTH) + 1 + "月" + targetCal.get(Calendar
                        .DAY_OF_MONTH) + "日";
                // 若日期是不同年份则在前面再加上年份
                if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
                    desc = targetCal.get(Calendar.YEAR) + "年" + desc;
                }
            }

            // The weekday suffix goes onto every result, whether a day word or month-day text,
            // e.g. "明天(周三)".
            if (withWeek) {
                desc += "(" + getWeek(targetCal) + ")";
            }

        } catch (Exception e) {
            // desc is set only after parsing succeeds, so any parse or index failure is logged and
            // the method returns the empty string.
            LogX.e(e);
        }
        return desc;
    }

    /**
     * 根据 Calendar 获取星期几
     * @param calendar
     *      日历，其DAY_OF_WEEK值为1至7，1代表星期天，2代表星期一，3代表星期二，以此类推。
     * @return
     *      “周一”至“周六”或“周日”
     */
    public static String getWeek(Calendar calendar) {
        String week = "";
        // A DAY_OF_WEEK outside 1 to 7 matches no case, and the result is "周" alone.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "日";
                break;
            case 2:
                week = "一";
                break;
            case 3:
                week = "二";
                break;
            case 4:
                week = "三";
                break;
            case 5:
                week = "四";
                break;
            case 6:
                week = "五";
                break;
            case 7:
                week = "六";
                break;
        }
        return "周" + week;
    }

    /**
     * 秒数换算成时分秒（开发者自己提供转换格式）
     * @param seconds
     *      秒数
     * @param format
     *      格式，例如："%02d:%02d:%02d"
     * @return
     *      时分秒形式
     */
    public static String s2hms(long seconds, String format) {
        // Hours are not capped at 24, e.g. 90000 seconds gives 25 hours. Trace 3725: hours 1,
        // remainder 125, minutes 2, seconds 5, so the default format gives "01:02:05". The format
        // receives three long arguments in hour, minute, second order.
        long hours = seconds / 60 / 60;
        seconds -= hours * 60 * 60;
        long minutes = seconds / 60;
        seconds -= minutes * 60;
        return String.format(format, hours, minutes, seconds);
    }

    /**
     * 秒数换算成时分秒
     * @param seconds
     *      秒数
     * @return
     *      时分秒形式
     */
    public static String s2hms(long seconds) {
        return s2hms(seconds, "%02d:%02d:%02d");
    }

    /**
     * 秒数换算成时分秒（见机行事的写法，即不会出现"00分00秒"这种情况）
     * @param seconds
     *      秒数
     * @return
     *      时分秒形式
     */
    public static String s2hmsWisely(long seconds) {
        // Uses the same split as s2hms, and each unit appears only when it is non-zero. 3725 gives
        // "1小时2分5秒", 120 gives "2分钟" (the longer minute word is used when no seconds follow), 3600
        // gives "1小时", and 0 gives "0秒", so the result is never empty.
        long hours = seconds / 60 / 60;
        seconds -= hours * 60 * 60;
        long minutes = seconds / 60;
        seconds -= minutes * 60;
        String hms = "";
        if (hours > 0) {
            hms += hours + "小时";
        }
        if (minutes > 0) {
            hms += minutes + (seconds == 0 ? "分钟" : "分");
        }
        if (seconds > 0 || (hours == 0 && minutes == 0)) {
            hms += seconds + "秒";
        }
        return hms;
    }

    /**
     * 秒数换算成天时分秒（开发者自己提供转换格式）
     * @param seconds
     *      秒数
     * @param format
     *      格式，例如："%02d天%02d小时%02d分%02d秒"
     * @return
     *      天时分秒形式
     */
    public static String s2dhms(long seconds, String format) {
        // E.g. 90061 gives days 1, remainder 3661, hours 1, minutes 1, seconds 1, so the default
        // format gives "01天01小时01分01秒". The format receives four long arguments.
        long days = seconds / 24 / 60 / 60;
        seconds -= days * 24 * 60 * 60;
        long hours = seconds / 60 / 60;
        seconds -= hours * 60 * 60;
        long minutes = seconds / 60;
        seconds -= minutes * 60;
        return String.format(format, days, hours, minutes, seconds);
    }

    /**
     * 秒数换算成天时分秒
     * @param seconds
     *      秒数
     * @return
     *      天时分秒形式
     */
    public static String s2dhms(long seconds) {
        String format = "%02d天%02d小时%02d分%02d秒";
        return s2dhms(seconds, format);
    }

    /**
     * 秒数换算成天时分秒，扼要显示。
     * @param seconds
     *      秒数
     * @return
     *      天时分秒形式
     */
    public static String s2dhmsRoughly(long seconds) {
        // The unit texts are read through the application instance from BaseApplication.
        Context context = BaseApplication.getInstance();
        String res;
        // Shows only the largest non-zero unit, truncated. 7200 gives 2 followed by the hour2
        // string, 90 gives 1 followed by minute2, and anything under a minute gives the seconds.
        // The subtractions inside the branches take away zero, since each branch runs only when
        // the larger unit is zero or less.
        long days = seconds / 24 / 60 / 60;
        if (days <= 0) {
            seconds -= days * 24 * 60 * 60;
            long hours = seconds / 60 / 60;
            if (hours <= 0) {
                seconds -= hours * 60 * 60;
                long minutes = seconds / 60;
                if (minutes <= 0) {
                    seconds -= minutes * 60;
                    res = seconds + context.getString(R.string.second);
                } else {
                    res = minutes + context.getString(R.string.minute2);
                }
            } else {
                res = hours + context.getString(R.string.hour2);
            }
        } else {
            res = days + context.getString(R.string.day2);
        }
        return res;

    }

    /**
     * 比较两个schema时间字符串的大小，仅当schema二者一致时有效。
     * @param sdfSchema
     *      SimpleDateFormat的格式，如"yyyy-MM-dd HH:mm:ss"。
     * @param targetDate
     *      目标时间字符串
     * @param now
     *      现在的时间字符串
     * @return 相差的时间，单位为毫秒，正数代表目标时间晚于现在的时间。
     */
    public static long compareTime(String sdfSchema, String targetDate, String now)
            throws ParseException {
        // One format must parse both strings. A string that does not fit it throws ParseException
        // to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(sdfSchema);
        return compareTime(sdf.parse(targetDate), sdf.parse(now));
    }

    /**
     * 比较两个schema时间字符串的大小。
     * @param sdfSchema1, sdfSchema2
     *      SimpleDateFormat的格式，如"yyyy-MM-dd HH:mm:ss"。
     * @param targetDate
     *      目标时间字符串
     * @param now
     *      现在的时间字符串
     * @return 相差的时间，单位为毫秒，正数代表目标时间晚于现在的时间。
     */
    public static long compareTime(String sdfSchema1, String targetDate, String
            sdfSchema2, String now) throws ParseException {

        // Each string is parsed with its own format, then the two instants are subtracted.
        SimpleDateFormat sdf1 = new SimpleDateFormat(sdfSchema1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(sdfSchema2);
        return compareTime(sdf1.parse(targetDate), sdf2.parse(now));
    }

    /**
     * 比较两个时间的大小。
     * @param target
     *      目标时间
     * @param now
     *      现在的时间
     * @return 相差的时间，单位为毫秒，正数代表目标时间晚于现在的时间。
     */
    public static long compareTime(Date target, Date now) {
        // E.g. a target one minute after now returns 60000.
        return target.getTime() - now.getTime();
    }

    /**
     * 比较现在时间和某时间的大小。
     * @param sdfSchema
     *      SimpleDateFormat的格式，如"yyyy-MM-dd HH:mm:ss"。
     * @param targetDate
     *      目标时间字符串
     * @return 相差的时间，单位为毫秒，正数代表目标时间晚于现在的时间。
     */
    public static long compareTime(String sdfSchema, String targetDate) throws ParseException {
        // The comparison is against the current instant, so the result turns negative once the
        // target time has passed.
        SimpleDateFormat sdf = new SimpleDateFormat(sdfSchema);
        Date target = sdf.parse(targetDate);
        return compareTime(target, new Date());
    }

    /**
     * 格式化年、月、日
     * @param date
     *      包含年、月、日的字符串
     * @return
     *      如：2018-06-01
     */
    public static String formatDate(String date) {
        return formatDate(date, 3);
    }

    /**
     * 格式化年、月、日
     * @param date
     *      包含年、月、日的字符串
     * @param precision
     *      精度（1年 2月 3日）
     * @return
     *      如参数precision等于3：2018-06-01
     */
    public static String formatDate(String date, int precision) {
        return formatDate(date, "-", precision);
    }

    /**
     * 格式化年、月、日
     * @param date
     *      包含年、月、日的字符串，如：2018-6-01
     * @param split
     *      原字符串中的分隔符
     * @param precision
     *      精度（1年 2月 3日）
     * @return
     *      如参数precision等于3：2018-06-01
     */
    public static String formatDate(String date, String split, int precision) {
        String yearDate = "";
        String dateTime = "";
        // String.split takes a regular expression, so a dot separator is escaped; otherwise it
        // would match every character.
        if (".".equals(split)) {
            split = "\\.";
        }
        // Text after the first space, space included, is kept as a time suffix and re-attached
        // only at full precision.
        int space = date.indexOf(" ");
        String[] splitDate;
        if (space == -1) {
            splitDate = date.split(split);
        } else {
            splitDate = date.substring(0, space).split(split);
            dateTime = date.substring(space);
        }

        // At least three parts are needed, otherwise ArrayIndexOutOfBoundsException is thrown. A
        // one-digit month or day gets a leading zero, so "6" becomes "06", and this padding
        // happens before precision is checked.
        if (splitDate[1].length() < 2) {
            splitDate[1] = "0" + splitDate[1];
        }

        if (splitDate[2].length() < 2) {
            splitDate[2] = "0" + splitDate[2];
        }

        // The output always uses "-" whatever the input separator was. Precision 1 keeps the year,
        // 2 keeps year and month, and any other value keeps the full date with its time suffix.
        if (precision == 1) {
            yearDate = splitDate[0];
        } else if (precision == 2) {
            yearDate = splitDate[0] + "-" + splitDate[1];
        } else {
            yearDate = splitDate[0] + "-" + splitDate[1] + "-" + splitDate[2] + dateTime;
        }

        return yearDate;
    }

    /**
     * 将指定格式的时间字符串，转换成Calendar实例。
     *
     * @param format
     *     时间字符串的格式
     * @param time
     *     时间的字符串
     * @return Calendar实例
     */
    public static Calendar getCalendarByTime(String format, String time) throws ParseException {
        // The whole Calendar is replaced by the parsed instant, so nothing of the current time
        // remains; fields the format lacks take SimpleDateFormat's defaults.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdf.parse(time));
        return calendar;
    }

    /**
     * 将"时"、"分"文字拼接为时分字符串
     *
     * @return 时、分，如：08:05
     */
    public static String formatTime(String hour, String minute) {
        // Trace "8时" and "5分". The hour becomes "8:", which is shorter than 3, so it becomes
        // "08:". The minute becomes "5" and is padded to "05". An hour without "时" gets no colon.
        hour = hour.replace("时", ":");
        if (hour.length() < 3) {
            hour = "0" + hour;
        }

        minute = minute.replace("分", "");

        if (minute.length() < 2) {
            minute = "0" + minute;
        }

        return hour + minute;
    }

    /**
     * 根据日期字符串及分钟数间隔，返回得到日期字符串
     *
     * @param date
     *      日期字符串（yyyy-MM-dd HH:mm）
     * @param gap
     *      时间间隔（单位：分钟）
     * @return 年、月、日、时、分
     */
    public static String getGapDate(String date, int gap) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = sdf.parse(date);
        // gap is in minutes and may be negative, and the date rolls over as needed, e.g. 23:50
        // plus 20 gives 00:10 of the next day.
        long curr = d.getTime() + gap * 60 * 1000L;
        d.setTime(curr);
        return sdf.format(d);
    }

    /**
     * 获取现在的时间
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getTimeNow() {
        // Formatted in the default time zone of the device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new java.util.Date());
        return date;
    }

    /**
     * 获得年月日时间
     *
     * @return yyyy-MM-dd
     */
    public static String getDateOfToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        return date;
    }

    /**
     * <p>描述：获取当前的年</p>
     * @return 年
     */
    public static int getYearOfToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * <p>描述：获取当前的月</p>
     * @return 月
     */
    public static int getMonthOfToday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January returns 0; add 1 to get the calendar month
        // number.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * <p>描述：获取当前的日</p>
     * @return 日
     */
    public static int getDayOfToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }


}
