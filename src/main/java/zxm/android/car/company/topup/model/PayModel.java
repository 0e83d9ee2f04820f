/*
 * Carries one payment record in public fields that are all strings, amounts, dates and the result
 * flag included, so no value is parsed or checked here; toString is the only method.
 */
package zxm.android.car.company.topup.model;

public class PayModel {


    /**
     * wayId : 33
     * serviceItemId : 66
     * price : 15
     * num : 1
     * result : 1
     * createTime : 2018-11-19 14:53:48
     * payType : alipay
     * deleted : 0
     * duration : 30
     * tempCustomKey : 12345678
     * outTradeNo : 2233445566
     * totlePrice : 15
     * orderNo : 151593996242
     * id : 77
     */

    //渠道id
    public String wayId;
    //产品货号
    public String serviceItemId;
    /**
     * Has no comment or sample value above, but toString still prints it.
     */
    public String serviceItemName;
    //价格
    public String price;
    //数量
    public String num;
    //支付结果 0=失败，1=成功
    public String result;
    //创建时间
    public String createTime;
    //支付方式
    public String payType;
    public String deleted;
    //时长（天）
    public String duration;
    //公司唯一id
    public String tempCustomKey;
    //流水id
    public String outTradeNo;
    /**
     * In the sample above it equals price times num, 15 × 1 = 15, but nothing here computes or
     * checks that.
     */
    public String totlePrice;
    //订单号
    public String orderNo;
    //本条数据id
    public String id;


    @Override
    public String toString() {
        // Fields appear in alphabetical order, not declaration order, and each value, null
        // included, is wrapped in single quotes.
        return "PayModel{" +
                "createTime='" + createTime + '\'' +
                ", deleted='" + deleted + '\'' +
                ", duration='" + duration + '\'' +
                ", id='" + id + '\'' +
                ", num='" + num + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", payType='" + payType + '\'' +
                ", price='" + price + '\'' +
                ", result='" + result + '\'' +
                ", serviceItemId='" + serviceItemId + '\'' +
                ", serviceItemName='" + serviceItemName + '\'' +
                ", tempCustomKey='" + tempCustomKey + '\'' +
                ", totlePrice='" + totlePrice + '\'' +
                ", wayId='" + wayId + '\'' +
                '}';
    }
}
