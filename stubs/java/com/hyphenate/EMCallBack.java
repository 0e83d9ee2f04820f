// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): result of a call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
