// Stand-in for OkGo (com.lzy.net:okgo 3.x): an HTTP status the client treats as a failure.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }

    /** HTTP 404 or 5xx. */
    public static HttpException NET_ERROR() {
        return new HttpException("network error! http response code is 404 or 5xx!");
    }
}
