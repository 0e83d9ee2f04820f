/*
 * Read-only holder for one route's time window, start and end addresses, licence plate, car form
 * id, seat count and way name. Only getters are declared, so the class itself never sets a field;
 * unset strings read null and unset ints read 0.
 */
package zxm.android.car.company.affordcar.vo;

/**
 * One share-mode car route (queryShareModeCar / queryCityShareModeCar): time window, places, car.
 */
public class ShareModeCarVo {

    private String startTime;
    private String endTime;
    private String startAddr;
    private String endAddr;
    private String carLicense;
    private int carFormId;
    private int seat;
    private String wayName;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public int getCarFormId() {
        return carFormId;
    }

    public int getSeat() {
        return seat;
    }

    public String getWayName() {
        return wayName;
    }
}
