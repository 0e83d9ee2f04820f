// Stand-in for JPush (cn.jiguang.sdk:jpush): base of the app's push receiver; onReceive hands the
// broadcasts of JPushInterface to the callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Only broadcasts whose action is JPushInterface.ACTION_RECEIVE_MESSAGE are handled: the
 * EXTRA_TYPE int picks the callback, and EXTRA_MESSAGE is cast to that callback's argument type,
 * so a payload of another type throws ClassCastException. Unknown types, including the default 0,
 * are ignored. This stub's onReceive never calls onNotifyMessageDismiss, onMultiActionClicked,
 * onCommandResult or onNotificationSettingsCheck; those run only when called directly.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        Serializable m = intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        switch (intent.getIntExtra(JPushInterface.EXTRA_TYPE, 0)) {
            case JPushInterface.TYPE_REGISTER:
                onRegister(context, (String) m);
                break;
            case JPushInterface.TYPE_CONNECTED:
                onConnected(context, (Boolean) m);
                break;
            case JPushInterface.TYPE_MESSAGE:
                onMessage(context, (CustomMessage) m);
                break;
            case JPushInterface.TYPE_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) m);
                break;
            case JPushInterface.TYPE_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) m);
                break;
            case JPushInterface.TYPE_TAG:
                onTagOperatorResult(context, (JPushMessage) m);
                break;
            case JPushInterface.TYPE_CHECK_TAG:
                onCheckTagOperatorResult(context, (JPushMessage) m);
                break;
            case JPushInterface.TYPE_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) m);
                break;
            case JPushInterface.TYPE_MOBILE_NUMBER:
                onMobileNumberOperatorResult(context, (JPushMessage) m);
                break;
            default:
                break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
