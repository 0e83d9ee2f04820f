/*
 * Takes the result of the seat-selection screen and copies its choices into the add-car form and
 * activity.mRequstSeatParame. The returned bundle may carry three lists of SelectSeatResultModel
 * (car model, level and brand) plus a start and an end seat count. Each list that is present and
 * non-empty is shown as comma-joined keys and stored. The model list also shows the configuration
 * section and refetches the item template list into activity.itemTypeVoList. Missing parts are
 * skipped.
 */
package zxm.android.car.company.car.own

import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.reactivex.functions.Consumer
import rx_activity_result2.Result
import zxm.android.car.R
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil

class AddCarSelectSeatConsumer(private val activity: AddCarActivity) :
    Consumer<Result<AddCarActivity>> {
    override fun accept(result: Result<AddCarActivity>) {
        val intent = result.data()
        val resultCode = result.resultCode()
        val seat = intent?.getBundleExtra("slectOrderSeat")
        // Only a RESULT_OK result that carries the slectOrderSeat bundle is applied; otherwise the
        // form stays as it was.
        if (Activity.RESULT_OK == resultCode && null != seat) {
            try {
                // The cast accepts a null entry. A value that is not a list would throw and jump
                // to the catch, which skips every later field.
                var carModel =
                    seat.getSerializable("carfromResults") as MutableList<SelectSeatResultModel>?
                if (!carModel.isNullOrEmpty()) {
                    val seatStr = StringBuilder()
                    for (temp in carModel!!) {
                        seatStr.append(temp.key)
                        seatStr.append(",")
                    }
                    // Each key is followed by a comma, so the last character is dropped: keys A
                    // and B build "A,B," and show "A,B". The non-empty check guarantees there is a
                    // comma to drop.
                    val carModelTemp = seatStr.subSequence(0, seatStr.length - 1)
                    activity.findViewById<TextView>(R.id.car_level).text = carModelTemp
                    activity.mRequstSeatParame.carfromResults = carModel
                    // 车辆基础信息设置
                    activity.mBinding!!.carConfigCl.visibility = View.VISIBLE
                    val paramsObjectMap = java.util.HashMap<String, String>()
                    // The template query uses the first selected model's valueId as tempId, with
                    // the same fixed groupId as AddCarModelPicker.
                    paramsObjectMap["tempId"] = activity.mRequstSeatParame.carfromResults[0].valueId
                    paramsObjectMap["groupId"] = "9"
                    OkgoNet.getInstance().post(
                        API.queryItemTempList,
                        GsonUtil.toJson(paramsObjectMap),
                        object : HoCallback<List<ItemTypeVo>>() {
                            public override fun handleSuccess(
                                data: String,
                                baseResponse: HoBaseResponse<List<ItemTypeVo>>
                            ) {
                                // This uses the same refill rule as AddCarModelPicker, so
                                // whichever of the two replies arrives last decides
                                // itemTypeVoList.
                                if (CollectionUtils.checkNull(baseResponse.getBody())) {
                                    activity.itemTypeVoList.clear()
                                    (baseResponse.getBody() as MutableList<ItemTypeVo>?)?.let {
                                        activity.itemTypeVoList.addAll(it)
                                    }
                                }
                            }


                            // An error here leaves itemTypeVoList holding whatever it already had.
                            override fun onErrorResponse(err: String ) {

                            }
                        })
                }

                //Car Leve
                carModel = seat.getSerializable("carLeverResults") as MutableList<SelectSeatResultModel>?
                if (!carModel.isNullOrEmpty()) {
                    val seatStr = StringBuilder()
                    for (temp in carModel!!) {
                        seatStr.append(temp.key)
                        seatStr.append(",")
                    }
                    val carModelTemp = seatStr.subSequence(0, seatStr.length - 1)
                    activity.findViewById<EditText>(R.id.car_level2).setText(carModelTemp)
                    activity.mRequstSeatParame.carLeverResults = carModel
                }
                // Brand follows the same join-and-store steps as level. A null or empty list
                // leaves the earlier brand text and value untouched.
                carModel = seat.getSerializable("carBrandResults") as MutableList<SelectSeatResultModel>?
                if (!carModel.isNullOrEmpty()) {
                    val seatStr = StringBuilder()
                    for (temp in carModel!!) {
                        seatStr.append(temp.key)
                        seatStr.append(",")
                    }
                    val carModelTemp = seatStr.subSequence(0, seatStr.length - 1)
                    activity.findViewById<EditText>(R.id.brand_car).setText(carModelTemp)
                    activity.mRequstSeatParame.carBrandResults = carModel
                }

                //座位
                val startSeat = seat.getString("startSeat")
                val endSeat = seat.getString("endSeat")
                var seatSet = "" //选择的座位数
                if (!startSeat.isNullOrEmpty()) {
                    seatSet = startSeat
                    activity.mRequstSeatParame.startSeat = startSeat
                }
                // An end seat counts only together with a start seat; an end on its own is neither
                // shown nor stored.
                if (!startSeat.isNullOrEmpty() && !endSeat
                        .isNullOrEmpty()
                ) {
                    seatSet = "$startSeat-$endSeat"
                    activity.mRequstSeatParame.startSeat = startSeat
                    activity.mRequstSeatParame.endSeat = endSeat
                }
                val seatViewTemp = activity.findViewById<TextView>(R.id.seating_et)
                // Examples: start 5 with end 7 shows 5-7座, start 5 alone shows 5座, and no start
                // shows just 座.
                seatViewTemp.text = seatSet + "座"
            } catch (e: Exception) {
                // Any exception inside the block is only printed. Values written before the
                // failure stay in place, and the rest are not set.
                e.printStackTrace()
            }
        }
    }
}
