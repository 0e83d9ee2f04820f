// Stand-in for JPush (cn.jiguang.sdk:jpush). No push server: alias, tags and mobile number are kept
// on the device and every operation succeeds; results, and the notifications and messages handed
// in with notificationArrived/notificationOpened/customMessage, reach the app's
// JPushMessageReceiver as a broadcast (action ACTION_RECEIVE_MESSAGE, sent to this package).
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "cn.jpush.android.TYPE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_CONNECTED = 2;
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_NOTIFICATION_ARRIVED = 4;
    public static final int TYPE_NOTIFICATION_OPENED = 5;
    public static final int TYPE_TAG = 6;
    public static final int TYPE_CHECK_TAG = 7;
    public static final int TYPE_ALIAS = 8;
    public static final int TYPE_MOBILE_NUMBER = 9;

    private static final String PREFS = "jpush_stand_in";

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void send(Context context, int type, Serializable message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /** Reports a registration id (made once per install) and the connection to the receiver. */
    public static void init(Context context) {
        send(context, TYPE_REGISTER, getRegistrationID(context));
        send(context, TYPE_CONNECTED, Boolean.TRUE);
    }

    public static String getRegistrationID(Context context) {
        String id = prefs(context).getString("registrationId", null);
        if (id == null) {
            // Unlike JPush, where the push server issues the registration id, this stub makes it
            // on the device from the first 19 hex digits of a random UUID and keeps it in shared
            // preferences, so it changes only when they are cleared.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registrationId", id).apply();
        }
        return id;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The launcher badge; there is no launcher here. */
    public static void setBadgeNumber(Context context, int num) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    // ---- alias ----

    private static void aliasResult(Context context, int sequence, String alias) {
        JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.alias = alias;
        send(context, TYPE_ALIAS, m);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        aliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        aliasResult(context, sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        aliasResult(context, sequence, prefs(context).getString("alias", null));
    }

    // ---- tags ----

    private static Set<String> tags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet("tags", Collections.emptySet()));
    }

    private static void tagResult(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
        JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.tags = tags;
        send(context, TYPE_TAG, m);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        tagResult(context, sequence, new LinkedHashSet<>(tags));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.addAll(tags);
        tagResult(context, sequence, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.removeAll(tags);
        tagResult(context, sequence, all);
    }

    public static void cleanTags(Context context, int sequence) {
        tagResult(context, sequence, new LinkedHashSet<>());
    }

    public static void getAllTags(Context context, int sequence) {
        tagResult(context, sequence, tags(context));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.checkTag = tag;
        m.tagCheckStateResult = tags(context).contains(tag);
        send(context, TYPE_CHECK_TAG, m);
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        prefs(context).edit().putString("mobileNumber", mobileNumber).apply();
        JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.mobileNumber = mobileNumber;
        send(context, TYPE_MOBILE_NUMBER, m);
    }

    // ---- pushes handed in (no server) ----

    public static void notificationArrived(Context context, NotificationMessage message) {
        send(context, TYPE_NOTIFICATION_ARRIVED, message);
    }

    /** As if the user tapped the notification: the receiver routes it. */
    public static void notificationOpened(Context context, NotificationMessage message) {
        send(context, TYPE_NOTIFICATION_OPENED, message);
    }

    public static void customMessage(Context context, CustomMessage message) {
        send(context, TYPE_MESSAGE, message);
    }
}
