package zxm.android.car.company.home;

/**
 * One news item of API.newslist.
 */
public class NewslistVo {
    public String id;
    public String title;
    public String subTitle;
    public String showTime;
    public String fileUrl;
}
