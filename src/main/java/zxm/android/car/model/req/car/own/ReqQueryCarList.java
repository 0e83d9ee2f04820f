/*
 * Holds the filters and paging values for a car-list query. The constructor takes the seat filter,
 * keyword, page number and page size, while car type, user id and team scope are set afterwards
 * through setters. Values are stored as given with no range checks, so paging numbers are sent
 * exactly as the caller passes them.
 */
package zxm.android.car.model.req.car.own;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryCarList extends ReqModel {
    private String seatsId;
    private String keyword;
    private int pageNum;
    private int pageSize;
    private int effCarType;//车辆类型(0：全部；1：常开车辆；2：越城车辆）
    private String userId;
    /**
     * Being an int, isTeam cannot hold null; if setIsTeam is never called it stays 0, listed above
     * as personal cars, and effCarType likewise stays 0, listed as all cars.
     */
    private int isTeam;//是否团队车辆（0:个人车辆 1:团队车辆 2:全部车辆 null 个人车辆）

    public int getIsTeam() {
        return isTeam;
    }

    public void setIsTeam(int isTeam) {
        this.isTeam = isTeam;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getEffCarType() {
        return effCarType;
    }

    public void setEffCarType(int effCarType) {
        this.effCarType = effCarType;
    }

    public ReqQueryCarList(String seatsId, String keyword, int pageNum, int pageSize) {
        this.seatsId = seatsId;
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getSeatsId() {
        return seatsId;
    }

    public void setSeatsId(String seatsId) {
        this.seatsId = seatsId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
}
