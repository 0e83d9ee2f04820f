/*
 * A bottom sheet that collects a departure time, departure address and starting mileage for one
 * task and posts them to the start-travel endpoint. onCreate fills in the current time and the
 * address from LocationUtils, then wires the rows. The time row opens a CalendarBottomPopup that
 * writes its string back into the time field. The address row launches a place search on the
 * hosting activity, so any result is delivered to that activity rather than to this popup. The
 * caller must set taskId before the user confirms; on a successful request, mCall is notified and
 * the sheet closes.
 */
package zxm.android.car.driver.popu

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupPosition
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import zxm.android.car.R
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class OutCarBottomPopup(val mCall: Call, context: Context) :
    BottomPopupView(context) {
    /**
     * Starts empty, and startTravel refuses to submit while it is empty, so the creator must
     * assign it before the confirm button is pressed.
     */
    var taskId = ""
    override fun onCreate() {
        super.onCreate()
        //取消
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        //默认出车时间为当前时间
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        // The formatter keeps only minutes, for example a value shaped like yyyy-MM-dd HH:mm;
        // startTravel later appends the missing seconds.
        var time = LocalDateTime.now()
        findViewById<TextView>(R.id.startTime_tv).text = time.format(formatter)

        //默认是出车位置
        findViewById<TextView>(R.id.start_address_tv).text =
            LocationUtils.city + LocationUtils.district + LocationUtils.description

        findViewById<LinearLayout>(R.id.startTime_ll).setOnClickListener {
            showTimePopu(findViewById<TextView>(R.id.startTime_tv))
        }
        findViewById<LinearLayout>(R.id.start_address_ll).setOnClickListener {
            // The cast throws ClassCastException if the popup was built with a non-activity
            // context; startTravel relies on the same cast for its loading dialog.
            val activity = context as FragmentActivity
            val intent = Intent(activity, PoiKeywordSearchActivity::class.java)
            // The same value 857 is passed as the "type" extra and as the request code, so both
            // must change together.
            intent.putExtra("type", 857)
            val text = findViewById<TextView>(R.id.start_address_tv).text.toString()
            // The current address is passed as a starting query only when the field is non-empty.
            if (text.isNotEmpty()) {
                intent.putExtra("address", text)
            }
            activity.startActivityForResult(intent, 857)
        }
        findViewById<TextView>(R.id.confirm_out_car_tv).setOnClickListener {
            startTravel()
        }
    }


    //确认出车网络请求
    private fun startTravel() {
        // The checks run in this order: task id, time, address, then mileage. The first failure
        // shows a toast and stops without sending anything.
        if (taskId.isEmpty()) {
            ToastUtils.show("taskId null")
            return
        }
        val startTime = findViewById<TextView>(R.id.startTime_tv).text.toString().trim()
        if (startTime.isEmpty()) {
            ToastUtils.show("\u8bf7\u586b\u5199\u51fa\u53d1\u65f6\u95f4")
            return
        }
        val startAddr = findViewById<TextView>(R.id.start_address_tv).text.toString().trim()
        if (startAddr.isEmpty()) {
            ToastUtils.show("\u8bf7\u586b\u5199\u51fa\u53d1\u5730\u70b9")
            return
        }
        val startMileage = findViewById<EditText>(R.id.startMileage_et).text.toString().trim()
        if (startMileage.isEmpty()) {
            ToastUtils.show("\u8bf7\u586b\u5199\u516c\u91cc\u6570")
            return
        }
        // The time goes into the request with ":00" appended, so "10:30" is sent as "10:30:00"; a
        // string that already has seconds would get a second suffix.
        val map = HashMap<String, String>()
        //任务id
        map.put("taskId", taskId)
        //出车位置
        map.put("startAddr", startAddr)
        //出车里程数
        map.put("startMileage", startMileage)
        //出车时间
        map.put("startTime", "$startTime:00")
        val json = GsonUtil.toJson(map)
        // The dialog is created up front, shown in onStart and dismissed in onFinish, so it closes
        // after both success and failure.
        val dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "\u63d0\u4ea4\u4e2d...", "\u8bf7\u7a0d\u540e")
        OkgoNet.getInstance().post(
            API.startTravel,
            json,
            object : HoCallback<Any>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("\u5f00\u59cb\u51fa\u8f66\u6210\u529f")
                    val urlMap = HashMap<String, String>()
                    // The map is always empty, so the callback only signals success and carries no
                    // data.
                    mCall.call(urlMap)
                    dismiss()
                }

                override fun onErrorResponse(err: String) {
                }

                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }
            }
        )
    }


    //选择时间
    private fun showTimePopu(textView: TextView) {
        // The calendar's timeCall string replaces the field's text unchanged, and startTravel
        // submits whatever text is there.
        val asCustom = XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)//设置显示的位置
            .hasStatusBarShadow(true)
            .enableDrag(true) //是否开启拖拽
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(str: String) {
                    textView.text = str
                }
            }, context))
        asCustom.show()
    }


    //出车成功接口回调
    interface Call {
        /**
         * Invoked once per successful start-travel response, before the sheet dismisses itself.
         */
        fun call(selectMap: HashMap<String, String>)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_out_car_item
    }
}
