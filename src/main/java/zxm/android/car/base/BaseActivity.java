/*
 * Base activity that records the most recently created or resumed page in a static weak reference.
 * It also gives each page an RxPermissions instance, built in onCreate.
 */
package zxm.android.car.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;

/**
 * 所有页面的基类: 记录当前在前台的页面, 提供权限请求入口 rxPermissions
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Weak, so a page left here after it is destroyed does not keep its activity alive.
     */
    private static WeakReference<Activity> sTopActivity;

    //权限请求
    public RxPermissions rxPermissions;

    /**
     * @return 最后一个回到前台且还没销毁的页面, 没有时为null
     */
    @Nullable
    public static Activity getTopActivity() {
        Activity activity = sTopActivity == null ? null : sTopActivity.get();
        // A cleared reference and a page that is finishing both give null.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        sTopActivity = new WeakReference<>(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sTopActivity = new WeakReference<>(this);
    }

    //布局里 android:onClick="onClick_back" 的返回按钮
    public void onClick_back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this page. When another page has resumed since, that
        // page's entry stays.
        if (sTopActivity != null && sTopActivity.get() == this) {
            sTopActivity = null;
        }
        super.onDestroy();
    }
}
