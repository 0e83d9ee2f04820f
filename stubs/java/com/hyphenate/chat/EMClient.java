// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat), a sign-in and chat
// service. Nothing is sent anywhere: login succeeds for any user name, the signed-in user is kept
// in SharedPreferences (after init), and callbacks run on the client's own thread as the SDK's do.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EMClient");
        t.setDaemon(true);
        return t;
    });
    private SharedPreferences prefs;
    private volatile String currentUser;
    private String pushToken;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = prefs.getString("current_user", null);
    }

    /**
     * The password is ignored and sign-in never fails, unlike the SDK, which checks the
     * credentials with its server and reports a failure through onError.
     */
    public void login(String userName, String password, EMCallBack callback) {
        signIn(userName, callback);
    }

    public void loginWithToken(String userName, String token, EMCallBack callback) {
        signIn(userName, callback);
    }

    private void signIn(String userName, EMCallBack callback) {
        executor.execute(() -> {
            currentUser = userName;
            if (prefs != null) prefs.edit().putString("current_user", userName).apply();
            for (EMConnectionListener l : connectionListeners) {
                l.onConnected();
            }
            callback.onSuccess();
        });
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        executor.execute(() -> {
            currentUser = null;
            if (unbindToken) pushToken = null;
            chatManager.clear();
            if (prefs != null) prefs.edit().remove("current_user").apply();
            callback.onSuccess();
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Kept for the signed-in user; no push server is told. */
    public void sendHMSPushTokenToServer(String token) {
        pushToken = token;
    }
}
