package zxm.android.car.company.order.bus

import android.view.View

class CancelClickListener(activityResult:CustomOptionLayout) : View.OnClickListener {
    private val owner:CustomOptionLayout
    init {
        this.owner = activityResult
    }
    override fun onClick(v: View?) {
        // Closes without calling returnData, so no selection is delivered.
        owner.activity.pvCustomOptions!!.dismiss()
    }
}
