/*
 * Role search parameters: a keyword with page and page size, fixed once by the constructor.
 */
package zxm.android.car.company.staff.stafflist;

public class QueryRoleParame {
    private String keyword;
    private int page;
    private int size;

    public QueryRoleParame(String keyword, int page, int size) {
        this.keyword = keyword;
        this.page = page;
        this.size = size;
    }
}
