/*
 * Nests settlement totals, each with a to-do count, a state and a list of settlement items, in
 * public fields with no methods, so callers read and write them directly and must check each level
 * for null.
 */
package zxm.android.car.company.bill.bean;

import java.util.List;

public class OutSettlementDetailsVo2 {


    public List<ThSettleTotalVOListBean> thSettleTotalVOList;

    public static class ThSettleTotalVOListBean {

        public Integer todoCount;
        public Integer state;//1表示待确认待处理
        public List<ThSettleItemlVOListBean> thSettleItemlVOList;

        public static class ThSettleItemlVOListBean {

            public Double amount;
            public String endAddr;
            public String orderId;
            public Integer settleType;//2长租0短租
            public String startAddr;
            public String timePeriod;
            public String title;
            public Integer useWay;//1对内 0对外
            public String buttonType;
            public Integer state;//0待收款
        }
    }
}
