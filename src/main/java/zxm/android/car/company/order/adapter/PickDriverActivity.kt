/*
 * Assigns a pickup driver to an order. The address comes from PoiKeywordSearchActivity (request
 * 30004), the driver from StaffListActivity2 (request 30003) and the time from AddOrderTimePopup.
 * Each of these callbacks writes into the activity's fields, and the confirm button reads those
 * fields, validates them and posts them as JSON to API.assignPickDriver. On success it tells the
 * order list screens to refresh and closes.
 */
package zxm.android.car.company.order.adapter

import android.app.Dialog
import android.content.Intent
import android.view.View

import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import kotlinx.android.synthetic.main.activity_pick_driver.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.order.dialog.AddOrderTimePopup
import zxm.android.car.company.peerorder.PeerOrderListActivity
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class PickDriverActivity : SyBaseActivity() {

    override fun getLayout(): Int = R.layout.activity_pick_driver
    var orderId: String? = ""

    override fun initConfig() {
        // This can be null if the extra is missing; it is sent unchanged as the orderId parameter.
        orderId = intent.getStringExtra("orderId")
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()

        setLeftIconSize(titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {
            }

            override fun onTitleClick(v: View) {
            }
        })

        // The loading dialog must exist before any request, because onStart and onFinish call it
        // with !!.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        new_start_address_cl.setOnClickListener {
            val intent = Intent(this, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 1)
            intent.putExtra("address", new_start_address_et.text.toString())
            intent.putExtra("mAdCode", start_mAdCode)
            intent.putExtra("latitude", start_latitude)
            intent.putExtra("longitude", start_longitude)
            // The result is only taken when both requestCode and resultCode are 30004, as checked
            // in onActivityResult.
            startActivityForResult(intent, 30004)
        }

        // The default is now, cut to the minute. Opened at 10:15:30, this gives "10:15", which
        // parses to 10:15:00 and passes the past-time check on confirm within that minute.
        val dateTime = Date()
        val finishDate = SimpleDateFormat("yyyy-MM-dd HH:mm")
            .format(dateTime)
        mStartTime = finishDate
        start_time.setText(mStartTime)
        // mStartTime is read when the popup is clicked, so the popup opens on the last chosen
        // time, and its callback updates both the field and the text view.
        start_time.setOnClickListener {
            XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true) //启用状态栏阴影
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
                    override fun timeCall(str: String) {
                        start_time.setText(str)
                        mStartTime = str
                    }

                }, this, mStartTime, false, mStartTime))
                .show();
        }
        driverName_layout.setOnClickListener {
            val intent = Intent(this, StaffListActivity2::class.java)
            intent.putExtra("type", 2)
            // The driver result is handled in onActivityResult whatever resultCode the staff list
            // returns.
            startActivityForResult(intent, 30003)
        }

        //时间格式化
        val s = SimpleDateFormat("yyyy-MM-dd HH:mm")
        onClick_confirm_btn.setOnClickListener {
            val date = s.parse(mStartTime)
            // Both sides are compared at minute precision, because the current time is formatted
            // and parsed back without seconds. At 14:07:50, a chosen time of 14:07 passes and
            // 14:06 is rejected.
            if (date.before(s.parse(s.format(Date())))) {
                ToastUtils.show("该时间小于当前时间")
                return@setOnClickListener
            }
            // The address is checked through its adcode, which is only set by a search result, not
            // through the text field.
            if (start_mAdCode.isNullOrEmpty()) {
                ToastUtils.show("请输入接车地址")
                return@setOnClickListener
            }
            if (mDriverId.isNullOrEmpty()) {
                ToastUtils.show("请选择接车司机")
                return@setOnClickListener
            }

            // The chosen pickup place and time are sent under the end* and preEndDate keys.
            val params = HashMap<String, String?>()
            params["driverId"] = mDriverId;
            params["endAdCode"] = start_mAdCode
            params["endAddr"] = new_start_address_et.text.toString().trim()
            params["endLatitude"] = start_latitude
            params["endLongitude"] = start_longitude
            params["preEndDate"] = mStartTime
            params["orderId"] = orderId

            val json = GsonUtil.toJson(params)
            OkgoNet.getInstance().post(
                API.assignPickDriver, json,
                object : HoCallback<Any>() {
                    // Two broadcasts and a LiveEventBus post notify the list screens before this
                    // activity closes.
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        sendBroadcast(Intent(OrderListActivity.action_Refresh))
                        sendBroadcast(Intent(PeerOrderListActivity.Action_Refresh))
                        LiveEventBus.get<String>("NewPeerOrderFragment").post("")
                        finish()
                    }

                    override fun onStart() {
                        super.onStart()
                        mLoadingDialog!!.show()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mLoadingDialog!!.dismiss()
                    }

                    // This override is empty, so the screen adds no handling of its own for an
                    // error response.
                    override fun onErrorResponse(err: String) {
                    }
                }
            )
        }
    }

    /**
     * These empty defaults make the isNullOrEmpty checks on confirm fail until a result arrives.
     */
    var mDriverId: String? = ""
    var mDriver: String? = ""

    private var mLoadingDialog: Dialog? = null

    var start_mAdCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""
    var mStartTime = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data, such as when the user backs out, changes nothing.
        if (data == null)
            return
        if (requestCode == 30004 && resultCode == 30004) {
            val address = data.getStringExtra("address")
            new_start_address_et.text = address
            start_mAdCode = data.getStringExtra("adcode")
            start_latitude = data.getStringExtra("latitude")
            start_longitude = data.getStringExtra("longitude")
        }

        if (requestCode == 30003) {
            mDriverId = data.getStringExtra("driverId")
            // A missing driverId becomes an empty string, which confirm still rejects.
            if (mDriverId.isNullOrEmpty()) {
                mDriverId = ""
            }
            mDriver = data.getStringExtra("userName")
            driverName_tv.text = mDriver
        }
    }
}
