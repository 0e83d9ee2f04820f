/*
 * Maps useWay and priceType to a price unit label; only priceType 1 gets a per-period suffix,
 * which differs for useWay 4.
 */
package zxm.android.car.company.reportorde

object PriceUnitUtils {
    fun getUnitStr(useWay: Int, priceType: Int): String {
        return if (useWay == 4 && priceType == 1) {
            "元/月"
        } else if (useWay == 4 && priceType == 2){
            "元"
        } else if (useWay != 4 && priceType ==1){
            "元/天"
        }else {
            "元"
        }
    }
}
