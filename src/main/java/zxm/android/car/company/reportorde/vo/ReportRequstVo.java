/*
 * Request body for submitting a report: order id and month, an attach block with start and end
 * time, day count and rent fee, and a list of tasks. Each task lists travel records with
 * addresses, times, mileages, detail and remark, plus fee items reduced to id and value.
 */
package zxm.android.car.company.reportorde.vo;

import java.util.List;

/**
 * 提交报账
 */
public class ReportRequstVo {
    public String orderId;
    public String reportMonth;
    public Attach attach;
    public List<FeeReportTaskVO> feeReportTaskVOList;

    public static class FeeReportTaskVO {
        public String taskId;
        /**
         * The element type is the travel record bean declared below.
         */
        public List<FeeReportTravelRecordSchedVOListBean> feeReportTravelVOList;
    }

    public static class FeeReportTravelRecordSchedVOListBean {
        public String travelRecordId;
        public String startAddr;
        public String endAddr;
        public String startTime;
        public String endTime;
        public String startMileage;
        public String endMileage;
        public String travelDetail;
        public String remark;
        public List<FeeItemDetailVOListBean> feeItemDetailVOList;

        public static class FeeItemDetailVOListBean {
            public String itemId;
            public String itemValue;
        }
    }

    public static class Attach {
        public String startTime;
        public String endTime;
        public String timePeriod;//用车天数
        public String rentFee;
    }
}
