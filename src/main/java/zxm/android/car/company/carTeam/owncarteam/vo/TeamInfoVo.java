/*
 * Plain holder for a dispatcher's user id, user name and finance user id.
 */
package zxm.android.car.company.carTeam.owncarteam.vo;

/**
 * 分派员
 */
public class TeamInfoVo {
    public int userId;
    public String userName;
    public String financeUserId;
}
