/*
 * Forwards the body of an order-details response to listeners on the queryOrderTask bus channel,
 * even when that body is null.
 */
package zxm.android.car.company.cardispatch.plushtask

import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.company.cardispatch.plushtask.model.OrderDetailsModel
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

class OrderTaskCallback : HoCallback<OrderDetailsModel>() {
    override fun handleSuccess(json: String, response: HoBaseResponse<OrderDetailsModel>) {
        val report = response.body
        LiveEventBus.get<Any>("queryOrderTask").post(report);
    }

    /**
     * Errors send no event on the channel.
     */
    override fun onErrorResponse(err: String) {
    }


}
