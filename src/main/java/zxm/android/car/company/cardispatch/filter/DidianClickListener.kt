package zxm.android.car.company.cardispatch.filter

import android.content.Intent
import android.view.View
import android.widget.TextView
import rx_activity_result2.RxActivityResult
import zxm.android.car.R
import zxm.android.car.company.map.PoiKeywordSearchActivity

class DidianClickListener(
    val activity: OrderCarFilterActivity,
    val didianMap: MutableMap<String, String?>
) :
    View.OnClickListener {

    /**
     * The current address is sent as a prefill only when the field is non-empty.
     * DidianResultConsumer handles the result only for result code 6.
     */
    override fun onClick(v: View) {
        val mIntent = Intent(activity, PoiKeywordSearchActivity::class.java)
        mIntent.putExtra("type", 6)
        val startLocationText = activity.findViewById<TextView>(R.id.find_address_tv).text
        val address = startLocationText.toString()
        if (address.isNotEmpty()) {
            mIntent.putExtra("address", address)
        }
        RxActivityResult.on(activity).startIntent(mIntent)
            .subscribe(DidianResultConsumer(this))
    }
}
