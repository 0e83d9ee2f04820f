/*
 * Opens PoiKeywordSearchActivity with type 6 from the popup's host activity, passing the text of
 * find_address_tv as the address extra when it has any, and routes the result to
 * FindAddressResultConsumer through RxActivityResult.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import rx_activity_result2.RxActivityResult

import zxm.android.car.R
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity

/**
 * 指点地址
 */
internal class FindAddressClickListener(val popup: SearchDrawerPopup2) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(popup.syBaseActivity as Context, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", 6)
        val findAddress: TextView = popup.findViewById(R.id.find_address_tv)
        val find_address = findAddress.text.toString()
        // An empty field leaves the address extra absent rather than empty.
        if (find_address.isNotEmpty()) {
            intent.putExtra("address", find_address)
        }
        // The host must be a CardispatchActivity for this cast to succeed.
        RxActivityResult.on(popup.syBaseActivity as CardispatchActivity)
                .startIntent(intent)
                .subscribe(FindAddressResultConsumer<Any?>(this))
    }
}
