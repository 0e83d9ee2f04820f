/*
 * A CountDownTimer rewrites the view's own text every second. mMillisInFuture carries the time
 * left from the ticks to onDetachedFromWindow, which cancels the timer and reports that value.
 * Because the text is parsed again on each attach, reattaching continues from the last displayed
 * time, not from the first value. The listener must be set before attach to receive the start or
 * error callback.
 */
package zxm.android.car.company.topup.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Count-down clock "HH:mm:ss". It starts from the time its text holds when it is attached
 * (e.g. android:text="00:15:00") and ticks each second until zero.
 */
public class EasyCountDownTextureView extends AppCompatTextView {

    private CountDownTimer mTimer;
    /**
     * Time left as of the last tick, or 0 after finishing; passed to onCountDownStop.
     */
    private long mMillisInFuture;
    private EasyCountDownListener mListener;

    public EasyCountDownTextureView(Context context) {
        super(context);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEasyCountDownListener(EasyCountDownListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Example: detaching while "00:14:37" is shown means a later attach starts a fresh timer
        // from 877000 ms.
        long millis = parseTime(getText().toString());
        // Unparsable text reports an error and starts no timer, so a later detach reports no stop
        // either.
        if (millis < 0) {
            if (mListener != null) mListener.onCountDownTimeError();
            return;
        }
        mMillisInFuture = millis;
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mMillisInFuture = millisUntilFinished;
                setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mMillisInFuture = 0;
                setText(format(0));
                if (mListener != null) mListener.onCountDownCompleted();
            }
        };
        mTimer.start();
        if (mListener != null) mListener.onCountDownStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // After onFinish the timer is still non-null, so detaching a finished view reports a stop
        // with 0.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            if (mListener != null) mListener.onCountDownStop(mMillisInFuture);
        }
        super.onDetachedFromWindow();
    }

    private static long parseTime(String text) {
        // Requires exactly three colon-separated numbers. "15:00" or "1:2:3:4" give -1. The parts
        // are not range-checked, so "00:90:00" counts as 5400 s. Example: "00:15:00" gives
        // (0*60+15)*60+0 = 900 s, returned as 900000 ms.
        String[] parts = text.trim().split(":");
        if (parts.length != 3) return -1;
        try {
            return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 1000;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String format(long millis) {
        // Rounds up to whole seconds, so 14001 ms left shows "00:00:15". Hours are not wrapped at
        // 24.
        long s = (millis + 999) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /**
     * Start fires right after the timer starts. Error fires when the text cannot be parsed. Stop
     * fires on detach with the millis left. Completed fires at zero.
     */
    public interface EasyCountDownListener {
        void onCountDownStart();

        void onCountDownTimeError();

        void onCountDownStop(long millisInFuture);

        void onCountDownCompleted();
    }
}
