/*
 * Holds one record with no logic; every field, price and time included, is a string, so nothing is
 * parsed.
 */
package zxm.android.car.company.topup.model;

public class YetBuyProModel2 {
    public String wayId;
    public String serviceName;//服务名称
    public String serviceItemId;//服务列表ID
    public String id;
    public String changeTimes;//免费更改次数
    public String tradeStatus;
    public String tradeTitle;//标题
    public String tradePrice;//价格
    public String tradeSubTitle;//子标题
    public String tradeTime;//创建时间
}
