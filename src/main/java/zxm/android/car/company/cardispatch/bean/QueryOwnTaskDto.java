/*
 * Query parameters for one task-list page: page number and size, the own-or-outside flag, a
 * keyword and a month, each with a plain getter and setter.
 */
package zxm.android.car.company.cardispatch.bean;

/**
 * 任务列表查询条件
 */
public class QueryOwnTaskDto {
    /**
     * ints default to 0, so an unset pageNum or pageSize reads as 0.
     */
    private int pageNum;
    private int pageSize;
    /**
     * An unset isOwn also reads as 0, the outside value in the note here.
     */
    private int isOwn;//1 自有 0 外调
    private String keyword;
    private String month;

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

    public int getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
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

}
