/*
 * Holds one dispatcher's group as the server returns it: the dispatcher and finance user, the cars
 * under them, and a mutable isExpand flag.
 */
package zxm.android.car.company.carTeam.owncarteam.vo;

import java.util.List;

/**
 * 一个分派员(userId 0 为未分配)的车队与车辆
 */
public class QueryOwnTeamVo {
    public int userId;
    public String userName;
    public String financeUserId;
    public String financeUserName;
    public List<CarListBean> carList;
    public boolean isExpand;

    public static class CarListBean {
        public String carId;
        public String carLicense;
        public String driver;
        public String seat;
        public String seriesName;
    }
}
