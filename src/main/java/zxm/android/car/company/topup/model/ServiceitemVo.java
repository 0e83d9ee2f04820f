/*
 * Holds one service item as public fields with no logic; every field is a string except
 * isPermanent.
 */
package zxm.android.car.company.topup.model;

public class ServiceitemVo {
    public String amount;
    public String duration;
    public String name;
    public String title;
    public String id;
    public String subTitle;
    public int isPermanent;
    public String description;
    public String imgId;
    public String price;
    public String fileUrl;
}
