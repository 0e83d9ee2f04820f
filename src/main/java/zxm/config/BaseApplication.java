/*
 * Stores the running Application in a static field in onCreate so helpers can reach a Context;
 * getInstance returns null before that.
 */
package zxm.config;

import android.app.Application;

/**
 * 应用基类：保存应用实例，供工具类取 Context（字符串、Toast 等）。
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
