package zxm.android.car.company.topup.model;

/**
 * One SMS sent from the package (packageconsume).
 */
public class YetBuyProModel3 {
    public String content;//短信内容
    public String receiver;//接收人
    public String phoneNumber;
    public String sendDate;//发送时间
}
