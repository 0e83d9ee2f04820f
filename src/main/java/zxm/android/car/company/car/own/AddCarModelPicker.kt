/*
 * A picker for the car model. Choosing an entry fills the model field, stores the matching dictId
 * as that field's tag, shows the car-configuration section and asks the server for the model's
 * item template list. The reply refills the activity's shared itemTypeVoList, which
 * AddCarSelectSeatConsumer also refills from the same query.
 */
package zxm.android.car.company.car.own

import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import android.app.Activity
import android.view.View
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.view.picker.XPicker

class AddCarModelPicker(
    private val activity: AddCarActivity,
    private val carRentType: List<DictGroupVo>,
    private val descArray: Array<String>,
    context: Activity,
    items: Array<String>
) : XPicker(context, items) {
    override fun onSelected(selected: String, index: Int) {
        activity.mBinding!!.carModelEt.setText(selected)
        // carRentType must line up index for index with the picker items, so that index picks the
        // entry the user saw.
        activity.mBinding!!.carModelEt.tag = carRentType[index].dictId
        activity.mBinding!!.carConfigCl.visibility = View.VISIBLE
        val paramsObjectMap = java.util.HashMap<String, String>()
        // dictId must be non-null here, or the !! throws. The request body is this map sent as
        // JSON: tempId is the chosen model and groupId is a fixed value.
        paramsObjectMap["tempId"] = carRentType[index].dictId!!
        paramsObjectMap["groupId"] = "9"
        OkgoNet.getInstance().post(API.queryItemTempList, GsonUtil.toJson(paramsObjectMap), object : HoCallback<List<ItemTypeVo>>() {
            public  override fun handleSuccess(data: String , baseResponse: HoBaseResponse<List<ItemTypeVo>> ) {
                // itemTypeVoList is replaced only when the body passes CollectionUtils.checkNull.
                // On an error response, the earlier model's items are dropped.
                if (CollectionUtils.checkNull(baseResponse.getBody())) {
                    activity.itemTypeVoList.clear()
                    (baseResponse.getBody() as MutableList<ItemTypeVo>?)?.let {
                        activity.itemTypeVoList.addAll(it)
                    }
                }
            }

            override fun onErrorResponse(err: String) {
                activity.itemTypeVoList.clear()
            }
        })
    }
}
