/*
 * Applies an activity result with code 6 to the popup. The latitude and longitude extras are
 * copied, with an empty string for a missing one, the address is shown in `find_address_tv`, and
 * the adcode is stored as that view's tag; any other code leaves everything unchanged.
 */
package zxm.android.car.company.cardispatch.popu

import android.widget.TextView

import io.reactivex.functions.Consumer

import rx_activity_result2.Result

import zxm.android.car.R
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity

internal class FindAddressResultConsumer<T>(private val listener: FindAddressClickListener) :
    Consumer<Result<CardispatchActivity>> {
    override fun accept(findAddressIntent: Result<CardispatchActivity>) {
        if (6 == findAddressIntent.resultCode()) {
            val intent = findAddressIntent.data()!!
            val address = intent.getStringExtra("address")
            val adCode = intent.getStringExtra("adcode")
            listener.popup.latitude = intent.getStringExtra("latitude").orEmpty()
            listener.popup.longitude = intent.getStringExtra("longitude").orEmpty()
            val findTv: TextView = listener.popup.findViewById(R.id.find_address_tv)
            findTv.setText(address)
            // The tag is null when the "adcode" extra is absent.
            findTv.tag = adCode
        }
    }
}
