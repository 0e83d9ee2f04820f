/*
 * Publishes the group list from a response on the queryGroupList bus channel.
 */
package zxm.android.car.company.cardispatch.plushtask

import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

class QueryGroupListCallback : HoCallback<List<QueryGroupVo>>() {

    override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupVo>>) {
        val report = response.body
        // A null body makes this cast throw.
        val data = report as List<QueryGroupVo>
        LiveEventBus.get<Any>("queryGroupList").post(data);
    }

    /**
     * Errors are not reported, and no event is posted.
     */
    override fun onErrorResponse(err: String) {

    }


}
