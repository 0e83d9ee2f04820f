package zxm.android.car.company.cardispatch.vo;

/**
 * 外调车辆（不分组的 otherCarInfoList 元素），字段同分组列表里的车辆
 */
public class OtherCarsVo extends OtherCarsModel2.OtherCarGroupInfoListBean.OtherCarInfoListBean {
}
