/*
 * Shows the strings in data as an AlertDialog item list with a cancel button, and reports the
 * index of the tapped item to an OnDialogItemClickListener. All settings are copied from the
 * Builder into fields before show. The window animation style is applied right after creation, and
 * the cancel colour once the dialog is shown.
 */
package zxm.android.car.com.hyphenate.easeim.section.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;

/**
 * 选项列表对话框, 点击一项回调其位置
 */
public class DemoListDialogFragment extends DialogFragment {
    private String[] data;
    private int cancelColor;
    private int windowAnimations;
    private OnDialogItemClickListener itemClickListener;

    public interface OnDialogItemClickListener {
        void OnItemClick(View view, int position);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setItems(data, (d, which) -> {
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(null, which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Buttons exist only after the dialog is shown, so the colour is set here. 0 leaves the
        // default colour.
        dialog.setOnShowListener(d -> {
            if (cancelColor != 0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), cancelColor));
            }
        });
        Window window = dialog.getWindow();
        // Takes a style resource id. 0 means no custom animation, and the window check skips the
        // call when the dialog has no window.
        if (window != null && windowAnimations != 0) {
            window.setWindowAnimations(windowAnimations);
        }
        return dialog;
    }

    public static class Builder {
        private final BaseActivity context;
        private String[] data;
        private int cancelColor;
        private int windowAnimations;
        private OnDialogItemClickListener listener;

        public Builder(BaseActivity context) {
            this.context = context;
        }

        public Builder setData(String[] data) {
            this.data = data;
            return this;
        }

        public Builder setCancelColorRes(int colorRes) {
            this.cancelColor = colorRes;
            return this;
        }

        public Builder setWindowAnimations(int styleRes) {
            this.windowAnimations = styleRes;
            return this;
        }

        public Builder setOnItemClickListener(OnDialogItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public DemoListDialogFragment show() {
            DemoListDialogFragment fragment = new DemoListDialogFragment();
            fragment.data = data;
            fragment.cancelColor = cancelColor;
            fragment.windowAnimations = windowAnimations;
            fragment.itemClickListener = listener;
            fragment.show(context.getSupportFragmentManager(), "DemoListDialogFragment");
            return fragment;
        }
    }
}
