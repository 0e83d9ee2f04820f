/*
 * Request body for adding a client unit, carrying its name, category, contact, address, invoice
 * title, taxpayer number and department. There is no constructor taking fields, so an instance is
 * built with the default constructor and filled through setters, and any field never set stays
 * null.
 */
package zxm.android.car.model.req.client;

import zxm.android.car.model.req.ReqModel;

public class ReqAddClient extends ReqModel {
    private String custName;// 单位名称
    /**
     * The category is free text; nothing here limits it to a fixed set of codes.
     */
    private String custType;// 类别
    private String contactName;// 联系人
    private String contactTel;// 联系电话
    private String address;// 单位地址
    private String invoiceTitle;// 发票抬头
    /**
     * Kept as a String, so leading zeros or letters in the number are preserved.
     */
    private String taxpayerNum;// 纳税人识别号
    private String department;// 部门

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxpayerNum() {
        return taxpayerNum;
    }

    public void setTaxpayerNum(String taxpayerNum) {
        this.taxpayerNum = taxpayerNum;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
