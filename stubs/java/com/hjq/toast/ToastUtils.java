// Stand-in for Toast (com.hjq:toast): shows a short Toast from any thread.
package com.hjq.toast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** The application given to init, else the current one. */
    @SuppressLint("PrivateApi")
    private static Context context() {
        // Before init this stub finds the current application by reflection; the Toast library
        // instead requires init first and throws when show is called without it.
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return sApplication;
    }

    public static void show(int id) {
        Context context = context();
        if (context != null) show(context.getText(id));
    }

    /** Empty text shows nothing; a new text replaces the Toast on screen. */
    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        Runnable r = () -> {
            Context context = context();
            if (context == null) return;
            if (sToast != null) sToast.cancel();
            sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else HANDLER.post(r);
    }
}
