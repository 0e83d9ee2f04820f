/*
 * Hides the soft keyboard for an activity, and makes an EditText unfocusable so it shows no cursor
 * or keyboard.
 */
package zxm.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘帮助类
 */
public class KeyboardUtil {

    public static void hideKeyBoard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still gives the window token the input manager
        // needs.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置输入框不可编辑（不能获得焦点，也不弹出键盘）
     */
    public static void setEditTextEnable(EditText editText) {
        editText.setFocusable(false);
        // Turning off touch-mode focus as well stops taps from focusing it; clearFocus drops any
        // focus it already has.
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.clearFocus();
    }
}
