/*
 * Describes one of the user's own cars: way, series, driver, licence, seat data, a list of mode
 * codes and a list of busy or available time spans. Most fields are private with getters and
 * setters. wayId, seatId and seat are public, so they can also be changed directly.
 */
package zxm.android.car.company.cardispatch.vo;

import java.util.List;

/**
 * 自己车
 */

public class OwnCarVo {

    public String wayId;
    private String userId;
    private String wayName;//车道名
    private String seriesName;//车型名
    private String driverId;
    private String driver;
    private List<Integer> modeTypes;//模式 0：决斗模式、1：车队模式、2：收车模式、3：休息模式
    private String brandYear;
    /**
     * Int, defaulting to 0 when unset, whereas other id fields in this class are Strings.
     */
    private int carId;
    private String carLicense;//车牌
    public int seatId; //长短座
    public String seat;//短座
    /**
     * Null until set. Each entry covers one time span for a car.
     */
    private List<BusyAvailResultsBean> busyAvailResults;


    public String getWayId() {
        return wayId;
    }

    public void setWayId(String wayId) {
        this.wayId = wayId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    public String getSeriesName() {
        return seriesName;
    }


    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public List<Integer> getModeTypes() {
        return modeTypes;
    }

    public void setModeTypes(List<Integer> modeTypes) {
        this.modeTypes = modeTypes;
    }

    public String getBrandYear() {
        return brandYear;
    }

    public void setBrandYear(String brandYear) {
        this.brandYear = brandYear;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    /**
     * Despite the seats spelling, getseatsId and setseatsId read and write seatId. seat has no
     * accessor and is only reachable as a field.
     */
    public int getseatsId() {
        return seatId;
    }

    public void setseatsId(int seatId) {
        this.seatId = seatId;
    }

    public List<BusyAvailResultsBean> getBusyAvailResults() {
        return busyAvailResults;
    }

    public void setBusyAvailResults(List<BusyAvailResultsBean> busyAvailResults) {
        this.busyAvailResults = busyAvailResults;
    }

    /**
     * One span per entry, holding a carId, start and end dates as text, and an int timeType.
     * Nothing here checks that start comes before end.
     */
    public static class BusyAvailResultsBean {

        private int carId;
        private String endDate;
        private String startDate;
        /**
         * Defaults to 0 when unset.
         */
        private int timeType;

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }
    }
}
