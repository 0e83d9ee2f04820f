/*
 * Plain getter/setter bean for one pending report entry: an id, a customer route name, a contact
 * name, an int state, the report dates as strings, and the list of approvers, each with a user id,
 * name and phone. The getters return the stored list references themselves, so a caller that
 * modifies a returned list changes this object's contents.
 */
package zxm.android.car.company.cardispatch.bean;

import java.util.List;

public class WaitReportListVo {

    private String repoId;
    private String custWayName;
    private String contactName;
    private int state;
    /**
     * Java leaves this list and approverList null until their setters run; nothing here
     * substitutes an empty list.
     */
    private List<String> reportDateList;
    private List<ApproverListBean> approverList;

    public String getRepoId() {
        return repoId;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

    public String getCustWayName() {
        return custWayName;
    }

    public void setCustWayName(String custWayName) {
        this.custWayName = custWayName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getReportDateList() {
        return reportDateList;
    }

    public void setReportDateList(List<String> reportDateList) {
        this.reportDateList = reportDateList;
    }

    public List<ApproverListBean> getApproverList() {
        return approverList;
    }

    public void setApproverList(List<ApproverListBean> approverList) {
        this.approverList = approverList;
    }

    /**
     * Nested approver record; userId is a primitive int, so it reads 0 when never set.
     */
    public static class ApproverListBean {

        private int userId;
        private String approverName;
        private String approverTel;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getApproverName() {
            return approverName;
        }

        public void setApproverName(String approverName) {
            this.approverName = approverName;
        }

        public String getApproverTel() {
            return approverTel;
        }

        public void setApproverTel(String approverTel) {
            this.approverTel = approverTel;
        }
    }
}
