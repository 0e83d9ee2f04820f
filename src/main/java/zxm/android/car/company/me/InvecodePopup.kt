/*
 * Centered popup that collects an invitation code, submits it and reports success to the caller
 * through CC. The VerifyEditText completion listener stores the entered code in vercode. Confirm
 * rejects an empty code, then posts it as {"code": ...}. On success it shows a toast, calls cc.cc,
 * hides the keyboard and dismisses. onDismiss hides the soft keyboard before the base class
 * finishes dismissing.
 */
package zxm.android.car.company.me

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.car.R
import zxm.android.car.company.topup.model.YetBuyProModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.VerifyEditText
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 * cc receives the code only after the server reports success, never on cancel or on error.
 */
class InvecodePopup(context: Context,var cc:CC) : CenterPopupView(context) {
    /**
     * Holds the value from the latest complete() call; while it is still empty, confirm refuses to
     * send anything.
     */
    var vercode:String = ""
    override fun onDismiss() {
        // getmEditText can return null, so the keyboard is hidden only when there is an edit text
        // to take its window token from.
        val editText = findViewById<VerifyEditText>(R.id.verifyEditText).getmEditText()
        if (editText != null) {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
        }
        super.onDismiss()
    }
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            if (vercode.isEmpty()){
                ToastUtils.show("请输入邀请码")
                return@setOnClickListener
            }
            val map = mutableMapOf<String, String>()
            map["code"] = vercode
            val orderstr = GsonUtil.toJson(map)
            OkgoNet.instance.post(API.setAcceptInviteCode,orderstr, object :HoCallback<List<YetBuyProModel>>(){
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(errtisp)
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<List<YetBuyProModel>>) {
                    ToastUtils.show("邀请成功")
                    cc.cc(vercode)
                    // The popup must be built with an AppCompatActivity context, or this cast
                    // throws ClassCastException.
                    KeyboardUtil.hideKeyBoard(context as AppCompatActivity)
                    dismiss()
                }
            })
        }
        findViewById<VerifyEditText>(R.id.verifyEditText).addInputCompleteListener(object :VerifyEditText.InputCompleteListener{
            override fun complete(s: String?) {
                // s!! throws NullPointerException if the view ever reports completion with null.
                vercode = s!!
                LogUtils.i(vercode)
            }
        })
    }
    override fun getImplLayoutId(): Int {
        return R.layout.popu_inecode
    }

    /**
     * Callers subclass this, usually anonymously, to act on the accepted code.
     */
    abstract class CC{
        abstract fun cc(inveCode:String)
    }
}
