package zxm.android.car.company.push;

/**
 * A push notification passed on through LiveEventBus (SyMainActivity.pushACTION).
 */
public class LiveEventModel {
    public String notificationTitle;
    public String notificationContent;
    /**
     * The extras JSON as sent, e.g. {"routeId":"...","busiId":"..."}.
     */
    public String notificationExtras;
}
