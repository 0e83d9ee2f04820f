/*
 * Converts dp to whole pixels by screen density, adding 0.5 to round, so 3 dp at density 1.5 gives
 * 5.
 */
package zxm.android.car.company.chat.chatUi

import android.content.Context

object DisplayUtils {
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
