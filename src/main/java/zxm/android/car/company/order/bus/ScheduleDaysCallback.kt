/*
 * After the workday popup reports back, this rebuilds the activity's bus schedule days, but only
 * when queryScheduleDays holds values; the time string it receives is not used.
 */
package zxm.android.car.company.order.bus

import zxm.android.car.company.order.dialog.CarBusWorkDayPopup2

class ScheduleDaysCallback(owner:ScheduleDaysClickListener) : CarBusWorkDayPopup2.TimeCall {
    private val owner:ScheduleDaysClickListener
    init {
        this.owner = owner
    }
    override fun timeCall(time: String) {
        val workweek = owner.activity.queryScheduleDays
        if (!workweek.isNullOrEmpty()) {
            owner.activity.createBusScheduleDays()
        }
    }
}
