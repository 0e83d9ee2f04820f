// Stand-in for JPush (cn.jiguang.sdk:jpush): a notification; extras are a JSON object string.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String appkey;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras = "{}";

    @Override
    public String toString() {
        return "NotificationMessage{title='" + notificationTitle + "', content='" + notificationContent
                + "', extras='" + notificationExtras + "'}";
    }
}
