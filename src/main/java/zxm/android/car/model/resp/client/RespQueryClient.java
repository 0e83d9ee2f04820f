/*
 * Holds the client detail response: RespModel supplies the shared response fields, and the
 * client's own data sits in the nested BodyBean, reached through getBody and setBody. Both
 * constructors leave body null. The no-argument one keeps it null until setBody runs, and the
 * Throwable one passes the error to RespModel and never sets a body. Callers must therefore check
 * body before reading from it. BodyBean is Serializable with only String fields, so a body can be
 * put into an Intent or Bundle as it stands.
 */
package zxm.android.car.model.resp.client;

import java.io.Serializable;

import zxm.android.car.model.resp.RespModel;

/**
 * 客户详情
 */
public class RespQueryClient extends RespModel {
    /**
     * Null until setBody is called; on the error path built by the Throwable constructor it stays
     * null.
     */
    private BodyBean body;

    public RespQueryClient() {
    }

    public RespQueryClient(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Every field is a plain String with no checks. customWayId is a String here, while the list
     * item ClientListVO holds a field of the same name as an int, so moving a value between them
     * needs a conversion.
     */
    public static class BodyBean implements Serializable {
        private String customWayId;
        private String custName;
        private String custType;
        private String contactName;
        private String contactTel;
        private String address;
        private String invoiceTitle;
        private String taxpayerNum;
        private String department;

        public String getCustomWayId() {
            return customWayId;
        }

        public void setCustomWayId(String customWayId) {
            this.customWayId = customWayId;
        }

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
}
