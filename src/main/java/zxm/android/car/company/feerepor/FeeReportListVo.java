/*
 * Record of one fee approval entry with public fields: the route name, the reporter, the creation
 * time, start and end addresses, int codes for use way, task type and service type, bus line
 * details and the travel dates.
 */
package zxm.android.car.company.feerepor;

import java.util.List;

/**
 * 费用审批列表
 */
public class FeeReportListVo {
    public String flowId;
    public String wayName;
    public String reportUserName;
    public String reportUserTel;
    public String createTime;
    public String startAddr;
    public String endAddr;
    public int useWay;
    public int taskType;
    public int driveServiceType;
    public String busLineName;
    /**
     * Stored as text, unlike the int codes above.
     */
    public String busMod;//0:穿梭巴士 1:固定线路
    public String tripToDesc;
    public String tripBackDesc;
    public List<String> travelDateList;
}
