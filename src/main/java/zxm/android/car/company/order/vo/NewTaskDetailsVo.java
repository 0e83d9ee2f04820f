/*
 * Mutable record of one task's details: public fields for car, driver, fees and limits, plus lists
 * of region, group and item entries held in three static nested classes. No accessors exist, so
 * callers read and write the fields directly.
 */
package zxm.android.car.company.order.vo;

import java.util.List;

public class NewTaskDetailsVo {


    public List<RegionInfoVo> regionInfoList;
    public List<GroupInfoVo> groupInfoList;
    public List<ItemDefineListBean> itemDefineList;
    /**
     * Holds Strings here, whereas OrdersVo keeps its protocolList as Integers.
     */
    public List<String> protocolList;
    public String taskId;
    public String carLicense;
    public String driverTel;
    public String rentFee;
    public String pickFee;
    public String peerWayName;
    public String preCarLicense;
    public String preDriver;
    public String driver;
    public String maxTime;
    public String maxKilo;
    public String driverId;
    public int carId;
    public int priceType;
    public int driveServiceType;
    public int pubType;
    public int schedulType;
    public int isLimitKilo;
    public int isProxy;
    public int isOwnCar;
    public int isThird;
    public int taskType;
    public int peerWayId;


    public int useWay;
    public int state;

    public static class RegionInfoVo{
        public String name;
        public String adCode;
    }

    public static class GroupInfoVo{
        public String groupName;
        public String groupId;
    }

    public static class ItemDefineListBean {

        /**
         * Boxed Integer, so it can be null, and unboxing a null into an int throws
         * NullPointerException.
         */
        public Integer itemId;
        public String itemName;
        public Integer orderBy;

    }
}
