/*
 * Pairs a month and its listed days with a fee text and an order id.
 */
package zxm.android.car.company.bill.vo;

import java.util.List;

public class BusTimeVo {
    public String month;//月份
    public List<String> days;
    public String fee;//费用
    public String orderId;
}
