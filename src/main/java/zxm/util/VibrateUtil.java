/*
 * Vibrates the device once for 200 ms, and does nothing when the vibrator service is unavailable.
 */
package zxm.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 振动帮助类
 */
public class VibrateUtil {

    public static void vibrateOnce(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }
}
