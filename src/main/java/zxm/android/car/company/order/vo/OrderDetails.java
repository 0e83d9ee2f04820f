/*
 * Shows an order: loadData takes an order id with the add-order activity, then the show methods
 * display the shared and per-type details.
 */
package zxm.android.car.company.order.vo;

import zxm.android.car.company.order.AddOrderActivity;

public interface OrderDetails {
    void loadData(String orderId, AddOrderActivity activity);
    void showCommData();//显示一些共有的数据，比如开始时间等
    void showSelfDrivingInfo();//显示自驾的相关信息
    void showDailyRentInfo();//显示日租的相关信息
    void showLongRentInfo();//显示长租的基本相关信息
    void showSinglePickUpPersonInfo();//显示纯接送相关信息
}
