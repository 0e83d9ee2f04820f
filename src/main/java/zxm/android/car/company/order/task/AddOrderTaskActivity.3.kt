package zxm.android.car.company.order.task

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import java.io.Serializable
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.order.vo.NewTaskDetailsVo
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil

class AddOrderTaskActivity : SyBaseActivity() {
    //服务类型  1 包车   2 自驾   3 代驾
    private var mTaskDriveServiceType = 0

    //用车方式
    private var mUseWay = 0


    private var orderDetailsVo: OrderDetailsVo? = null

    private val mCarOderModel = CarOderModel()

    private var mOrderId = ""

    private var mDriverId = ""
    private var mDriver = ""
    private var mIsOwn = true
    //派车方式
    private var mSchedulType = 1


    private fun doTempTypeData(tempType: Int, orderId: String = "") {
        val param = HashMap<String, Any>()
        param["tempType"] = tempType
        // An empty orderId is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(orderId)) {
            param["orderId"] = orderId
        }
        val jsonString = GsonUtil.toJson(param)
        OkgoNet.getInstance()
            .post(API.queryFeeTemplate, jsonString, object : HoCallback<List<FeeTemplateVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<FeeTemplateVo>>) {
                    if (response.body == null) {
                        return
                    }
                    // Caches the list under the requested tempType. A null body returns early and
                    // leaves both the cache and the price text unchanged.
                    FeeTemplateRequst.dataMap[tempType] = response.body as MutableList<FeeTemplateVo>
                    val dataStr = setCustFeeTemplateData(2, FeeTemplateRequst.dataMap[2])
                    findViewById<TextView>(R.id.templatePrice_tv).text = dataStr
                }

                // onFinish runs after success and after error, so when fromType is 2 the task
                // detail is still queried if the template request fails. It is only queried after
                // the template request has ended.
                override fun onFinish() {
                    super.onFinish()
                    if (fromType == 2) {
                        queryTaskDetail()
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    //查询任务详情
    private fun queryTaskDetail() {
        val param = HashMap<String, Any>()
        param["orderId"] = mOrderId
        val jsonString = GsonUtil.toJson(param)
        OkgoNet.getInstance().post(API.queryTaskDetail, jsonString, object : HoCallback<NewTaskDetailsVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<NewTaskDetailsVo>) {
                showNetData(response.body)
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    //展示任务详情数据
    internal fun showNetData(data: NewTaskDetailsVo?) {
        // A null detail leaves every field and view as it was.
        if (null != data) {
            mSchedulType = data.schedulType
            mUseWay = data.useWay
            mTaskDriveServiceType = data.driveServiceType
            mDriverId = data.driverId
            mDriver = data.driver
            // Only 1 counts as an own car. Any other value clears mIsOwn, which selectCar later
            // sends as "0".
            mIsOwn = if (data.isOwnCar == 1) true else false
            findViewById<TextView>(R.id.title_tv).text = "任务详情"
            //用车方式
            setUseWayDataUi(data)

            //包车自驾代驾合同全部隐藏
            findViewById<LinearLayout>(R.id.selfDrivePact_ll).gone()
            findViewById<LinearLayout>(R.id.includeCar_Part_ll).gone()
            findViewById<LinearLayout>(R.id.proxy_Part_ll).gone()
            val funWayList: Collection<String?>? = data.protocolList
            if (funWayList == null || funWayList.isEmpty()) {
                // The spacer view is shown only when there is no contract at all.
                findViewById<View>(R.id.zhan_v2).visible()
            } else {
                findViewById<View>(R.id.zhan_v2).gone()
                for (iterater in funWayList) {
                    // Codes "1", "2" and "3" map to 包车, 自驾 and 代驾. Their icons are selected and
                    // disabled so they cannot be toggled.
                    if ("1" == iterater) {
                        findViewById<LinearLayout>(R.id.includeCar_Part_ll).visible()
                        findViewById<ImageView>(R.id.car_Part_image).isSelected = true
                        findViewById<ImageView>(R.id.car_Part_image).isEnabled = false
                    }
                    if ("2" == iterater) {
                        findViewById<LinearLayout>(R.id.selfDrivePact_ll).visible()
                        findViewById<ImageView>(R.id.drivePact_image).isSelected = true
                        findViewById<ImageView>(R.id.drivePact_image).isEnabled = false
                    }
                    if ("3" == iterater) {
                        findViewById<LinearLayout>(R.id.proxy_Part_ll).visible()
                        findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected = true
                        findViewById<ImageView>(R.id.proxy_Part_tv_image).isEnabled = false
                    }
                }
            }
            // The cancel bar is made visible first, so only state 4 ends up hidden.
            findViewById<LinearLayout>(R.id.cancel_ll).visible()
            //状态为4时隐藏底部按钮
            if (data.state == 4) {
                findViewById<LinearLayout>(R.id.cancel_ll).gone()
            }
            // The confirm button is always hidden once a task detail is shown.
            findViewById<Button>(R.id.onClick_confirm_btn).gone()
            if (data.driveServiceType == 3) {
                //代驾
            } else {
                //包车自驾
            }
        }
    }

    //跳转选择车辆
    private fun selectCar() {
        // Nothing happens until orderDetailsVo has been set.
        orderDetailsVo?.let {
            // A result of 0 means no usable use-car time. The user is prompted and no screen
            // opens.
            var gotoCarType = checkHousSelectCar(it.startDate)
            if (gotoCarType == 0) {
                ToastUtils.show("请选择用车时间")
                return
            }
            val intent = Intent(this, CardispatchActivity::class.java)
            intent.putExtra("qryType", gotoCarType)
            intent.putExtra("isOwn", if (mIsOwn) "1" else "0")

            intent.putExtra("fromType", it.orderType)
            intent.putExtra("orderId", it.orderId)
            intent.putExtra("isNewPlushTask", true)
            intent.putExtra("startTime", it.startDate)
            intent.putExtra("endTime", it.preEndDate)
            intent.putExtra("mCarOderModel", mCarOderModel as Serializable)
            // The result comes back with request code 99.
            this.startActivityForResult(intent, 99)
        }

    }

}
