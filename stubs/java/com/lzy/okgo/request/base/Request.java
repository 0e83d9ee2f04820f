// Stand-in for OkGo (com.lzy.net:okgo 3.x): request builder base; execute() runs the call on
// OkHttp's threads and hands the result to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.set(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** The OkHttp request for this builder. */
    protected abstract okhttp3.Request generateRequest();

    /** The callback's type argument need not be T: it converts the response itself. */
    public void execute(AbsCallback<?> callback) {
        final AbsCallback cb = callback;
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(() -> cb.onStart(this));
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Exception e) {
            okGo.runOnMain(() -> {
                cb.onError(Response.error(e));
                cb.onFinish();
            });
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No retry in this stub; OkGo retries a call that timed out, up to its retry count
                // (three by default), before reporting the error.
                okGo.runOnMain(() -> {
                    // a cancelled call (OkGo.cancelTag) only finishes
                    if (!call.isCanceled()) cb.onError(Response.error(e));
                    cb.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                Response result;
                if (code == 404 || code >= 500) {
                    response.close();
                    result = Response.error(HttpException.NET_ERROR());
                } else {
                    try {
                        result = Response.success(cb.convertResponse(response));
                    } catch (Throwable t) {
                        result = Response.error(t);
                    } finally {
                        response.close();
                    }
                }
                final Response r = result;
                okGo.runOnMain(() -> {
                    if (r.getException() == null) cb.onSuccess(r);
                    else cb.onError(r);
                    cb.onFinish();
                });
            }
        });
    }
}
