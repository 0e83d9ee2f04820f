package zxm.android.car.company.home.sys;

/**
 * One feedback sent to the platform (API.queryFeedBackList).
 */
public class FeedbackVo {
    public String fbContent;
    public String creatorName;
    public String createTime;
}
