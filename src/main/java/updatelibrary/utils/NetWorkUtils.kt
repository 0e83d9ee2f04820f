/*
 * Reads the active network from ConnectivityManager and turns its type and mobile subtype into a
 * short label.
 */
package updatelibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetWorkUtils {

    /**
     * 当前网络类型："WIFI"、"4G"、"3G"、"2G"、"MOBILE"（其他移动网络）或 "ETHERNET"；没有连接时为 null。
     */
    @JvmStatic
    fun getCurrentNetType(context: Context): String? {
        // A missing or differently typed service gives null, the same result as having no
        // connection.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) return null
        // Types other than WiFi, Ethernet and mobile fall through to the platform's own type name.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            ConnectivityManager.TYPE_ETHERNET -> "ETHERNET"
            // Mobile connections are graded by radio subtype. LTE or NR gives "4G". UMTS, the HSPA
            // family and EVDO give "3G". GPRS, EDGE, CDMA and 1xRTT give "2G". Any other subtype
            // gives "MOBILE".
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR -> "4G"
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B -> "3G"
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> "2G"
                else -> "MOBILE"
            }
            else -> info.typeName
        }
    }
}
