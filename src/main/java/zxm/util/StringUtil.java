/*
 * Static string helpers that filter punctuation, test for digit-only text, turn full-width
 * characters into half-width ones, trim or mask the middle of a string, and turn Chinese
 * characters into pinyin through pinyin4j. Each method stands alone and keeps no state. The two
 * pinyin methods that scan a whole string work the same way: characters above code 128 go to
 * PinyinHelper, and the rest are copied unchanged.
 */
package zxm.util;

import android.content.Context;
import android.text.TextUtils;

import com.zxm.myandroidutil.R;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

@SuppressWarnings("ALL")
public class StringUtil {

    /**
     * The character class holds ASCII and full-width punctuation plus the ASCII space. Letters,
     * digits, hyphen, underscore and the ASCII double quote are not in it, so they survive
     * filtering.
     */
    public static final String SPECIAL_CHAR_REGEX =
            "[`!$^()+=|{}':;,\\[\\].<>/?~！@#￥%…&*（）—+【】‘’；：“”。，、？ ]";

    /**
     * 字符串过滤掉特殊字符
     *
     * @param str
     *     需要过滤的字符串
     * @return 过滤后的字符串
     */
    public static String filterSpecialChar(String str) {
        // The pattern is compiled on every call and every match is removed, e.g. "a b,c！" becomes
        // "abc".
        Pattern pattern = Pattern.compile(SPECIAL_CHAR_REGEX);
        return pattern.matcher(str).replaceAll("");
    }

    /**
     * 验证是否是数字字符串
     */
    public static boolean isNumeric(String str) {
        // The star allows zero digits, so an empty string counts as numeric. Signs, decimal points
        // and full-width digits make the result false.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 选择项标题加上"选择"
     */
    public static String appendSelectBeforeText(Context context, int title) {
        // The two resource strings are joined with no separator between them.
        return context.getString(R.string.select) + context.getString(title);
    }

    /**
     * 全角转半角
     *
     * @param input
     *      原始字符串
     * @return 转为半角后的字符串
     */
    public static String toDBC(String input) {
        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        char c[] = input.toCharArray();

        for (int i = 0; i < c.length; i++) {
            // U+3000 is the ideographic space and maps to the ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Full-width forms U+FF01 to U+FF5E sit 65248 (0xFEE0) above ASCII 0x21 to 0x7E,
                // e.g. 'Ａ' U+FF21 becomes 'A' U+0041. All other characters are left alone.
                c[i] = (char) (c[i] - 65248);
            }

        }
        String s = new String(c);

        return s;
    }

    /**
     * 隐藏手机号
     */
    public static String hidePartPhone(String phoneNumber) {
        // Masks the middle four digits of each eleven-digit run, e.g. "12345678901" gives
        // "123****8901". A string without such a run comes back unchanged.
        return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 字符串截取
     *
     * @param src
     *      原始字符串
     * @param left
     *      左边保留位数
     * @param right
     *      右边保留位数
     * @return 截取后的字符串
     */
    public static String cutText(String src, int left, int right) {
        String res;
        int len = src.length();
        if (len < left + right) {
            res = src;
        } else {
            // E.g. "abcdef" with left 2 and right 1 gives "abf". If left plus right exceeds the
            // length, the source is returned whole.
            String subLeft = src.substring(0, left);
            String subRight = src.substring(len - right);
            res = subLeft + subRight;
        }
        return res;
    }

    /**
     * 字符串马赛克效果
     *
     * @param src
     *      原始字符串
     * @param left
     *      左边保留位数
     * @param right
     *      右边保留位数
     * @return 马赛克后的字符串
     */
    public static String mosaicText(String src, int left, int right) {
        String res;
        int len = src.length();
        // Uses the same keep-left and keep-right rule as cutText, but each dropped middle
        // character becomes one asterisk. E.g. "12345678" with left 3 and right 2 gives
        // "123***78".
        if (len < left + right) {
            res = src;
        } else {
            String subLeft = src.substring(0, left);
            String subRight = src.substring(len - right);
            int midLen = len - left - right;
            StringBuilder equal = new StringBuilder();
            for (int i = 0; i < midLen; i++) {
                equal.append("*");
            }
            res = subLeft + equal.toString() + subRight;
        }
        return res;
    }

    /**
     * 将输入字符串中的所有中文均转换成简拼拼音首字母，
     * 例如："汉字" 转为 "hz"
     *
     * @param src 输入字符串
     * @return 简拼后的字符串
     */
    public static String getPinYinHeadChar(String src) {
        StringBuffer sbPinYin = new StringBuffer();
        sbPinYin.setLength(0);
        char[] arr = src.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        //转换为小写字母格式
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //转换为不包括声调的字母
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            //非空格 && 非特殊符号
            if (arr[i] > 128) {
                try {
                    String[] pinYinArr = PinyinHelper.toHanyuPinyinStringArray(arr[i],
                            defaultFormat);
                    // A null result means the character has no reading, so it is copied as it is.
                    // For a character with several readings only the first reading is used, and
                    // only its first letter, so "A汉1" gives "Ah1".
                    if (pinYinArr != null) {
                        sbPinYin.append(pinYinArr[0].charAt(0));
                    } else {
                        sbPinYin.append(arr[i]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    LogX.e(e);
                    sbPinYin.append(arr[i]);
                }
            } else {
                sbPinYin.append(arr[i]);
            }
        }
        return sbPinYin.toString();
    }

    /**
     * 将传入的汉字，取第一个汉字，并且转为返回它的拼音首字母
     * 例如："汉字" 转为 "h"
     *
     * @param inputStr
     *      汉字字符
     * @return 拼音首字母
     */
    public static String getPinYinFirstLetter(String inputStr) {
        StringBuffer sbPinYin = new StringBuffer();
        sbPinYin.setLength(0);
        // Only the first character is used, and an empty string throws
        // StringIndexOutOfBoundsException here.
        char char1 = inputStr.charAt(0);
        // This uses the library's default output format, not the lowercase toneless one the other
        // methods set up. Only the first letter of the first reading is kept, so a tone mark after
        // the syllable never reaches the result.
        String[] pinYinArr = PinyinHelper.toHanyuPinyinStringArray(char1);
        if (pinYinArr != null) {
            sbPinYin.append(pinYinArr[0].charAt(0));
        } else {
            sbPinYin.append(char1);
        }
        return sbPinYin.toString();
    }

    /**
     * 将输入字符串中的所有中文均转换成全拼拼音，
     * 并返回其汉字、数字、英文混合的拼音字符串（数字、英文均不改变）。
     * 例如："汉字" 转为 "hanzi"
     *
     * @param src 输入字符串
     * @return 全拼后的字符串
     */
    public static String getPinYin(String src) {
        StringBuffer sbPinYin = new StringBuffer();
        sbPinYin.setLength(0);
        char[] arr = src.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        //转换为小写字母格式
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //转换为不包括声调的字母
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            //非空格 && 非特殊符号
            if (arr[i] > 128) {
                try {
                    String[] pinYinArr = PinyinHelper.toHanyuPinyinStringArray(arr[i],
                            defaultFormat);
                    if (pinYinArr != null) {
                        // Appends the whole first reading with no separator between syllables, so
                        // "a汉" gives "ahan".
                        sbPinYin.append(pinYinArr[0]);
                    } else {
                        sbPinYin.append(arr[i]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    LogX.e(e);
                    sbPinYin.append(arr[i]);
                }
            } else {
                sbPinYin.append(arr[i]);
            }
        }
        return sbPinYin.toString();
    }
}
