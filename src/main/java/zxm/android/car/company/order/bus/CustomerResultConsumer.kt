/*
 * Copies the customer returned by the customer list into the order activity: when the result code
 * matches, the four returned extras are stored on the activity and then shown in the form.
 */
package zxm.android.car.company.order.bus

import android.widget.EditText
import android.widget.TextView
import io.reactivex.functions.Consumer
import rx_activity_result2.Result
import zxm.android.car.R

class CustomerResultConsumer(owner:CustomerClickListener) : Consumer<Result<AddBusOrderActivity>> {
    private val owner:CustomerClickListener
    init {
        this.owner = owner
    }
    @Throws(Exception::class)
    override fun accept(result: Result<AddBusOrderActivity>) {
        val data = result.data()
        // result code returned by CustomerListActivity with the chosen customer
        if (result.resultCode() == 30000) {
            // The fields are stored first because the view updates below read their text back from
            // these activity fields.
            owner.activity.mCustomWayId = data!!.getStringExtra("customWayId")
            owner.activity.mcusWayName = data.getStringExtra("cusWayName")
            owner.activity.mcontactName = data.getStringExtra("contactName")
            owner.activity.mcontactTel = data.getStringExtra("contactTel")
            owner.activity.findViewById<TextView>(R.id.company_tv)
                .setText(owner.activity.mcusWayName)
            owner.activity.findViewById<EditText>(R.id.orderContact)
                .setText(owner.activity.mcontactName)
            owner.activity.findViewById<EditText>(R.id.orderContactPhone)
                .setText(owner.activity.mcontactTel)
            // The passenger fields only get the contact as a hint, so they stay empty unless the
            // user types in them, while the company and contact fields get real text.
            owner.activity.findViewById<EditText>(R.id.passengersEt)
                .setHint(owner.activity.mcontactName)
            owner.activity.findViewById<EditText>(R.id.passengersphoneEt)
                .setHint(owner.activity.mcontactTel)
        }
    }
}
