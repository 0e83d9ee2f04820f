/*
 * Receives the seat-selection screen's result and fills the EditCarActivity form from the bundle
 * under "slectOrderSeat". It reads three serialized lists. Each list's keys are joined with commas
 * into a field, and the list is stored on mRequstSeatParame. The first list also reveals the car
 * configuration block and posts an item-type query. ItemTypeCallback answers that query later and
 * refills the activity's itemTypeVoList. The start seat is shown last, with a 座 suffix. Any
 * exception is printed, and the steps after it are skipped.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import io.reactivex.functions.Consumer

import rx_activity_result2.Result

import zxm.android.car.R
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

//选座界面回调
internal class StartSelectSeatListener(val activity: EditCarActivity) : Consumer<Result<EditCarActivity>> {

    override fun accept(result: Result<EditCarActivity>) {
        val data = result.data()
        val resultCode = result.resultCode()
        val bundle = data?.getBundleExtra("slectOrderSeat") //选座结果回调bundle
        // Any result that is not RESULT_OK, or has no bundle, leaves the form untouched.
        if (Activity.RESULT_OK == resultCode && null != bundle) {
            try {
                // If the stored value is not a list, this cast throws. The catch below then skips
                // every later step.
                val carfromResults = bundle.getSerializable("carfromResults") as MutableList<SelectSeatResultModel>?
                if (null != carfromResults && !carfromResults.isEmpty()) {
                    val number = StringBuilder()
                    for (resultModel in carfromResults) {
                        number.append(resultModel.key)
                        number.append(",")
                    }
                    // Drops the trailing comma. For example, keys A and B build "A,B," and become
                    // "A,B". The list is non-empty here, so the length is at least 2.
                    val joinedKeys = number.subSequence(0, number.length - 1).toString()
                    activity.findViewById<TextView>(R.id.car_level).setText(joinedKeys)
                    //赋值第一层的车厂
                    activity.mRequstSeatParame.carfromResults = carfromResults

                    activity.mBinding!!.carConfigCl.visibility = View.VISIBLE

                    //查询服务类型
                    //post 请求参数
                    val map = HashMap<String, String>()
                    // Index 0 is safe because the list was just checked non-empty. Only the first
                    // entry's valueId is sent as tempId, and groupId is fixed at 9.
                    val valueId = activity.mRequstSeatParame.carfromResults[0].valueId
                    map["tempId"] = valueId//默认选择第一个
                    map["groupId"] = "9"
                    val jsonParame = GsonUtil.toJson(map)
                    // The request runs asynchronously. Its reply reaches the activity through this
                    // listener's activity property inside ItemTypeCallback.
                    OkgoNet.instance.post(API.queryItemTempList, jsonParame, ItemTypeCallback(this@StartSelectSeatListener))
                }

                val carLeverResults = bundle.getSerializable("carLeverResults") as MutableList<SelectSeatResultModel>?
                if (null != carLeverResults && !carLeverResults.isEmpty()) {
                    val number = StringBuilder()
                    for (resultModel in carLeverResults) {
                        number.append(resultModel.key)
                        number.append(",")
                    }
                    // The same trailing-comma trim as above, applied to the second list.
                    val joinedKeys = number.subSequence(0, number.length - 1).toString()
                    activity.findViewById<EditText>(R.id.car_level2).setText(joinedKeys)
                    //赋值第二层的车厂类型
                    activity.mRequstSeatParame.carLeverResults = carLeverResults
                }

                val carBrandResults = bundle.getSerializable("carBrandResults") as MutableList<SelectSeatResultModel>?

                if (null != carBrandResults && !carBrandResults.isEmpty()) {
                    val number = StringBuilder()
                    for (resultModel in carBrandResults) {
                        number.append(resultModel.key)
                        number.append(",")
                    }
                    // The same trim for the brand list, whose keys go into the brand_car field.
                    val joinedKeys = number.subSequence(0, number.length - 1).toString()
                    activity.findViewById<EditText>(R.id.brand_car).setText(joinedKeys)
                    //赋值车辆品牌
                    activity.mRequstSeatParame.carBrandResults = carBrandResults
                }

                //已有座位布局的回显

                var startSeat = bundle.getString("startSeat")
                // The end seat is read, but its value is discarded.
                bundle.getString("endSeat")
                // Only a non-empty start seat replaces mRequstSeatParame.startSeat. Otherwise the
                // stored value stays, and the field shows just 座.
                if (!startSeat.isNullOrEmpty()) {
                    activity.mRequstSeatParame.startSeat = startSeat
                } else {
                    startSeat = ""
                }

                val seatingView = activity.findViewById<TextView>(R.id.seating_et)

                seatingView.text = "$startSeat" + "座"

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
