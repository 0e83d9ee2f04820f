/*
 * Opens PoiKeywordSearchActivity to pick the start address. It mirrors the end-address listener
 * but uses type 1, startAddr_et's text, and the start ad code and coordinates.
 */
package zxm.android.car.company.reportorde

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.map.PoiKeywordSearchActivity

internal class ReportSubOrderStartAddrClickListener(
    private val outer: ReportSubOrderDataCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(outer.activity as Context, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", 1)
        val addrEt = outer.activity.findViewById<TextView>(R.id.startAddr_et)
        intent.putExtra("address", addrEt.text.toString())
        intent.putExtra("mAdCode", outer.activity.start_mAdCode)
        intent.putExtra("latitude", outer.activity.start_latitude)
        intent.putExtra("longitude", outer.activity.start_longitude)
        // The activity starts the search screen, so the result with code 30004 reaches the
        // activity, not this listener.
        outer.activity.startActivityForResult(intent, 30004)
    }

}
