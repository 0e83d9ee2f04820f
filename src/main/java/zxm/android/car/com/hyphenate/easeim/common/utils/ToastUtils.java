/*
 * Shows a short toast from any thread by posting it to the main looper. It uses DemoHelper's
 * application context, so DemoHelper.init must have run first.
 */
package zxm.android.car.com.hyphenate.easeim.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import zxm.android.car.com.hyphenate.easeim.DemoHelper;

public class ToastUtils {
    public static void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(DemoHelper.getInstance().getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
