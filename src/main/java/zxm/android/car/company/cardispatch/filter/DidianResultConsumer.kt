/*
 * Applies a place pick with result code 6. The address, adcode, latitude and longitude extras go
 * into the didianMap shared with DidianClickListener, and the address text and adcode tag go onto
 * find_address_tv. Extras missing from the intent are stored as null, which the map's String?
 * values allow. Other result codes change nothing.
 */
package zxm.android.car.company.cardispatch.filter

import android.widget.TextView
import io.reactivex.functions.Consumer
import rx_activity_result2.Result
import zxm.android.car.R

class DidianResultConsumer(private val parent: DidianClickListener) :
    Consumer<Result<OrderCarFilterActivity>> {
    override fun accept(result: Result<OrderCarFilterActivity>) {
        if (6 == result.resultCode()) {
            val data = result.data()!!
            val address = data.getStringExtra("address")
            parent.didianMap["address"] = address
            val adcode = data.getStringExtra("adcode")
            parent.didianMap["adcode"] = adcode
            parent.didianMap["latitude"] = data.getStringExtra("latitude")
            parent.didianMap["longitude"] = data.getStringExtra("longitude")
            val findAddressTv = parent
                .activity
                .findViewById<TextView>(R.id.find_address_tv);
            findAddressTv.text = address;
            findAddressTv.tag = adcode;
        }
    }
}
