/*
 * Converts between second-based Unix timestamps held as strings and formatted date text, and
 * reports the current time in seconds; each static method builds its own SimpleDateFormat in the
 * device's default time zone.
 */
package zxm.android.car.company.order;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 时间戳转日期
     *
     * @param timestampString 秒级
     * @param formats         "yyyy-MM-dd HH:mm:ss"格式
     */
    public static String timeStamp2Date(String timestampString, String formats) {
        // Null, empty or the literal text "null" give "" instead of an exception.
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null")) {
            return "";
        }
        if (formats == null || formats.isEmpty()) {
            formats = "yyyy-MM-dd HH:mm:ss";
        }
        // Appending three zeros turns seconds into milliseconds, e.g. "1500" becomes 1500000;
        // non-numeric text makes Long.valueOf throw.
        Long timestamp = Long.valueOf(timestampString + "000");
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }

    /**
     * 日期转时间戳
     *
     * @param date    "yyyy-MM-dd HH:mm:ss"格式
     * @param formats "yyyy-MM-dd HH:mm:ss"格式
     */
    public static String date2TimeStamp(String date, String formats) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formats);
            // Dividing milliseconds by 1000 drops any remainder; any failure, such as a null
            // pattern or unparsable date, is caught and returns "".
            return String.valueOf(sdf.parse(date).getTime() / 1000);// 秒级
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 时间戳
     *
     * @return 时间戳
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);//秒级
    }

}
