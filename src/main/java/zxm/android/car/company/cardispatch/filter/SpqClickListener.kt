/*
 * Opens AcrossCityActivity with from = 2 so the user can pick regions. The activity field is
 * public because AcrossCityResultConsumer reaches through it to update the screen and query
 * districts.
 */
package zxm.android.car.company.cardispatch.filter

import android.content.Intent
import android.view.View
import rx_activity_result2.RxActivityResult
import zxm.android.car.company.cardispatch.AcrossCityActivity

class SpqClickListener(val activity: OrderCarFilterActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {

        // The picked regions come back through AcrossCityResultConsumer, which acts
        // only on result code 860.
        val intent = Intent(activity, AcrossCityActivity::class.java)
        intent.putExtra("from", 2)
        RxActivityResult.on(activity).startIntent(intent).subscribe(
            AcrossCityResultConsumer(
                this
            )
        )
    }

}
