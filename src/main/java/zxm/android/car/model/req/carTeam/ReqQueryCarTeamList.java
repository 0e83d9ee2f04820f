/*
 * Paged request for fleet lists, filtered by a name search text and a fleet type.
 */
package zxm.android.car.model.req.carTeam;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryCarTeamList extends ReqModel {
    private int pageNum;
    private int pageSize;
    private String fleetName;//车队名称(搜索)
    /**
     * Only 1 and 2 have a documented meaning; as an int it always holds some value, so 0 or any
     * other number passed in is stored unchanged and its effect is left to the receiver.
     */
    private int fleetType;//车队类型 1 附属车队 2 外部车队

    /**
     * pageNum comes before pageSize and both are ints, so swapping them still compiles.
     */
    public ReqQueryCarTeamList(int pageNum, int pageSize, String fleetName, int fleetType) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fleetName = fleetName;
        this.fleetType = fleetType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public int getFleetType() {
        return fleetType;
    }

    public void setFleetType(int fleetType) {
        this.fleetType = fleetType;
    }
}
