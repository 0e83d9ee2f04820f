/*
 * Holds one node of a flow record: who acted, the node's sequence, its state, a remark and times.
 * Most fields are private behind getters and setters, while the remark and the start and end times
 * are public fields. All values are strings, so any parsing or comparison is left to callers.
 */
package zxm.android.car.model;

public class NodeListBean {
    /**
     * Public and without accessors, unlike the private fields below, so it is read and written
     * directly.
     */
    public String approvalRemark;

    /**
     * createTime : 1546358634
     * flowId : E25AFB81B7E7450D91A1F248E901111C
     * nodId : D34663C2EAC2483F82026B315364A8D6
     * nodSeq : 1
     * state : 2
     * approvalRemark : 同意
     */

    private String approvalUser;
    private String approvalUserName;
    /**
     * Kept as a string even though the sample above shows a plain number, so callers must convert
     * it before doing arithmetic.
     */
    private String createTime;
    private String flowId;
    private String nodId;
    /**
     * A string, so ordering nodes by it compares text, not numbers, unless the caller parses it
     * first.
     */
    private String nodSeq;
    private String state;
    /**
     * startTime and endTime have no getters or setters and are not named in the sample above.
     */
    public String startTime;
    public String endTime;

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
