/*
 * Collects a passenger name and phone number in a centered dialog and hands them to a listener.
 * The two-argument constructor stores the prefill values and listener, and onCreateDialog reads
 * them when it builds the view. When the dialog is shown, the name field gets focus and the
 * keyboard opens. Confirm passes the trimmed values back only after they pass validation, then
 * closes the dialog, while cancel closes it without a callback.
 */
package zxm.android.car.company.order.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.util.RegexUtils
import zxm.android.car.view.ScEditText

class GuestDailog : DialogFragment {
    /**
     * Receives the trimmed name and phone; the confirm handler always passes non-null, validated
     * strings.
     */
    interface SendBackListener {
        fun sendBack(n: String?, p: String?)
    }

    /**
     * An empty value leaves the matching field blank, because prefilling is skipped for empty
     * strings.
     */
    private var name: String=""

    private var phone: String=""

    var sendBackListener: SendBackListener?=null

    /**
     * Leaves the name, phone and listener at their defaults, so a dialog built this way opens with
     * blank fields.
     */
    constructor(){

    }

    constructor(name: String, phone: String,sendBackListener: SendBackListener?){
        this.name=name
        this.phone=phone
        this.sendBackListener=sendBackListener
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window is themed with R.style.KeyMap and has no title bar.
        val dialog = Dialog(requireActivity(), R.style.KeyMap)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // This changes the host activity's window, not the dialog's, and nothing here restores it.
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //填充对话框的布局
        @SuppressLint("InflateParams") val inflate =
            View.inflate(activity, R.layout.commit_layou2, null)
        dialog.setContentView(inflate)
        // Tapping outside closes the dialog without hiding the keyboard or calling the listener.
        dialog.setCanceledOnTouchOutside(true)
        val dialogWindow = dialog.window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER

        val alpha = 1.0f
        val dialogAlpha = 0.5f
        val display = requireActivity().windowManager.defaultDisplay
        val width = (display.width).toInt() //宽度
        val height = (display.height).toInt() //高度
        // The window size comes from the display size, for example 1080x1920 gives 540+100=640
        // wide and 1920/3.2=600 high.
        lp.width = (width / 2) + 100
        lp.height = (height / 3.2).toInt()
        //设置窗口的透明度，1.0完全不透明，0.0f完全透明
        lp.alpha = alpha
        //设置背景变暗的程度
        lp.dimAmount = dialogAlpha
        //将属性设置给窗体
        dialogWindow.attributes = lp
        //启用背景变暗
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Focus and the keyboard are requested once the window is shown, not while it is being
        // built.
        dialog.setOnShowListener { //强制显示软键盘，便于用户立即输入
            showKeyboard(inflate.findViewById<ScEditText>(R.id.passenger_contact))
        }
        if (!TextUtils.isEmpty(name)) inflate.findViewById<ScEditText>(R.id.passenger_contact).setText(name)
        if (!TextUtils.isEmpty(phone))inflate.findViewById<ScEditText>(R.id.passenger_contact_phone).setText(phone)
        inflate.findViewById<TextView>(R.id.cancel_tv)
            .setOnClickListener(View.OnClickListener {
                hideSoftkeyboard()
                dialog.dismiss()
            })
        inflate.findViewById<TextView>(R.id.confirm_tv)
            .setOnClickListener(
                View.OnClickListener {
                    val scEditText =
                        inflate.findViewById<ScEditText>(R.id.passenger_contact)


                    // This local value hides the field of the same name, so the stored prefill
                    // value is never updated.
                    val name = scEditText.getText().toString().trim()

                    val editText2 =
                        inflate.findViewById<ScEditText>(R.id.passenger_contact_phone)

                    val phone =  editText2.getText().toString().trim()
                    // Both values are checked after trimming, so input made only of spaces counts
                    // as empty.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(
                            phone
                        )
                    ) {
                        ToastUtils.show("请填写完整信息")
                        return@OnClickListener
                    }
                    if (!RegexUtils.isPhoneNumber(phone)) {
                        ToastUtils.show("请填写正确的手机号码")
                        return@OnClickListener
                    }
                    // sendBackListener may be null after recreation, and then nothing is sent back.
                    // It is called before the keyboard is hidden and the dialog dismissed.
                    sendBackListener?.sendBack(name, phone)
                    hideSoftkeyboard()
                    dialog.dismiss()
                })

        return dialog
    }

    /**
     * The window token comes from the activity's focused view, and a NullPointerException is
     * swallowed so a click never crashes here.
     */
    fun hideSoftkeyboard() {
        try {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: NullPointerException) {
            //取不到输入法服务时忽略
        }
    }

    /**
     * A null field is ignored, and the 30-character limit is set only on the name field, at show
     * time.
     */
    private fun showKeyboard(editText: EditText?) {
        if (editText != null) {
            //设置可获得焦点
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            //请求获得焦点
            editText.requestFocus()
            //设置最大输入长度
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
            //调用系统输入法
            val inputManager =
                editText.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
