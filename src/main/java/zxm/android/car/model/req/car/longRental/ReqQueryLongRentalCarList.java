/*
 * Paged search request for long-term rentals, holding a keyword plus page number and page size,
 * all fixed by the constructor and changeable through setters.
 */
package zxm.android.car.model.req.car.longRental;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryLongRentalCarList extends ReqModel {
    private String keyword;
    /**
     * Stored as an int, so the page number can never be absent; zero or a negative value passed to
     * the constructor is kept unchanged, and which page number counts as first is not decided
     * here.
     */
    private int pageNum;
    private int pageSize;

    public ReqQueryLongRentalCarList(String keyword, int pageNum, int pageSize) {
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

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
}
