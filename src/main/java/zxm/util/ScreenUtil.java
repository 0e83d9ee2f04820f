/*
 * Converts between dp and pixels using the display density, and reports the shorter side of the
 * screen.
 */
package zxm.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕帮助类
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds non-negative results to the nearest pixel: 10.5dp at density 3 gives
        // 31.5 + 0.5, so 32.
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dp(Context context, int pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 竖屏时的屏幕宽度（像素），即宽高中较小的一个
     */
    public static int getWidthPixelInPortrait(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }
}
