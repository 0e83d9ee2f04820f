// Stand-in for OkGo (com.lzy.net:okgo 3.x): callback base class.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * onStart, then onSuccess or onError, then onFinish, all on the main thread. convertResponse
 * runs on the network thread and turns the OkHttp response into T.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        Throwable e = response == null ? null : response.getException();
        if (e != null) Log.w("OkGo", "request failed", e);
    }

    public void onFinish() {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
