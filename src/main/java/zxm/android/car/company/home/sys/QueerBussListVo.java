package zxm.android.car.company.home.sys;

/**
 * One of my to-dos (API.querybussTodoList).
 */
public class QueerBussListVo {
    public String todoId;
    public String todoTitle;
    public String todoContent;
    public String startTime;
    public String todoUrl;
}
