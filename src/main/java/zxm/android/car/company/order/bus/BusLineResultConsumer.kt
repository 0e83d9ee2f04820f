/*
 * Receives the result of the bus-line screen; when the result code matches, it passes the returned
 * line object to the owning listener's activity for display, and any other result is ignored.
 */
package zxm.android.car.company.order.bus

import io.reactivex.functions.Consumer
import rx_activity_result2.Result
import zxm.android.car.company.order.busModel.BusLineMode

class BusLineResultConsumer(owner:BusLineClickListener) : Consumer<Result<AddBusOrderActivity>> {
    private val owner:BusLineClickListener
    init {
        this.owner = owner
    }
    @Throws(Exception::class)
    override fun accept(result: Result<AddBusOrderActivity>) {
        val data = result.data()
        // result code returned by ManageBusLineActivity with the chosen line
        if (result.resultCode() == 30002) {
            val busLineMsg =
                data!!.getSerializableExtra("busLineMsg") as BusLineMode
            owner.activity.showBusLineModelData(busLineMsg)
        }
    }
}
