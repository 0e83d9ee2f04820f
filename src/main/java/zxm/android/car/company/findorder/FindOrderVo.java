/*
 * Holds one waiting task from the list reply: route, times, fee, distance, seat range and car
 * constraints. The class has only getters, so none of its methods ever sets a field.
 */
package zxm.android.car.company.findorder;

import java.util.List;

/**
 * One waiting task of the find-order list (queryWaitTaskList).
 */
public class FindOrderVo {
    private String orderId;
    private int state;
    private int pubType;
    private String rentFee;
    private String startAddr;
    private String endAddr;
    private String startDate;
    private String preEndDate;
    private double distance;
    private String remark;
    private String peerWayName;
    /**
     * Seat bounds are strings, so any numeric comparison needs parsing first; both stay null
     * unless set.
     */
    private String minSeat;
    private String maxSeat;
    /**
     * The three car lists stay null, not empty, when never set, so check for null before
     * iterating.
     */
    private List<String> carSeriesList;
    private List<String> carCategoryList;
    private List<String> carPackageList;

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public int getPubType() {
        return pubType;
    }

    public String getRentFee() {
        return rentFee;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public double getDistance() {
        return distance;
    }

    public String getRemark() {
        return remark;
    }

    public String getPeerWayName() {
        return peerWayName;
    }

    public String getMinSeat() {
        return minSeat;
    }

    public String getMaxSeat() {
        return maxSeat;
    }

    public List<String> getCarSeriesList() {
        return carSeriesList;
    }

    public List<String> getCarCategoryList() {
        return carCategoryList;
    }

    public List<String> getCarPackageList() {
        return carPackageList;
    }
}
