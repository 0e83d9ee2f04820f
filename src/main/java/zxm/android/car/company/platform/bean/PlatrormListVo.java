/*
 * Public-field row of an application list: user id, name and contact.
 */
package zxm.android.car.company.platform.bean;

/**
 * 入驻申请
 */
public class PlatrormListVo {
    public int userId;
    public String wayName;
    public String contactName;
    public String contactTel;
}
