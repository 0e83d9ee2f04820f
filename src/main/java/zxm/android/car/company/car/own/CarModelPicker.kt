/*
 * Picker for the car model. A selection fills the model field, stores the chosen entry's dictId as
 * that field's tag, reveals the config section and requests that model's item templates from
 * API.queryItemTempList. A successful reply replaces the activity's itemTypeVoList and resets both
 * the config text and the popup's selection map, so a config chosen for an earlier model does not
 * carry over to the new one.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import android.view.View
import com.lzy.okgo.model.Response
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.view.picker.XPicker

class CarModelPicker(
    private val activity: EditCarActivity,
    private val carRentType: List<DictGroupVo>,
    private val descArray: Array<String>,
    context: Activity?,
    items: Array<String>
) : XPicker(context, items) {
    override fun onSelected(itemValue: String, position: Int) {
        activity.mBinding!!.carModelEt.setText(itemValue)
        // position indexes carRentType, so that list must have the same order and length as the
        // items array given to XPicker.
        activity.mBinding!!.carModelEt.tag = carRentType[position].dictId
        activity.mBinding!!.carConfigCl.visibility = View.VISIBLE
        val map: MutableMap<String, String> = HashMap()
        map["tempId"] = carRentType[position].dictId
        // Both values are sent as strings here, whereas CustomOptionsSelectListener sends tempId
        // and groupId as numbers.
        map["groupId"] = "9"
        val json: String = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryItemTempList, json, object : HoCallback<List<ItemTypeVo>>() {
            override fun onError(response: Response<String>?) {
                super.onError(response)
            }

            override fun onFinish() {
                super.onFinish()
            }

            override fun handleSuccess(json: String, resp: HoBaseResponse<List<ItemTypeVo>>) {
                if (CollectionUtils.checkNull(resp.body as Collection<ItemTypeVo>?)) {
                    activity.itemTypeVoList.clear()
                    activity.itemTypeVoList.addAll(resp.body!! as Collection<ItemTypeVo>)
                    activity.mBinding!!.carConfigEt.setText("")
                    // carConfigPopu is dereferenced with !!, so the popup must already exist
                    // before a successful reply arrives.
                    activity.carConfigPopu!!.selectMap.clear()
                }
            }

            // On error, the previous model's templates and selections are cleared.
            override fun onErrorResponse(err: String) {
                activity.itemTypeVoList.clear()
                activity.mBinding!!.carConfigEt.setText("")
                activity.carConfigPopu!!.selectMap.clear()
            }
        })
    }
}
