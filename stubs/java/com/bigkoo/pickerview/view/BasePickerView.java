// Stand-in for Android-PickerView (com.bigkoo.pickerview): shows a picker either inside the given
// decor view (an overlay in outSideColor over it) or, without one, in a Dialog at the bottom of
// the screen. The content is the custom layout (its "timepicker"/"optionspicker" ViewGroup, found
// by id name, receives the wheels; WheelViews declared in the layout are used first) or a plain
// bar with 取消/确定 above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected final View contentView;
    private ViewGroup wheelBox;
    private FrameLayout overlay;
    private Dialog dialog;
    private boolean keyBackCancelable = true;
    private boolean showing;
    protected View clickView;

    protected BasePickerView(PickerOptions options, String wheelBoxName) {
        mPickerOptions = options;
        context = options.context;
        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(options.layoutRes, new FrameLayout(context), false);
            int id = context.getResources().getIdentifier(wheelBoxName, "id", context.getPackageName());
            View box = id != 0 ? contentView.findViewById(id) : null;
            if (box instanceof ViewGroup) wheelBox = (ViewGroup) box;
        } else {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            bar.addView(barButton("取消", v -> dismiss()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView submit = barButton("确定", v -> {
                returnData();
                dismiss();
            });
            submit.setGravity(Gravity.END);
            bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(bar);
            contentView = root;
        }
    }

    private TextView barButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        button.setTextColor(0xFF057DFF);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        return button;
    }

    /** Runs the custom layout callback; subclasses call it once their wheels are set up. */
    protected void onLayoutReady() {
        if (mPickerOptions.customListener != null) mPickerOptions.customListener.customLayout(contentView);
    }

    /** The layout's own WheelViews, completed with new ones in the wheel box. */
    protected WheelView[] takeWheels(int count) {
        List<WheelView> found = new ArrayList<>();
        collectWheels(contentView, found);
        if (found.size() < count && wheelBox == null) {
            LinearLayout box = new LinearLayout(context);
            box.setBackgroundColor(Color.WHITE);
            ((ViewGroup) contentView).addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wheelBox = box;
        }
        while (found.size() < count) {
            WheelView wheel = new WheelView(context);
            wheelBox.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            found.add(wheel);
        }
        WheelView[] wheels = found.subList(0, count).toArray(new WheelView[0]);
        for (WheelView wheel : wheels) {
            // NumberPicker.setTextColor and setTextSize exist only from API 29, so below it
            // setTextColorCenter and setContentTextSize change nothing in this stub, while the
            // library applies both on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(mPickerOptions.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                        context.getResources().getDisplayMetrics()));
            }
        }
        return wheels;
    }

    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectWheels(group.getChildAt(i), out);
        }
    }

    /** The view handed to the select listener: the one show() was given, else the picker. */
    protected View resultView() {
        return clickView != null ? clickView : contentView;
    }

    /** Hands the current selection to the select listener. */
    public void returnData() {
    }

    /**
     * Only the Dialog honours this flag; the decor-view overlay of this stub ignores the back key,
     * whereas the library's overlay dismisses on back when the flag is set.
     */
    public void setKeyBackCancelable(boolean keyBackCancelable) {
        this.keyBackCancelable = keyBackCancelable;
        if (dialog != null) dialog.setCancelable(keyBackCancelable);
    }

    public void show() {
        show(null, true);
    }

    public void show(View v) {
        show(v, true);
    }

    /**
     * withAnim is ignored: the picker appears and disappears at once, unlike the library, which
     * slides it in and out.
     */
    public void show(View v, boolean withAnim) {
        clickView = v;
        if (showing) return;
        showing = true;
        if (mPickerOptions.decorView != null) {
            if (overlay == null) {
                overlay = new FrameLayout(context);
                overlay.setBackgroundColor(mPickerOptions.outSideColor);
                overlay.setOnClickListener(x -> {
                    if (mPickerOptions.outSideCancelable) dismiss();
                });
                contentView.setClickable(true);
                overlay.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            mPickerOptions.decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Without a decor view this stub opens a Dialog, whereas the library, unless asked for
            // a dialog, attaches to the activity's own decor view.
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                dialog.setOnDismissListener(d -> showing = false);
            }
            dialog.setCanceledOnTouchOutside(mPickerOptions.outSideCancelable);
            dialog.setCancelable(keyBackCancelable);
            dialog.show();
        }
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (overlay != null && overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (dialog != null) dialog.dismiss();
    }

    public void dismissImmediately() {
        dismiss();
    }
}
