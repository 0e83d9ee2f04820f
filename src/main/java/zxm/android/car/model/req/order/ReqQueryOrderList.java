/*
 * Filter and paging criteria for listing orders, filled through setters after the default
 * constructor.
 */
package zxm.android.car.model.req.order;

import zxm.android.car.model.req.ReqModel;

/**
 * 订单列表查询, 没设置的条件不发送
 */
public class ReqQueryOrderList extends ReqModel {
    /**
     * The int fields pageNum, pageSize and orderType start at 0 rather than null when never set,
     * whereas the String filters start at null.
     */
    private int pageNum;
    private int pageSize;
    private String state;//订单状态, 不填为全部
    private String keyword;
    /**
     * Plain text expected in the yyyy-MM form; the setter does not parse or check it, so a wrong
     * format passes through unchanged.
     */
    private String month;//yyyy-MM
    private int orderType;
    private String busiType;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }
}
