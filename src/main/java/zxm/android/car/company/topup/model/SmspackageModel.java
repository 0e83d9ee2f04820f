package zxm.android.car.company.topup.model;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so changing the fields changes the default UID and
 * older serialized copies no longer read back.
 */
public class SmspackageModel implements Serializable {

    /**
     * amount : 100
     * price : 2016
     * describe : 适合公司使用
     * id : 1
     * title : 标准短信包
     * useCase : 车辆数5条/天，30条/月
     * subTitle : 9.8元/100条
     */

    //消息包总量
    public String amount;
    //价格
    public double price;
    public String describe;
    public String id;
    //标题
    public String title;
    public String useCase;
    //子标题
    public String subTitle;

    public String fileUrl;
    public String imgId;
}
