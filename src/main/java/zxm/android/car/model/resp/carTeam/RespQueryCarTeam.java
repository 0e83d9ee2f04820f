/*
 * Response model for one fleet's details: RespModel plus a BodyBean with id, name, contact fields,
 * address and an adCode. The Throwable constructor passes the failure to RespModel and leaves body
 * null. Two contact fields exist, contact and contactName, and getContactName merges them so
 * callers get one name whichever of the two was filled.
 */
package zxm.android.car.model.resp.carTeam;

import java.io.Serializable;

import zxm.android.car.model.resp.RespModel;

/**
 * 车队详情 (API.queryFleetInfo)
 */
public class RespQueryCarTeam extends RespModel {
    private BodyBean body;

    public RespQueryCarTeam() {
    }

    public RespQueryCarTeam(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String fleetId;
        private String fleetName;
        /**
         * getContact returns this raw value; getContactName uses it only when contactName is null.
         */
        private String contact;// 联系人(与新增车队时的字段同名)
        private String contactName;
        private String contactNumber;
        private String contactAddr;
        /**
         * Stored and returned as plain text; nothing here interprets it.
         */
        private String adCode;

        public String getFleetId() {
            return fleetId;
        }

        public void setFleetId(String fleetId) {
            this.fleetId = fleetId;
        }

        public String getFleetName() {
            return fleetName;
        }

        public void setFleetName(String fleetName) {
            this.fleetName = fleetName;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        /**
         * 没有contactName时用contact
         */
        public String getContactName() {
            // The fallback is on null only: an empty contactName "" is returned as is and contact
            // is ignored; if both are null the result is null.
            return contactName != null ? contactName : contact;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getContactAddr() {
            return contactAddr;
        }

        public void setContactAddr(String contactAddr) {
            this.contactAddr = contactAddr;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }
    }
}
