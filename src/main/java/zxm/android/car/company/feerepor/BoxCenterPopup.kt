/*
 * Shows a centered dialog, built from popup_approve_reason, that collects a text reason and
 * returns it through the C callback. Cancel closes the dialog at once. Confirm trims the input
 * and, if it is blank, shows a toast and keeps the dialog open.
 */
package zxm.android.car.company.feerepor

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R

class BoxCenterPopup(context: Context, mC: C) : CenterPopupView(context) {
    interface C {
        fun call(reason: String)
    }
    var mC:C = mC

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            // The empty string tells the caller the dialog was cancelled, because confirm never
            // passes an empty reason.
            mC.call("")
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val etAlias = findViewById<EditText>(R.id.et_alias)
            val alias = etAlias.text.toString().trim()
            if (alias.isEmpty()) {
                ToastUtils.show("请输入驳回原因")
                return@setOnClickListener
            }
            mC.call(alias)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_approve_reason
    }
}
