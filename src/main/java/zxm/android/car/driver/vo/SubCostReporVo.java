package zxm.android.car.driver.vo;

import java.util.List;

/**
 * One trip day waiting for its fee report (API.queryWaitReportMap) with the fees already
 * recorded for it.
 */
public class SubCostReporVo {
    private String date;
    private List<WaitReportItemListBean> waitReportItemList;

    public String getDate() {
        return date;
    }

    public List<WaitReportItemListBean> getWaitReportItemList() {
        return waitReportItemList;
    }

    public static class WaitReportItemListBean {
        public String travelRecordId;
        public String itemName;
        public String itemValue;
    }
}
