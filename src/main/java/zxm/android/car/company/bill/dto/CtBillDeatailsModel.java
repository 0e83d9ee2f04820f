package zxm.android.car.company.bill.dto;

/**
 * Fee items of an order's bill.
 */
public class CtBillDeatailsModel {

    public static class FeeItemDetailVOListBean {
        public String itemName;
        public String itemValue;
        public String itemUnit;
    }
}
