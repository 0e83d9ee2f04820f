/*
 * Opens CarBrandActivity2 from the popup's host activity and passes the result to
 * BrandResultConsumer. That consumer is given this listener, so it can reach popup through it.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Intent
import android.view.View

import rx_activity_result2.RxActivityResult

import zxm.android.car.company.cardispatch.CarBrandActivity2
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity

internal class BrandAllClickListener(popup: SearchDrawerPopup2) : View.OnClickListener {
    val popup: SearchDrawerPopup2
    override fun onClick(v: View) {
        val intent = Intent(popup.context, CarBrandActivity2::class.java)
        // The popup's host must be a CardispatchActivity, or this cast throws.
        RxActivityResult.on(popup.syBaseActivity as CardispatchActivity)
            .startIntent(intent)
            .subscribe(BrandResultConsumer<Any?>(this))
    }

    init {
        this.popup = popup
    }
}
