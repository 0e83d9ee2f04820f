/*
 * Applies the same phone check as RegexUtils, and checks plates from any listed province prefix
 * after trimming and upper-casing; e.g. "京a12345" matches as "京A12345".
 */
package zxm.android.car.util

object RegularUtils {
    private val PHONE = Regex("^1[3-9]\\d{9}$")
    //普通7位车牌或新能源8位车牌
    private val CAR_NUMBER =
        Regex("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$")

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone != null && PHONE.matches(phone.trim())

    @JvmStatic
    fun isCarnumberNO(carNumber: String?): Boolean =
        carNumber != null && CAR_NUMBER.matches(carNumber.trim().uppercase())
}
