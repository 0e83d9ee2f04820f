/*
 * Null-tolerant string checks for places where calling isEmpty or equals directly would throw on
 * null.
 */
package zxm.android.car.company.chat.keyboard.util;

/**
 * 字符串处理通用类
 */
public class StringUtil {

    /**
     * 判断字符串去除首尾空白后是否为空
     *
     * @param str 需要判断是否为空的字符串
     * @return true：空， false：非空
     */
    public static boolean isEmpty(Object str) {
        // Any object is accepted through toString, so whitespace-only text such as "  " also
        // counts as empty.
        return str == null || str.toString().trim().equals("");
    }


    public static boolean isNotEmpty(Object str) {
        return !isEmpty(str);
    }


    public static boolean equals(String str1, String str2) {
        // Two nulls compare equal; null against a non-null string is false.
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

}
