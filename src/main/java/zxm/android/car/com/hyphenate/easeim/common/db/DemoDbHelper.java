/*
 * Stores contact nicknames in a per-user SharedPreferences file. initDb opens the file for the
 * signed-in user and posts true to the observable, and saveUser and getUser work on that file.
 * closeDb detaches it, after which reads return null and writes are dropped. All state changes run
 * under the instance lock.
 */
package zxm.android.car.com.hyphenate.easeim.common.db;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 每个环信用户一份本地存储（SharedPreferences "em_db_用户名"），保存聊过天的联系人的昵称。
 * initDb 打开当前用户的存储并通知 databaseCreatedObservable，closeDb 在退出登录时关闭。
 */
public class DemoDbHelper {
    private static DemoDbHelper instance;
    private final Context context;
    private final MutableLiveData<Boolean> databaseCreatedObservable = new MutableLiveData<>();
    private String currentUser;
    private SharedPreferences db;

    private DemoDbHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DemoDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DemoDbHelper(context);
        }
        return instance;
    }

    public synchronized void initDb(String user) {
        // Reopening for the same user is skipped, so the observable fires only on a real change of
        // user.
        if (user.equals(currentUser) && db != null) {
            return;
        }
        closeDb();
        currentUser = user;
        // For user u1 the file is em_db_u1, and the nickname of a contact u2 is stored under the
        // key nick_u2.
        db = context.getSharedPreferences("em_db_" + user, Context.MODE_PRIVATE);
        databaseCreatedObservable.postValue(true);
    }

    public synchronized void closeDb() {
        db = null;
        currentUser = null;
    }

    public LiveData<Boolean> getDatabaseCreatedObservable() {
        return databaseCreatedObservable;
    }

    public synchronized void saveUser(String username, String nickname) {
        if (db != null) {
            db.edit().putString("nick_" + username, nickname).apply();
        }
    }

    /**
     * 联系人；数据库未打开或没有该联系人时为 null
     */
    public synchronized EaseUser getUser(String username) {
        if (db == null || !db.contains("nick_" + username)) {
            return null;
        }
        EaseUser user = new EaseUser(username);
        // The nickname defaults to the username, although contains has already confirmed the key
        // exists.
        user.setNickname(db.getString("nick_" + username, username));
        return user;
    }
}
