/*
 * Holds one reported statement as public strings for flow id, customer route, approver, reason and
 * three dates, plus a list of dates.
 */
package zxm.android.car.company.reportorde.vo;

import java.util.List;

/**
 * 已上报的对账单
 */
public class ReportListVo {
    public String flowId;
    public String custWayName;
    public String approvalUserName;
    public String approveReason;
    public String startDate;
    public String endDate;
    public String preEndDate;
    public List<String> dates;
}
