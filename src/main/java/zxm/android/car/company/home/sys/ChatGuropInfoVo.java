package zxm.android.car.company.home.sys;

/**
 * One member of a chat group (queryGroupInfo).
 */
public class ChatGuropInfoVo {
    private int userId;

    public int getUserId() {
        return userId;
    }
}
