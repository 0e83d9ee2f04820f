package zxm.android.car.company.bill.bean;

import java.util.List;

/**
 * Fee items of a dispatch expense, grouped by travel date.
 */
public class ScheExpendFeeItemVo {
    public List<FeeItemPreTravelListBean> feeItemPreTravelList;

    public static class FeeItemPreTravelListBean {
        public String travelDate;
        public List<FeeItemDetailListBean> feeItemDetailList;

        public static class FeeItemDetailListBean {
            public String itemName;
            public double itemValue;
        }
    }
}
