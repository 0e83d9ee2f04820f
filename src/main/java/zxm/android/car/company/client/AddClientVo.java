/*
 * Field-only holder for a client way and its contact name and phone.
 */
package zxm.android.car.company.client;

public class AddClientVo {
    public String customWayId;
    public String cusWayName;
    public String contactName;
    public String contactTel;
}
