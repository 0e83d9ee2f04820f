/*
 * Declares loading an order's details by id for an AddOrderActivity, then showing the common
 * fields and one view for each order kind.
 */
package zxm.android.car.company.order.impl;

import zxm.android.car.company.order.AddOrderActivity;

public interface OrderDetails {
    void loadData(String orderId, AddOrderActivity addOrderActivity);

    void showCommData();

    void showSelfDrivingInfo();

    void showDailyRentInfo();

    void showLongRentInfo();

    void showSinglePickUpPersonInfo();
}
