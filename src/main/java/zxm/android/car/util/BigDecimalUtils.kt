/*
 * Rounds decimal values half-up to a given scale, returning either a plain string or a Double.
 */
package zxm.android.car.util

import java.math.BigDecimal
import java.math.RoundingMode

object BigDecimalUtils {
    /**
     * 四舍五入保留scale位小数; 空或非数字按0算
     */
    @JvmStatic
    fun round(v: String?, scale: Int): String {
        val b = v?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return b.setScale(scale, RoundingMode.HALF_UP).toPlainString()
    }

    @JvmStatic
    fun round(v: Double, scale: Int): Double =
        BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
