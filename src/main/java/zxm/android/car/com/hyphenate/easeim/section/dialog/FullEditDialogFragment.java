/*
 * Extends the confirmation dialog with a multi-line text box and hands the trimmed text to an
 * OnSaveClickListener when confirm is pressed. The parent's onCreateDialog calls
 * createContentView, which creates and keeps the EditText. onConfirmClick later reads that field,
 * so it is set before any confirm click can happen.
 */
package zxm.android.car.com.hyphenate.easeim.section.dialog;

import android.view.View;
import android.widget.EditText;

import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;

/**
 * 带输入框的对话框, 确定时把输入的文字交给 OnSaveClickListener
 */
public class FullEditDialogFragment extends DemoDialogFragment {
    private String hint;
    private OnSaveClickListener saveClickListener;
    private EditText editText;

    public interface OnSaveClickListener {
        void onSaveClick(View view, String content);
    }

    @Override
    protected View createContentView() {
        editText = new EditText(requireContext());
        editText.setHint(hint);
        editText.setMinLines(3);
        return editText;
    }

    @Override
    protected void onConfirmClick(View view) {
        if (saveClickListener != null) {
            // Trims both ends, e.g. "  note " arrives as "note". This override replaces the
            // parent's version, so the parent's confirm listener is not used.
            saveClickListener.onSaveClick(view, editText.getText().toString().trim());
        }
    }

    public static class Builder {
        private final BaseActivity context;
        private int title;
        private int confirmColor;
        private int confirmText;
        private int hint;
        private OnSaveClickListener listener;

        public Builder(BaseActivity context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmColor(int colorRes) {
            this.confirmColor = colorRes;
            return this;
        }

        public Builder setOnConfirmClickListener(int confirmText, OnSaveClickListener listener) {
            this.confirmText = confirmText;
            this.listener = listener;
            return this;
        }

        public Builder setHint(int hint) {
            this.hint = hint;
            return this;
        }

        public FullEditDialogFragment show() {
            FullEditDialogFragment fragment = new FullEditDialogFragment();
            // A resource id of 0 means unset and becomes null. A null title gives no title text,
            // and a null confirm text falls back to the system OK label.
            fragment.title = title == 0 ? null : context.getString(title);
            fragment.confirmText = confirmText == 0 ? null : context.getString(confirmText);
            fragment.confirmColor = confirmColor;
            // The edit dialog always offers cancel, because this builder has no option for it.
            fragment.showCancel = true;
            fragment.hint = hint == 0 ? null : context.getString(hint);
            fragment.saveClickListener = listener;
            fragment.setRetainInstance(true);
            fragment.show(context.getSupportFragmentManager(), "FullEditDialogFragment");
            return fragment;
        }
    }
}
