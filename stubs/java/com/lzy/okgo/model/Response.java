// Stand-in for OkGo (com.lzy.net:okgo 3.x): result handed to the callbacks.
package com.lzy.okgo.model;

public final class Response<T> {
    private T body;
    private Throwable exception;

    public static <T> Response<T> success(T body) {
        Response<T> r = new Response<>();
        r.body = body;
        return r;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> r = new Response<>();
        r.exception = exception;
        return r;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
