package zxm.android.car.company.topup.model;

/**
 * One model holds both payment replies: the fields timeStamp to sign for the Sign=WXPay request,
 * and resultBody.
 */
public class SignatureModel {


    /**
     * timeStamp :
     * prepayId : YOUR_PREPAY_ID
     * partnerId : YOUR_PARTNER_ID
     * packageValue : Sign=WXPay
     * appId : YOUR_APP_ID
     * nonceStr : 1542540115065
     * sign : YOUR_SIGN
     */

    public String timeStamp;
    public String prepayId;
    public String partnerId;
    public String packageValue;
    public String appId;
    public String nonceStr;
    public String sign;


    public String resultBody;//aliPay 回调
}
