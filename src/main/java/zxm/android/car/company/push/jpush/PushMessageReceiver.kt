/*
 * Handles the JPush SDK's callbacks and hands push events to the rest of the app. Custom messages
 * whose text is "MenuRemind" go out as strings on the LiveEventBus channel API.remindall.
 * Notifications that arrive are wrapped in a LiveEventModel and posted on
 * SyMainActivity.pushACTION. When the user taps a notification, the routeId in its JSON extras
 * decides which JpushConstant screen opens. Tag, alias and mobile-number results go first to the
 * TagAliasOperatorHelper singleton and then to the base receiver, and command results may store a
 * token in Hawk under "JpToken".
 */
package zxm.android.car.company.push.jpush

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.core.app.NotificationCompat

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.hawk.Hawk

import org.json.JSONException
import org.json.JSONObject

import zxm.android.car.R
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.chat.vo.PlushChatVo
import zxm.android.car.company.push.LiveEventModel
import zxm.android.car.config.http.API
import zxm.android.car.util.LogUtil
import zxm.util.GsonUtil

class PushMessageReceiver : JPushMessageReceiver() {

    /**
     * Builds a notification from the custom message's title and text, with a sound taken from the
     * app's raw resources, and opens TestActivity when tapped. Every call uses notification id 2,
     * so each new one replaces the last notification posted here.
     */
    private fun processCustomMessage(context: Context, customMessage: CustomMessage) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(context)
        builder.setAutoCancel(true).setContentText(customMessage.message)
                .setContentTitle(customMessage.title).setSmallIcon(R.mipmap.logo2)
        // The android.resource URI finds the sound by package name and raw resource id, so it
        // keeps working even if the package is renamed.
        builder.setSound(Uri.parse("android.resource://" + context.packageName + "/" + R.raw.air_voice))
        val contentIntent = PendingIntent.getActivity(context, 0, Intent(context, TestActivity::class.java), 0)
        builder.setContentIntent(contentIntent)
        notificationManager.notify(2, builder.build())
    }

    /**
     * Only a message whose text is exactly "MenuRemind" goes further; any other custom message is
     * just logged. The value posted is the text itself.
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e(Companion.TAG, "[onMessage] $customMessage")
        val msg = customMessage.message
        //提醒所有的
        if ("MenuRemind" == msg) {
            LiveEventBus.get<String>(API.remindall).post(msg)
        }
    }

    /**
     * 用户点击消息通知栏的时候走这里
     */
    override fun onNotifyMessageOpened(context: Context, notificationMessage: NotificationMessage) {
        Log.i(Companion.TAG, "点击消息通知栏点击消息通知栏点击消息通知栏点击消息通知栏")
        //接收到的推送中extra字段的(也是value)值(String)
        try {
            // optString returns an empty string when the key is missing, so a notification without
            // msgText falls through to routing by routeId.
            val msgText = JSONObject(notificationMessage.notificationExtras).optString("msgText")
            if (!msgText.isNullOrEmpty()) {
                val vo = GsonUtil.fromJson(msgText, PlushChatVo::class.java)
            } else {
                // The extras string is parsed a second time here to read routeId; if it is
                // missing, it comes back empty and reaches the final else.
                val routeId = JSONObject(notificationMessage.notificationExtras).optString("routeId")
                // Each known routeId passes the notification's title, content and raw extras
                // string to a JpushConstant launcher. For example, routeId "news_detail" opens the
                // news details screen.
                if ("platform_approve" == routeId) {
                    val notificationTitle = notificationMessage.notificationTitle
                    val notificationContent = notificationMessage.notificationContent
                    val notificationExtras = notificationMessage.notificationExtras
                    JpushConstant.startPlatformDetailsActivity(context, notificationTitle, notificationContent, notificationExtras)
                } else if ("driver_fee_report" == routeId) {
                    val notificationTitle = notificationMessage.notificationTitle
                    val notificationContent = notificationMessage.notificationContent
                    val notificationExtras = notificationMessage.notificationExtras
                    JpushConstant.startFeereporListActivity(context, notificationTitle, notificationContent, notificationExtras)
                } else if ("peer_schedul_detail" == routeId) {
                    val notificationTitle = notificationMessage.notificationTitle
                    val notificationContent = notificationMessage.notificationContent
                    val notificationExtras = notificationMessage.notificationExtras
                    JpushConstant.startPeerOrderListActivity(context, notificationTitle, notificationContent, notificationExtras)
                } else if ("task_detail" == routeId || "cust_order_detail" == routeId) {
                    val notificationTitle = notificationMessage.notificationTitle
                    val notificationContent = notificationMessage.notificationContent
                    val notificationExtras = notificationMessage.notificationExtras
                    JpushConstant.startTaskListActivity(context, notificationTitle, notificationContent, notificationExtras)
                } else if ("news_detail" == routeId) {
                    val notificationTitle = notificationMessage.notificationTitle
                    val notificationContent = notificationMessage.notificationContent
                    val notificationExtras = notificationMessage.notificationExtras
                    JpushConstant.startNewsDetailsActivity(context, notificationTitle, notificationContent, notificationExtras)
                } else {
                    // An unknown or empty routeId opens no screen. Instead the notification goes
                    // to the same pushACTION channel that onNotifyMessageArrived uses, so
                    // listeners see taps and arrivals in the same form.
                    val model = LiveEventModel()
                    model.notificationContent = notificationMessage.notificationContent
                    model.notificationExtras = notificationMessage.notificationExtras
                    model.notificationTitle = notificationMessage.notificationTitle
                    LiveEventBus.get<LiveEventModel>(SyMainActivity.pushACTION).post(model)
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        Log.e(Companion.TAG, "[onMultiActionClicked] 用户点击了通知栏按钮")
        // intent.extras!! throws if the intent carries no extras bundle. The key is the one the
        // JPush SDK uses for the extra value of a notification button.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")

        //开发者根据用户点击通知按钮后携带的extra字段的不同来进行相应的处理
        when (nActionExtra) {
            "my_extra1" -> Log.e(Companion.TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> Log.e(Companion.TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> Log.e(Companion.TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
            // This branch is reached when the bundle exists but does not hold the action-extra
            // key.
            null -> Log.d(Companion.TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            else -> Log.e(Companion.TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    /**
     * Every notification that arrives is forwarded whatever its content, so filtering is left to
     * the subscribers of pushACTION.
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e(Companion.TAG, "[11112] $message")
        try {
            LogUtil.i("appkey=" + message.appkey)
            val model = LiveEventModel()
            model.notificationContent = message.notificationContent
            model.notificationExtras = message.notificationExtras
            model.notificationTitle = message.notificationTitle
            LiveEventBus.get<LiveEventModel>(SyMainActivity.pushACTION).post(model)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        Log.e(Companion.TAG, "[onNotifyMessageDismiss] $message")
    }

    override fun onRegister(context: Context, registrationId: String) {
        Log.e(Companion.TAG, "[onRegister] $registrationId")
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        Log.e(Companion.TAG, "[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Log.e(Companion.TAG, "[onCommandResult] $cmdMessage")
        // The token is stored only when it is present and non-empty; otherwise the value already
        // in Hawk under "JpToken" stays.
        val token = cmdMessage.extra.getString("token")
        if (!token.isNullOrEmpty()) {
            Hawk.put("JpToken", token)
        }
    }

    /**
     * The helper is called first and the base class second; the helper receives the result as the
     * SDK delivered it.
     */
    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
        // The message is logged only when the result carries no alias, which this code treats as a
        // successful delete.
        var delAlias = jPushMessage.alias
        if (delAlias.isNullOrEmpty()) {
            LogUtil.i("onAliasOperatorResult delete alias sceuss" + delAlias)
        }
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * Finds this app's entry among the running processes by package name. It returns true when
     * that entry's importance is anything other than IMPORTANCE_FOREGROUND, and false when the
     * foreground check passes or no matching process is found.
     */
    fun isBackground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        for (appProcess in appProcesses) {
            if (appProcess.processName == context.packageName) {
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return false
    }

    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.e(Companion.TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source)
    }


    companion object {
        /**
         * A single log tag shared by every Log call in this receiver, so all of its output can be
         * filtered together.
         */
        private val TAG = "22222222222222222"
    }

}
