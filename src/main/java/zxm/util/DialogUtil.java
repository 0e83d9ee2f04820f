/*
 * Builds the app's dialogs and popup windows. createDialog is the shared base: a title-less,
 * centered dialog with a transparent window background, sized in dp. The loading and confirm
 * dialogs call it with their own layouts and then bind their views. alert and createPopupWindow
 * use the platform classes directly. Only alert shows its dialog; every other method returns it
 * for the caller to show.
 */
package zxm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxm.myandroidutil.R;

/**
 * 对话框帮助类
 */
public class DialogUtil {

    /**
     * 加载中对话框（转圈 + 标题 + 说明），可按返回键取消。
     */
    public static Dialog createAVLoadingDialog(Activity activity, String title, String msg) {
        Dialog dialog = createDialog(activity, R.layout.dialog_av_loading,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleTv = dialog.findViewById(R.id.loading_title_tv);
        TextView msgTv = dialog.findViewById(R.id.loading_msg_tv);
        titleTv.setText(title);
        // The message line is hidden when it is empty or the same as the title, so the text never
        // appears twice.
        if (TextUtils.isEmpty(msg) || TextUtils.equals(title, msg)) {
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
        }
        // A stray touch outside does not close the loading dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 以布局创建居中的对话框。
     *
     * @param width  宽度（dp），或 ViewGroup.LayoutParams 的 MATCH_PARENT / WRAP_CONTENT
     * @param height 高度（dp），或 ViewGroup.LayoutParams 的 MATCH_PARENT / WRAP_CONTENT
     */
    public static Dialog createDialog(Activity activity, int layoutRes, int width, int height) {
        Dialog dialog = new Dialog(activity);
        // This must come before setContentView, because the platform rejects window features
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background means only the layout's own background is drawn, without
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Positive sizes are dp and are converted to pixels. MATCH_PARENT and WRAP_CONTENT are
            // negative and pass through unchanged, and so does 0.
            lp.width = width > 0 ? ScreenUtil.dp2px(activity, width) : width;
            lp.height = height > 0 ? ScreenUtil.dp2px(activity, height) : height;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * 确认对话框：显示 msg，确认按钮文字为 positiveStrRes，点确认时先关闭对话框再执行 listener，点取消只关闭。
     */
    public static Dialog createConfirmDialog(Activity activity, String msg, int positiveStrRes,
                                             final View.OnClickListener listener) {
        // The width is the portrait screen width converted by px2dp, less 100. For example, 360
        // becomes 260 dp, which createDialog turns back into pixels.
        final Dialog dialog = createDialog(activity, R.layout.dialog_confirm,
                ScreenUtil.px2dp(activity, ScreenUtil.getWidthPixelInPortrait(activity)) - 100,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.content_tv)).setText(msg);
        TextView positiveBtn = dialog.findViewById(R.id.positive_btn);
        positiveBtn.setText(positiveStrRes);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener receives the positive button as its view; with no listener, the
                // click only dismisses.
                if (listener != null) listener.onClick(v);
            }
        });
        dialog.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 系统样式的提示框，创建后立即显示。
     */
    public static AlertDialog alert(Activity activity, String msg, String title,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * 弹出窗口：可获得焦点（输入框可用），点外部或返回键关闭。
     */
    public static PopupWindow createPopupWindow(Activity activity, View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        // On older platforms a PopupWindow needs a background for outside touches to close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        // The window slides in and out with the platform's input-method animation.
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        return popupWindow;
    }
}
