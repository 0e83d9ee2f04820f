/*
 * Public-field holder for one application's company, contact, address and business-licence data,
 * including the licence file id and URL.
 */
package zxm.android.car.company.platform.bean;

/**
 * 入驻申请详情
 */
public class ApplyRentalDetailVo {
    public String companyName;
    public String legalPerson;
    public String contactName;
    public String contactTel;
    public String address;
    public String busLicenseCode;
    public String busLicenseFileId;
    public String fileUrl;
}
