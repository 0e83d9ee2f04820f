package zxm.android.car.company.order.bus

import zxm.android.car.company.order.dialog.CarBusWorkDayPopup2

class ScheduleDaysCallback(activityResult:ScheduleDaysClickListener) : CarBusWorkDayPopup2.TimeCall {
    private val owner:ScheduleDaysClickListener
    init {
        this.owner = activityResult
    }
    /**
     * The time argument is ignored; days are rebuilt from queryScheduleDays, and only when it is
     * non-empty.
     */
    override fun timeCall(time: String) {
        val workweek = owner.activity.queryScheduleDays
        if (!workweek.isNullOrEmpty()) {
            owner.activity.createBusScheduleDays()
        }
    }
}
