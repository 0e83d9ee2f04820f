package zxm.android.car.company.cardispatch.dto;

import java.util.List;

/**
 * Task request body. An int field left unset stays 0. For isLimitKilo and isOwnCar, 0 means no.
 * isProxy only uses 1 and 2, so 0 is outside its codes.
 */
public class AddTaskVo {
    public int taskId; // 任务id
    public String orderId; // 订单
    public int priceType;
    public List<Integer> protocolList;
    public int qryType; // 计费类型  1 时租 2 时租不含油 3 日租 4 日租不含油 5 月租 6 月租不含油 7 区间租金
    public int schedulType; // 车容标准 1 经济 2 商务 3 豪华 4 不限
    public String rentFee; // 租金
    public String pickFee; // 送车费
    public int busiType; // 业务类型 1 上下班 2 商务 3 两者都包含
    public String maxKilo; // 最大千米数
    public int isLimitKilo; // 是否限公里数 0 否 1 是
    public String maxTime; // 最大时间数

    public List<Integer> groupIdList; // 可服务团队列表
    public int pubType; // 发布范围
    public List<String> adCodeList; // 跨城调度城市adcode列表

    public int driveServiceType; // 驾驶员服务类型  1 需要 0 不需要
    public List<Integer> feeItemList; // 费用项
    public int isProxy; // 是否能转单 1 是 2 否
    public String driverId; // 指派的司机
    public String carId; // 指定的车辆
    public String peerWayId; // 同行公司
    public int isOwnCar; // 是否自有车辆 0 否 1 是 2 不限制
}
