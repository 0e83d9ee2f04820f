/*
 * Mutable holder for the seven string values of one WeChat Pay request, implementing IPayInfo so
 * it can be passed to code typed against that interface. Each value has a plain getter and setter
 * with no checks, so an unset field stays null and nothing here ensures all are filled before use.
 */
package zxm.android.car.easypay.wechatpay.wxpay;

import zxm.android.car.easypay.base.IPayInfo;

/**
 * The signed fields of a WeChat Pay request, all from the server's payOrder reply.
 */
public class WXPayInfoImpli implements IPayInfo {

    /**
     * Kept as a String rather than a number, so the text set here is returned unchanged, with no
     * numeric parsing or formatting.
     */
    private String timestamp;
    private String sign;
    private String prepayId;
    private String partnerid;
    private String appid;
    private String nonceStr;
    private String packageValue;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
