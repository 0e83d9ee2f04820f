/*
 * Immutable result of a request, with public final fields that callers read directly. It is built
 * only through the three factories, so status and fields stay consistent.
 */
package zxm.android.car.com.hyphenate.easeim.common.net;

import zxm.android.car.com.hyphenate.easeim.common.enums.Status;

/**
 * 请求结果：状态、数据，出错时的错误码和信息
 */
public class Resource<T> {
    public final Status status;
    public final T data;
    public final int errorCode;
    public final String message;

    private Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        // A success carries error code 0 and no message.
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, String message) {
        // An error carries no data.
        return new Resource<>(Status.ERROR, null, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, 0, null);
    }
}
