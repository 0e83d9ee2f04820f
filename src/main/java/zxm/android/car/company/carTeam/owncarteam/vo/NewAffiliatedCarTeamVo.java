/*
 * Holds one fleet group of affiliated cars for display: the fleet name, a car count, a way id, the
 * list of car detail records, and an expand flag kept next to the data for a list UI. Only the
 * nested AffiliatedCarDetailVO records are Serializable; the outer class is not.
 */
package zxm.android.car.company.carTeam.owncarteam.vo;

import java.io.Serializable;
import java.util.List;

public class NewAffiliatedCarTeamVo {
    /**
     * Defaults to false; the accessors setExpand and isExpand drop the field's "is" prefix from
     * their parameter name.
     */
    private boolean isExpand;
    private List<AffiliatedCarDetailVO> carDetailVOList;

    private Integer carCount;
    private String fleetName;
    private Integer wayId;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public List<AffiliatedCarDetailVO> getCarDetailVOList() {
        return carDetailVOList;
    }

    public void setCarDetailVOList(List<AffiliatedCarDetailVO> carDetailVOList) {
        this.carDetailVOList = carDetailVOList;
    }

    public Integer getCarCount() {
        return carCount;
    }

    public void setCarCount(Integer carCount) {
        this.carCount = carCount;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public Integer getWayId() {
        return wayId;
    }

    public void setWayId(Integer wayId) {
        this.wayId = wayId;
    }

    /**
     * Public fields with no accessors; thirdCarId is a primitive int, so a missing value reads as
     * 0 rather than null.
     */
    public static class AffiliatedCarDetailVO implements Serializable {
        public String carLicense;
        public String carFormId;
        public String seatId;
        public int thirdCarId;
        public String seatStr;
        public String seriesId;
        public String seriesName;
    }
}
