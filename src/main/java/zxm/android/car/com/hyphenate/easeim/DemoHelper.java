/*
 * Process-wide helper for the Hyphenate IM client. init, given any context, keeps the application
 * context, starts EMClient, and builds the settings model, the notifier and the user lookup that
 * the other methods return. The getters return null until init has run. logout forwards the SDK's
 * result to an optional callback.
 */
package zxm.android.car.com.hyphenate.easeim;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import zxm.android.car.com.hyphenate.easeim.common.db.DemoDbHelper;
import zxm.android.car.com.hyphenate.easeim.common.model.DemoModel;

/**
 * 环信 IM 的入口：在 Application 里 init，之后提供设置、通知、当前用户和退出登录。
 */
public class DemoHelper {
    /**
     * Created lazily under the class lock; it holds no state until init runs.
     */
    private static DemoHelper instance;
    private Context context;
    private DemoModel model;
    private EaseNotifier notifier;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so that the singleton does not hold an activity.
        this.context = context.getApplicationContext();
        EMClient.getInstance().init(this.context);
        model = new DemoModel(this.context);
        notifier = new EaseNotifier(this.context);
        // The UI library resolves user profiles through getUserInfo, which reads nicknames stored
        // by DemoDbHelper.
        EaseIM.getInstance().setUserProvider(this::getUserInfo);
    }

    public Context getContext() {
        return context;
    }

    public DemoModel getModel() {
        return model;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    public EaseUser getUserInfo(String username) {
        // Returns null when the local store is not open or has no nickname for username.
        return DemoDbHelper.getInstance(context).getUser(username);
    }

    public void setAutoLogin(boolean autoLogin) {
        model.setAutoLogin(autoLogin);
    }

    /**
     * 退出环信登录；成功后清空通知
     *
     * @param unbindDeviceToken 是否解绑推送 token
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Notifications are cleared only after a successful logout. Every forwarding
                // method tolerates a null callback.
                notifier.reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
