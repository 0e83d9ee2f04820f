/*
 * A bottom sheet that hosts a SignatureView. Its cancel button wipes the drawing instead of
 * closing the sheet. Confirm first requests two storage permissions through RxPermissions. Once
 * the permissions are granted and the view has been drawn on, it saves the signature to
 * Constant.sigPath, hands the File to mCall and dismisses. A toast reports any denial, empty
 * drawing or save failure, and the sheet stays open.
 */
package zxm.android.car.driver.popu

import android.content.Context
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.io.IOException
import zxm.android.car.R
import zxm.android.car.config.Constant
import zxm.android.car.driver.DriverMainActivity
import zxm.android.car.util.PERMISSIONS
import zxm.android.car.view.SignatureView

class SignatureBottomPopup(val mCall: Call, context: Context) :
    BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        //清除签名
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            findViewById<SignatureView>(R.id.mSignatureView).clear()
        }
        //确认
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // The cast ties this popup to DriverMainActivity; any other context throws
            // ClassCastException.
            val activity = context as DriverMainActivity
            // RxPermissions emits a single true only when both permissions are granted, so one
            // denial is enough to reach the denial toast.
            RxPermissions(activity).request(PERMISSIONS.rwpermissionns[0], PERMISSIONS.rwpermissionns[1])
                .subscribe { b ->
                    if (b) {
                        // The touched flag keeps an untouched, blank view from being saved.
                        if (findViewById<SignatureView>(R.id.mSignatureView).touched) {
                            // On IOException the callback is skipped and the sheet stays open, so
                            // the user can retry.
                            try {
                                val signPath = Constant.sigPath
                                val file = findViewById<SignatureView>(R.id.mSignatureView)
                                    .save(signPath, true, 10)
                                mCall.call(file)
                                dismiss()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                ToastUtils.show("\u7b7e\u540d\u5931\u8d25")
                            }
                        } else {
                            ToastUtils.show("\u8bf7\u5148\u7b7e\u540d")
                        }
                    } else {
                        ToastUtils.show("\u6743\u9650\u88ab\u62d2\u7edd")
                    }
                }
        }
    }

    //签名完成接口回调
    interface Call {
        /**
         * Receives the file returned by SignatureView.save for the path in Constant.sigPath.
         */
        fun call(file: File)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_signature_bottom
    }
}
