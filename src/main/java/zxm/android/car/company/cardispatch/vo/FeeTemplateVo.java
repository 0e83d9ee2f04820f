/*
 * Mutable fee template entry made of an int code, a name and a selection flag. The flag is an int
 * rather than a boolean, and an unset int field reads 0, so a fresh entry counts as not selected.
 */
package zxm.android.car.company.cardispatch.vo;

/**
 * 费用模板项
 */
public class FeeTemplateVo {
    private int itemId;//费用编码
    private String itemName;//费用名
    private int isSelected;//1 选中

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

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

}
