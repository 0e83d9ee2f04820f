package zxm.android.car.driver.vo;

/**
 * A customer fee item asked for when the driver ends a trip (API.queryCustFeeItemList).
 */
public class CustFeeItemListVo {
    public String itemId;
    public String itemName;
}
