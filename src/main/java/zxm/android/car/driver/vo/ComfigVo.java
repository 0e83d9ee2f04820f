package zxm.android.car.driver.vo;

/**
 * A fee item the driver may report (API.queryFeeItemIncludedList).
 */
public class ComfigVo {
    private String itemId;
    private String itemName;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
