/*
 * Single payment entry point, typed to one IPayInfo subtype; outcomes go back to the caller
 * through the given IPayCallback.
 */
package zxm.android.car.easypay.base;

import android.app.Activity;

import zxm.android.car.easypay.callback.IPayCallback;

/**
 * Pay interface...
 */

public interface IPayStrategy<T extends IPayInfo> {
    void pay(Activity activity, T info, IPayCallback callback);
}
