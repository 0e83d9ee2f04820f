package zxm.android.car.company.cardispatch.plushtask

import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

class QueryGroupListCallback : HoCallback<Any>() {

    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
        val report = response.body
        // A null body makes this cast throw. The element type is not checked.
        val data = report as List<QueryGroupVo>
        LiveEventBus.get<Any>("queryGroupList").post(data);
    }

    override fun onErrorResponse(err: String) {

    }


}
