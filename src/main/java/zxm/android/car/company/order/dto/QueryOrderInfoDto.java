/*
 * Wraps only an order id, which is fixed when the object is built and has no accessors.
 */
package zxm.android.car.company.order.dto;

public class QueryOrderInfoDto {
    private String orderId;

    public QueryOrderInfoDto(String orderId){
        this.orderId = orderId;
    }
}
