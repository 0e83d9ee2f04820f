/*
 * Mutable vehicle configuration entry made of an item id, a name and a tempId, all set through
 * plain setters. The int fields read 0 until set, so a zero id looks the same as a missing one.
 */
package zxm.android.car.company.cardispatch.vo;

/**
 * 车辆配置项目
 */
public class ItemTypeVo {
    private int itemId;
    private String itemName;
    private int tempId;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

}
