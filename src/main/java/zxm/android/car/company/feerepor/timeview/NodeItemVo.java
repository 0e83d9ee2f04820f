/*
 * Holds one approval-flow node record as seven independent String fields, each read and written
 * only through its own getter and setter, with no validation or conversion. Every field stays null
 * until it is set. Values such as the sequence and the creation time are kept as raw text, so any
 * ordering or date handling is left to the caller.
 */
package zxm.android.car.company.feerepor.timeview;

public class NodeItemVo {

    private String state;
    private String approvalUserName;
    private String flowId;
    private String nodSeq;
    /**
     * nodId and nodSeq are separate fields, and setting one never changes the other.
     */
    private String nodId;
    private String approvalUser;
    private String createTime;

    public String getApprovalUser() {
        return approvalUser;
    }

    public void setApprovalUser(String approvalUser) {
        this.approvalUser = approvalUser;
    }

    public String getApprovalUserName() {
        return approvalUserName;
    }

    public void setApprovalUserName(String approvalUserName) {
        this.approvalUserName = approvalUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getNodId() {
        return nodId;
    }

    public void setNodId(String nodId) {
        this.nodId = nodId;
    }

    public String getNodSeq() {
        return nodSeq;
    }

    public void setNodSeq(String nodSeq) {
        this.nodSeq = nodSeq;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
