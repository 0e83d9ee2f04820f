/*
 * Builds an AlertDialog from plain fields set by its Builder: a title, an optional content view
 * from createContentView, a confirm button with optional text and colour, and an optional cancel
 * button. Subclasses change the content through createContentView and the confirm action through
 * onConfirmClick. A subclass builder supplies its own instance through getFragment. Confirm runs
 * onConfirmClick and then dismisses.
 */
package zxm.android.car.com.hyphenate.easeim.section.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;

/**
 * 环信页面的确认对话框: 标题, 可选内容, 确定(可设颜色)和可选的取消按钮
 */
public class DemoDialogFragment extends DialogFragment {
    protected String title;
    protected String confirmText;
    /**
     * Holds a colour resource id. 0 keeps the button's default colour.
     */
    protected int confirmColor;
    protected boolean showCancel;
    protected OnConfirmClickListener confirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title);
        View content = createContentView();
        if (content != null) {
            builder.setView(content);
        }
        // Passes a null listener here and attaches the real handler once the dialog shows, because
        // the button does not exist before that.
        builder.setPositiveButton(confirmText == null ? getString(android.R.string.ok) : confirmText, null);
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.create();
        // Replacing the button's click listener takes over the dialog's own click handling.
        // Dismissal then happens only through the dismiss call below, after onConfirmClick has
        // run.
        dialog.setOnShowListener(d -> {
            Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (confirmColor != 0) {
                confirm.setTextColor(ContextCompat.getColor(requireContext(), confirmColor));
            }
            confirm.setOnClickListener(v -> {
                onConfirmClick(v);
                dismiss();
            });
        });
        return dialog;
    }

    /** 标题下面的内容, 没有时为 null */
    protected View createContentView() {
        return null;
    }

    protected void onConfirmClick(View view) {
        if (confirmClickListener != null) {
            confirmClickListener.onConfirmClick(view);
        }
    }

    public static class Builder {
        protected final BaseActivity context;
        private String title;
        private String confirmText;
        private int confirmColor;
        private boolean showCancel;
        private OnConfirmClickListener listener;

        public Builder(BaseActivity context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmColor(int colorRes) {
            this.confirmColor = colorRes;
            return this;
        }

        public Builder setOnConfirmClickListener(String confirmText, OnConfirmClickListener listener) {
            this.confirmText = confirmText;
            this.listener = listener;
            return this;
        }

        public Builder showCancelButton(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        protected DemoDialogFragment getFragment() {
            return new DemoDialogFragment();
        }

        public DemoDialogFragment show() {
            // getFragment is the hook that subclasses override, so the fields below are set on
            // whatever subclass it returns.
            DemoDialogFragment fragment = getFragment();
            fragment.title = title;
            fragment.confirmText = confirmText;
            fragment.confirmColor = confirmColor;
            fragment.showCancel = showCancel;
            fragment.confirmClickListener = listener;
            // The fields are not stored in arguments, so retaining the instance across
            // configuration changes is what keeps the title, text and listener.
            fragment.setRetainInstance(true);
            // The tag is the runtime class name, e.g. "SimpleDialogFragment" when that subclass's
            // builder is used.
            fragment.show(context.getSupportFragmentManager(), fragment.getClass().getSimpleName());
            return fragment;
        }
    }
}
