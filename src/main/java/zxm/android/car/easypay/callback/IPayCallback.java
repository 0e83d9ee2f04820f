/*
 * Receives payment outcomes: success, failure with a code and message, or cancellation.
 */
package zxm.android.car.easypay.callback;

public interface IPayCallback {

    void success();

    void failed(int code, String message);

    void cancel();
}
