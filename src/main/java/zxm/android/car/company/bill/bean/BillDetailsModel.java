package zxm.android.car.company.bill.bean;

/**
 * One customer bill row (an order) of queryCustBillList / queryBillListByDate.
 */
public class BillDetailsModel {
    public String orderId;
    public String title;//订单号
    public String custWayName;
    public String carLicense;
    public int carCount;
    public String startAddr;
    public String endAddr;
    public String timePeriod;
    public String amount;
    public String totalFee;
    //用车方式：1，散租，2，班车，3，单接送，4，长租，5，顺风车；6,套单车
    public int useWay;
    public String busLineName;
    public String busMod;//0 穿梭巴士 1 固定线路
    public Integer orderState;
    public int settleState;//1 未结算 2 已结算 3 结算中
    public int billState;//0 未开票 1 已开票
}
