/*
 * Validates trimmed mobile numbers (11 digits, starting with 1 and then 3 to 9) and Guangdong
 * plates, upper-casing a plate before matching; null gives false.
 */
package zxm.android.car.util

object RegexUtils {
    private val PHONE = Regex("^1[3-9]\\d{9}$")
    //粤(广东)车牌, 普通7位或新能源8位
    private val GD_CAR_NUMBER = Regex("^粤[A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$")

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone != null && PHONE.matches(phone.trim())

    @JvmStatic
    fun isGDCarnumberNO(carNumber: String?): Boolean =
        carNumber != null && GD_CAR_NUMBER.matches(carNumber.trim().uppercase())
}
