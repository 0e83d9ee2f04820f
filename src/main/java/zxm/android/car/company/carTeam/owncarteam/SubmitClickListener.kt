/*
 * Checks the add-car form on the activity, builds a JSON map from its fields and posts it. The map
 * goes to addThirdCar, or to updateThirdCar together with thirdCarId when the activity holds
 * thirdCarDetailVO. A loading dialog shows from the request's start to its finish. On success it
 * toasts, broadcasts ThireCarTeamListActivity so the list reloads, and closes the activity.
 */
package zxm.android.car.company.carTeam.owncarteam

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * 提交外调车辆：没有 thirdCarDetailVO 时新增，有时修改
 */
internal class SubmitClickListener(private val activity: ThireAddCarActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val brandCar = activity.findViewById<TextView>(R.id.brand_car)
        val seriesName = brandCar.text.toString()
        // Checks run in form order and stop at the first empty field, each with its own toast. A
        // dictId_1 of 0 counts as no car type chosen.
        if (seriesName.isEmpty()) {
            ToastUtils.show("请选择品牌车系")
            return
        }
        if (activity.dictId_1 == 0) {
            ToastUtils.show("请选择车型")
            return
        }
        val seat = activity.findViewById<EditText>(R.id.seating_et).text.toString()
        if (seat.isEmpty()) {
            ToastUtils.show("请选择乘车人数")
            return
        }
        // Only the plate is trimmed, so a plate of spaces is rejected while the seat text is used
        // as it stands.
        val carLicense = activity.findViewById<EditText>(R.id.car_plate).text.toString().trim()
        if (carLicense.isEmpty()) {
            ToastUtils.show("请输入车牌号")
            return
        }
        val map: MutableMap<String, Any?> = HashMap()
        map["thirdFleetId"] = activity.thirdFleetId
        // The series id is read from the brand view's tag, and it is sent as null when no tag is
        // set.
        map["seriesId"] = brandCar.tag?.toString()
        map["seriesName"] = seriesName
        map["carFormId"] = activity.dictId_1.toString()
        map["carLevelId"] = activity.dictId_2.toString()
        map["seat"] = seat
        // seatId is looked up by the seat text in the cached carSeatList dictionary. When the
        // dictionary or the entry is missing, null is sent.
        map["seatId"] = activity.cacheDictMap["carSeatList"]?.get(seat)
        map["carLicense"] = carLicense
        val detailVO = activity.thirdCarDetailVO
        val url = if (detailVO == null) API.addThirdCar else API.updateThirdCar
        // thirdCarId is added only in update mode, so an add request carries no car id.
        if (detailVO != null) {
            map["thirdCarId"] = detailVO.thirdCarId
        }
        val dialog = DialogUtil.createAVLoadingDialog(activity, "提交中...", "请稍后")
        OkgoNet.instance.post(url, GsonUtil.toJson(map), object : HoCallback<Any?>() {
            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show(if (detailVO == null) "添加车辆成功" else "修改车辆成功")
                activity.sendBroadcast(Intent("ThireCarTeamListActivity"))
                activity.finish()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }
        })
    }
}
