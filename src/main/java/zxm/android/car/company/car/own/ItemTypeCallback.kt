/*
 * Handles the reply to the item-type query. When the body passes CollectionUtils.checkNull, the
 * activity's itemTypeVoList, reached through the owning StartSelectSeatListener, is cleared and
 * then refilled from the body.
 */
package zxm.android.car.company.car.own

import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.util.CollectionUtils

//get服务类型
internal class ItemTypeCallback(private val owner: StartSelectSeatListener) : HoCallback<List<ItemTypeVo>>() {


    override fun handleSuccess(json: String, response: HoBaseResponse<List<ItemTypeVo>>) {
        if (CollectionUtils.checkNull(response.body as Collection<*>?)) {
            owner.activity.itemTypeVoList.clear()
            val body = response.body
            if (body != null) {
                owner.activity.itemTypeVoList.addAll(body)
            }
        }
    }

    /**
     * Errors are ignored, so itemTypeVoList keeps whatever it held before.
     */
    override fun onErrorResponse(err: String) {

    }
}
