/*
 * Centered popup with a text field: confirm passes a non-empty reason to the callback and closes,
 * and cancel closes without calling it.
 */
package zxm.android.car.company.platform

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.car.R

class WhyCenterPopup(context: Context, var mC: C) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // Empty input shows a toast and keeps the popup open; the text is not trimmed, so
            // spaces alone are accepted.
            var text = findViewById<EditText>(R.id.itemValue_et).text.toString()
            if (text.isEmpty()) {
                ToastUtils.show("请输入原因")
                return@setOnClickListener
            }
            mC.call(text)
            dismiss()
        }
    }

    //返回自定义弹窗的布局
    override fun getImplLayoutId(): Int {
        return R.layout.popu_why
    }

    interface C {
        fun call(itemName: String)
    }
}
