/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package zxm.android.car.company.order.task;

public interface OrderTaskDetails {
}
