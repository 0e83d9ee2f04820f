/*
 * Reads and writes chat settings in one SharedPreferences file. Drafts are keyed by both the
 * signed-in user and the peer. The contact check goes through DemoDbHelper.
 */
package zxm.android.car.com.hyphenate.easeim.common.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.EMClient;

import zxm.android.car.com.hyphenate.easeim.common.db.DemoDbHelper;

/**
 * 环信相关的本地设置：自动登录、输入状态提示、各会话未发送的草稿
 */
public class DemoModel {
    private final Context context;
    private final SharedPreferences prefs;

    public DemoModel(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("demo_model", Context.MODE_PRIVATE);
    }

    public void setAutoLogin(boolean autoLogin) {
        prefs.edit().putBoolean("auto_login", autoLogin).apply();
    }

    public boolean isAutoLogin() {
        // Auto-login stays on until it is explicitly turned off.
        return prefs.getBoolean("auto_login", true);
    }

    public boolean isShowMsgTyping() {
        return prefs.getBoolean("show_msg_typing", false);
    }

    public void saveUnSendMsg(String toChatUsername, String content) {
        prefs.edit().putString(unSendKey(toChatUsername), content).apply();
    }

    public String getUnSendMsg(String toChatUsername) {
        // A peer with no saved draft gives an empty string, not null.
        return prefs.getString(unSendKey(toChatUsername), "");
    }

    private String unSendKey(String toChatUsername) {
        // When signed in as u1, a draft to u2 is stored under unsend_u1_u2.
        return "unsend_" + EMClient.getInstance().getCurrentUser() + "_" + toChatUsername;
    }

    public boolean isContact(String username) {
        // True only when the current user's nickname store is open and holds an entry for
        // username.
        return DemoDbHelper.getInstance(context).getUser(username) != null;
    }
}
