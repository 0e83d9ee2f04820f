package zxm.android.car.company.chat.chatUi

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper

/**
 * Message list that closes the soft keyboard when the user touches it, so the input panel gives
 * the list its room back.
 */
class AutoHidePanelRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /** Set by the chat screen: a touch on the list also closes an open panel. */
    var panelSwitchHelper: PanelSwitchHelper? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            panelSwitchHelper?.hookSystemBackByPanelSwitcher()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
        return super.onTouchEvent(e)
    }
}
