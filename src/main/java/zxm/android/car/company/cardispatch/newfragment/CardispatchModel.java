package zxm.android.car.company.cardispatch.newfragment;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so changing fields changes the default stream
 * identity.
 */
public class CardispatchModel implements Serializable {
    public String orderId = null;//订单id
    public boolean isAdvancedSearch =false;//是否是高级搜索
    public String date = null;//待发日期
    public String isOwn = null;//自有车则为true
    public String keyWord =null; //车牌、车队名称
    /**
     * Seat range starts at "5" and stays open-ended until maxSeat is set.
     */
    public String minSeat ="5";//车辆座位范围起点
    public String maxSeat = null;//车辆座位范围终点
    public List<String> adCodeList;//车辆所在地区域编码
    public List<String> carFormId; //车厢形式
    public List<String> carLevelId;//车辆等级
    public List<String> colorIds; //车身颜色
    public List<String> brandIds; //车辆品牌
    public List<String> seriesIds;//车辆车系
    public String startDate =null;//排单起始日期
    public String preEndDate = null;//排单截止日期
    public String qryType =null; //qryTyep,接口查询类型 1-分配车 2-调度车
    public String latitude =null; //latitude,纬度
    public String longitude = null;//longitude,经度
    public int isQryAvail;//isQryAvail, 0-否 1-是
    /**
     * Intelligent scheduling is on by default, while isQryAvail starts at 0.
     */
    public int isSystem =1 ;//isSystem,是否智能排单，0-否 1-是

    public List<String> itemIds;//订单项id
}
