package zxm.android.car.company.topup.model;

public class YetBuyProModel {

    /**
     * wayId : 66
     * serviceName : 盗窃预警
     * duration : 59
     * serviceItemId : 4
     * id : 3
     * changeTimes : 0
     */

    //渠道商id
    public String wayId;
    //服务名称
    public String serviceName;
    //购买时长
    public String duration;
    //服务列表中的 id
    public String serviceItemId;
    /**
     * This is the record's own id, not serviceItemId; the sample has id 3 for item 4.
     */
    public String id;
    public String changeTimes;
}
