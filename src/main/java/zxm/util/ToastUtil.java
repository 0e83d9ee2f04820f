/*
 * Shows toasts from any thread. showLong and the custom-view showShort post their work to a
 * main-looper Handler, while showShort with text hands it to the ToastUtils library. showText
 * keeps the last shown text and its time in static fields. These are read and written only inside
 * the posted Runnables, so only the main thread touches them.
 */
package zxm.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

import zxm.config.BaseApplication;

/**
 * <p>描述：帮助类（Toast，showLong时相同内容1秒内不重复弹出。）</p>
 */
@SuppressWarnings("ALL")
public class ToastUtil {

    private static long mLastTime;
    private static CharSequence mLastText = "";
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 打Toast
     * @param text
     *      提示文本
     * @param duration
     *      时长
     */
    private static void showText(final CharSequence text, final int duration) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                long currTime = System.currentTimeMillis();
                // A different text is always shown. The same text is shown again only when more
                // than 1000 ms have passed since it was last shown, so repeating it after 600 ms
                // is dropped. A dropped call does not refresh the stored time.
                if (!mLastText.equals(text) || (mLastText.equals(text) && currTime - mLastTime >
                        1000)) {
                    Toast.makeText(BaseApplication.getInstance(), text, duration).show();
                    mLastText = text;
                    mLastTime = currTime;
                    LogX.d("show Toast：" + String.valueOf(text));
                }
            }
        });
    }

    /**
     * <p>描述：显示长时间的提示</p>
     * @param stringId
     *      文字串id
     * @return 无
     */
    public static void showLong(int stringId) {
        showLong(BaseApplication.getInstance().getString(stringId));
    }

    /**
     * <p>描述：显示长时间的提示</p>
     * @param text
     *      文字串
     * @return 无
     */
    public static void showLong(String text) {
        showText(text, Toast.LENGTH_LONG);
    }

    /**
     * <p>描述：显示短时间的提示</p>
     * @param stringId
     *      文字串id
     * @return 无
     */
    public static void showShort(int stringId) {
        showShort(BaseApplication.getInstance().getString(stringId));
    }

    /**
     * <p>描述：显示短时间的提示</p>
     * @param text
     *      文字串
     * @return 无
     */
    public static void showShort(String text) {
        // Goes through ToastUtils, so the repeat check in showText does not apply to short text
        // toasts.
        ToastUtils.show(text);
    }

    /**
     * <p>描述：中间显示大块短时间的提示</p>
     * @param view
     *      提示显示的布局，一般包含图片和文字。
     * @return 无
     */
    public static void showShort(final View view) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each call attaches the given view to a new Toast, centred with no offset.
                Toast toast = new Toast(BaseApplication.getInstance());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

}
