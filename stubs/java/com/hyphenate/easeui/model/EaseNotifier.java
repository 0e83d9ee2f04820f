// Stand-in for EaseUI (io.hyphenate:ease-im-kit): status-bar notifications of received messages,
// with texts, icon and tap intent from the app's info provider (EaseUI's defaults otherwise).
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

public class EaseNotifier {

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "hyphenate_chat_notification";

    private final Context context;
    private final NotificationManager manager;
    private final Set<String> fromUsers = new HashSet<>();
    private int notifyCount;
    private EaseNotificationInfoProvider provider;

    public EaseNotifier(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.provider = provider;
    }

    public synchronized void reset() {
        notifyCount = 0;
        fromUsers.clear();
        manager.cancel(NOTIFY_ID);
    }

    /**
     * Every call here posts the status-bar notification, with no sound or vibration. EaseUI's
     * notifier plays a tone and vibrates, and posts the notification only while the app is not in
     * the foreground.
     */
    public synchronized void notify(EMMessage message) {
        notifyCount++;
        fromUsers.add(message.getFrom());
        String title = provider == null ? null : provider.getTitle(message);
        if (title == null) title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String text = provider == null ? null : provider.getDisplayedText(message);
        if (text == null) text = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, context);
        String latest = provider == null ? null : provider.getLatestText(message, fromUsers.size(), notifyCount);
        if (latest == null) latest = fromUsers.size() + "个联系人发来" + notifyCount + "条消息";
        int icon = provider == null ? 0 : provider.getSmallIcon(message);
        if (icon == 0) icon = context.getApplicationInfo().icon;
        Intent intent = provider == null ? null : provider.getLaunchIntent(message);
        if (intent == null) intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setTicker(text)
                .setContentText(latest)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
