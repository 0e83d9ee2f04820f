/*
 * Describes one third-party fleet for a list: its name, team name, contact number and id, a car
 * count kept as text, plain plate strings, a list of detailed car records, and a UI expand flag.
 * The class and its nested ThirdCarDetailVO are both Serializable, so a whole fleet with its cars
 * can be passed wherever a Serializable value is accepted.
 */
package zxm.android.car.company.carTeam.owncarteam.vo;

import java.io.Serializable;
import java.util.List;

public class ThireCarTeamVo implements Serializable {
    private String fleetName;
    /**
     * Held as a String, unlike the Integer count in NewAffiliatedCarTeamVo, so callers must parse
     * it before doing arithmetic.
     */
    private String carCount;
    private String carTeamName;
    private String contactNumber;
    private String fleetId;
    private boolean isExpand = false;//标记状态
    /**
     * Separate from thirdCarDetailVOList; nothing in this class keeps the two lists in step.
     */
    private List<String> carNo;
    private List<ThirdCarDetailVO> thirdCarDetailVOList;

    public List<ThirdCarDetailVO> getThirdCarDetailVOList() {
        return thirdCarDetailVOList;
    }

    public void setThirdCarDetailVOList(List<ThirdCarDetailVO> thirdCarDetailVOList) {
        this.thirdCarDetailVOList = thirdCarDetailVOList;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public String getCarCount() {
        return carCount;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public List<String> getCarNo() {
        return carNo;
    }

    public void setCarNo(List<String> carNo) {
        this.carNo = carNo;
    }

    public String getCarTeamName() {
        return carTeamName;
    }

    public void setCarTeamName(String carTeamName) {
        this.carTeamName = carTeamName;
    }

    /**
     * Each car repeats its fleet's name and id in thirdFleetName and thirdFleetId, so a single
     * record still names its fleet once taken out of the list; thirdCarId is a primitive int and
     * defaults to 0.
     */
    public static class ThirdCarDetailVO implements Serializable {
        public String carLicense;
        public String carFormId;
        public String seat;
        public String seatId;
        public String seatStr;
        public String seriesId;
        public String seriesName;
        public int thirdCarId;
        public String thirdFleetName;
        public String thirdFleetId;
        public String carLevelId;
    }

}
