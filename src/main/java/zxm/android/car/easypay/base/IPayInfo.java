/*
 * Empty marker type that bounds the payment data a pay strategy accepts.
 */
package zxm.android.car.easypay.base;

public interface IPayInfo {
}
