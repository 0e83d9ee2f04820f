/*
 * Opens PoiKeywordSearchActivity to pick the end address. It passes type 2, the text in
 * endAddr_et, and the activity's stored end ad code and coordinates as extras.
 */
package zxm.android.car.company.reportorde

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.map.PoiKeywordSearchActivity

internal class ReportSubOrderEndAddrClickListener(
    private val outer: ReportSubOrderDataCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(outer.activity as Context, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", 2)
        val addrEt = outer.activity.findViewById<TextView>(R.id.endAddr_et)
        intent.putExtra("address", addrEt.text.toString())
        intent.putExtra("mAdCode", outer.activity.end_mAdCode)
        intent.putExtra("latitude", outer.activity.end_latitude)
        intent.putExtra("longitude", outer.activity.end_longitude)
        // Request code 30005 lets the activity's result handler tell this pick apart from the
        // start-address pick, which uses 30004.
        outer.activity.startActivityForResult(intent, 30005)
    }

}
