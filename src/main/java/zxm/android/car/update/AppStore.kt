/*
 * Opens this app's store details page, preferring an installed store app from a keyed list of
 * package names.
 */
package zxm.android.car.update

import android.content.Context
import android.content.Intent
import android.net.Uri

object AppStore {

    private val marketMap = mapOf(
            "yyb" to listOf("com.tencent.android.qqdownloader"),
            "huawei" to listOf("com.huawei.appmarket"),
            "oppo" to listOf("com.oppo.market", "com.heytap.market"),
            "vivo" to listOf("com.bbk.appstore"),
            "mi" to listOf("com.xiaomi.market")
    )

    fun startMarket(context: Context) {
        val phone = "oppo"
        val markets = marketMap[phone]
        val data = context.packageManager.getInstalledPackages(0).map { pInfo -> pInfo.packageName }
        val installedTargetsMarket = markets?.firstOrNull {
            data.contains(it)
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                this.data = Uri.parse("market://details?id=${context.packageName}")
                setPackage(installedTargetsMarket)
                // Required because the activity is started from the application context rather
                // than from an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.applicationContext.startActivity(intent)
        } catch (e: Exception) {
        }
    }

}
