package zxm.android.car.company.home.sys;

/**
 * One system notice (API.queryTodoList); state 0 is unread, 1 done.
 */
public class QueryTodoVo {
    public String todoId;
    public String title;
    public String alert;
    public String createDate;
    public int state;
}
