/*
 * Confirmation dialog with only a title and buttons. Its Builder reuses the parent's setup and
 * only swaps in this class through getFragment.
 */
package zxm.android.car.com.hyphenate.easeim.section.dialog;

import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;

/**
 * 只有标题和按钮的确认对话框
 */
public class SimpleDialogFragment extends DemoDialogFragment {

    public static class Builder extends DemoDialogFragment.Builder {
        public Builder(BaseActivity context) {
            super(context);
        }

        @Override
        protected DemoDialogFragment getFragment() {
            return new SimpleDialogFragment();
        }
    }
}
