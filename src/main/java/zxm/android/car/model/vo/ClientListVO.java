/*
 * Holds one row of the client list: the numeric custId and customWayId plus name and contact
 * strings, all set through plain setters. It implements no interface, so unlike the fleet and
 * staff items it has no index key and no Parcel or Serializable form.
 */
package zxm.android.car.model.vo;

/**
 * 客户列表项 (API.queryClientList)
 */
public class ClientListVO {
    private int custId;
    private String custName;
    /**
     * An int here, while the client detail body holds customWayId as a String.
     */
    private int customWayId;
    private String contactName;
    private String contactTel;

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public int getCustomWayId() {
        return customWayId;
    }

    public void setCustomWayId(int customWayId) {
        this.customWayId = customWayId;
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
}
