/*
 * Pairs a list of own-team records with an int flag named goneParent.
 */
package zxm.android.car.company.carTeam.owncarteam.vo;

import java.util.List;

public class QueryOwnTeamModel {
    public List<QueryOwnTeamVo> ownTeamInfoList;
    public int goneParent;
}
