/*
 * Public-field bundle of car, series, way, driver and order values.
 */
package zxm.android.car.company.order.vo;

public class OrderEvent {
    public String carId;
    public String seriesName, wayName, wayId, driver, driverId, orderId;
    public int isOwm;
}
