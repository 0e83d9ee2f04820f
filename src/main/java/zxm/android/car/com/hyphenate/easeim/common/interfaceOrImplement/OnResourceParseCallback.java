/*
 * Callback with one required success hook and empty default error, loading and hide-loading hooks.
 * hideErrorMsg defaults to false.
 */
package zxm.android.car.com.hyphenate.easeim.common.interfaceOrImplement;

import androidx.annotation.Nullable;

/**
 * 解析 Resource 的回调；hideErrorMsg 为 true 时出错不弹提示
 */
public abstract class OnResourceParseCallback<T> {
    /**
     * Public and mutable, so callers may change it after construction.
     */
    public boolean hideErrorMsg;

    public OnResourceParseCallback() {
    }

    public OnResourceParseCallback(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    public abstract void onSuccess(@Nullable T data);

    public void onError(int code, String message) {
    }

    public void onLoading(@Nullable T data) {
    }

    public void hideLoading() {
    }
}
