/*
 * Shows a date, hour and minute picker in a bottom PopupWindow. It offers mDayCount days starting
 * from now plus mDelayMinute, with minutes stepped by mIntervalMinute. initViews builds the date
 * labels and fixes the earliest hour and minute once. updateHours and updateMinutes rebuild their
 * wheels from a starting value and store the chosen label. onChanged cascades wheel changes: hours
 * start at the earliest hour only on the first date, and minutes start at the earliest minute only
 * on that date's first hour; otherwise both start at 0.
 */
package zxm.view.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxm.myandroidutil.R;

import java.util.Calendar;

import zxm.util.DialogUtil;
import zxm.util.KeyboardUtil;
import zxm.util.TimeUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * 时间选择（日期、小时、分钟）
 * 默认从当前时间30分钟后才启用选择；分钟的间隔为5
 */
public abstract class TimePicker implements OnWheelChangedListener {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mContentView;

    private WheelView mDateWv;
    private WheelView mHourWv;
    private WheelView mMinuteWv;

    /**
     * Suffixes read from string resources and appended to every hour and minute label; the
     * suffixed labels are later handed to TimeUtil.formatTime.
     */
    private final String HOUR_CHAR;
    private final String MINUTE_CHAR;
    private String[] mDateData;
    /**
     * Parallel to mDateData: year-month-day text with a 1-based month and no zero padding, used to
     * build the second onSelected argument.
     */
    private String[] mDateData_yMd;
    private String[] mHourData;
    private String[] mMinuteData;
    private String mSelectedDateStr;
    private String mSelectedHourStr;
    private String mSelectedMinuteStr;
    /**
     * Earliest hour and minute that can be picked on the first date, after the delay is added; the
     * minute is rounded down to a multiple of mIntervalMinute.
     */
    private int mCurrentHour;
    private int mCurrentMinute;
    private int mDayCount;
    private int mDelayMinute;
    private int mIntervalMinute;

    /**
     * 默认持续3天；当前分钟后的30分钟才启用选择；分钟的间隔为5
     * @param mActivity activity
     */
    public TimePicker(Activity mActivity) {
        // Three days, a 30-minute delay and 5-minute steps.
        this(mActivity, 3, 30, 5);
    }

    /**
     * @param mActivity activity
     * @param dayCount 持续天数
     * @param delayMinute 当前时间delayMinute分钟后才启用选择
     * @param intervalMinute 分钟间隔
     */
    public TimePicker(Activity mActivity, int dayCount, int delayMinute, int intervalMinute) {
        this.mActivity = mActivity;
        HOUR_CHAR = mActivity.getString(R.string.hour);
        MINUTE_CHAR = mActivity.getString(R.string.minute);
        this.mDayCount = dayCount;
        this.mDelayMinute = delayMinute;
        this.mIntervalMinute = intervalMinute;
        create();
    }

    private void create() {
        if (mContentView == null || mPopupWindow == null) {
            mContentView = initViews();
            mPopupWindow = DialogUtil.createPopupWindow(mActivity, mContentView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    public View getContentView() {return mContentView;}

    /**
     * 获取PopupWindow并显示
     */
    public PopupWindow show() {
        KeyboardUtil.hideKeyBoard(mActivity);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        return mPopupWindow;
    }

    private View initViews() {
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.picker_wheelview3, null);
        // ********* 日期 *************
        Calendar calendar = Calendar.getInstance();
        // The delay is added first, so a delay past midnight makes the next day the first one.
        calendar.add(Calendar.MINUTE, mDelayMinute);
        mDateData = new String[mDayCount];
        mDateData_yMd = new String[mDayCount];
        for (int i = 0; i < mDayCount; i++) {
            // Calendar months are 0-based, so 1 is added.
            mDateData_yMd[i] = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            mDateData[i] = TimeUtil.yMd2Desc(mDateData_yMd[i], true);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        mSelectedDateStr = mDateData[0];
        mDateWv = contentView.findViewById(R.id.wheelview1);
        // Zero width with weight 2 makes the date column share the row's width by weight.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 2f;
        mDateWv.setLayoutParams(lp);
        mDateWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, mDateData));
        mDateWv.addChangingListener(this);
        // ********* 小时 *************
        mHourWv = contentView.findViewById(R.id.wheelview2);
        mHourWv.addChangingListener(this);

        // After the date loop the calendar is mDayCount days ahead. Only its hour and minute are
        // read, already shifted by the delay: 14:47 plus 30 gives 15:17.
        mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Integer division rounds down to the step: with interval 5, minute 17 gives 17 / 5 = 3,
        // and 3 * 5 = 15.
        mCurrentMinute = calendar.get(Calendar.MINUTE) / mIntervalMinute * mIntervalMinute;
        updateHours(mCurrentHour);
        // ********* 分钟 *************
        mMinuteWv = contentView.findViewById(R.id.wheelview3);
        mMinuteWv.addChangingListener(this);
        updateMinutes(mCurrentMinute);
        
        TextView titleTv = contentView.findViewById(R.id.title);
        TextView cancelTv = contentView.findViewById(R.id.cancel);
        cancelTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirmTv = contentView.findViewById(R.id.confirm);
        confirmTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first argument joins the display labels, such as the date label followed by
                // "15" plus the hour suffix and "20" plus the minute suffix. TimeUtil builds the
                // second argument from the yyyy-M-d text at the date wheel's position and the
                // selected labels.
                onSelected(mSelectedDateStr + mSelectedHourStr + mSelectedMinuteStr,
                        TimeUtil.formatDate(mDateData_yMd[mDateWv.getCurrentItem()])
                                + " " + TimeUtil.formatTime(mSelectedHourStr, mSelectedMinuteStr));
                mPopupWindow.dismiss();
            }
        });
        return contentView;
    }

    private void updateHours(int hourOfDay) {
        // Labels run from hourOfDay to 23, so a start of 15 gives 24 - 15 = 9 rows.
        mHourData = new String[24 - hourOfDay];
        int ht = hourOfDay;
        for (int i = 0; i < mHourData.length; i++) {
            mHourData[i] = ht + HOUR_CHAR;
            ht++;
        }
        mHourWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, mHourData));
        // Keeps the previous position when it is still in range and otherwise clamps to the last
        // row, so a shorter list never leaves the index past its end.
        if (mHourData.length <= mHourWv.getCurrentItem()) {
            mHourWv.setCurrentItem(mHourData.length - 1);
        }
        mSelectedHourStr = mHourData[mHourWv.getCurrentItem()];
    }

    private void updateMinutes(int minuteOfHour) {
        // Number of steps from minuteOfHour up to 59: a start of 15 with interval 5 gives (59 -
        // 15) / 5 + 1 = 9 rows, from 15 to 55.
        mMinuteData = new String[(59 - minuteOfHour) / mIntervalMinute + 1];
        int mt = minuteOfHour;
        for (int i = 0; i < mMinuteData.length; i++) {
            mMinuteData[i] = mt + MINUTE_CHAR;
            mt += mIntervalMinute;
        }
        mMinuteWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, mMinuteData));
        if (mMinuteData.length <= mMinuteWv.getCurrentItem()) {
            mMinuteWv.setCurrentItem(mMinuteData.length - 1);
        }
        mSelectedMinuteStr = mMinuteData[mMinuteWv.getCurrentItem()];
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mDateWv) {
            mSelectedDateStr = mDateData[newValue];
            if (newValue == 0) {
                updateHours(mCurrentHour);
            } else {
                updateHours(0);
            }
            // Reads the hour wheel's position after updateHours may have clamped it.
            if (newValue == 0 && mHourWv.getCurrentItem() == 0) {
                updateMinutes(mCurrentMinute);
            } else {
                updateMinutes(0);
            }
        } else if (wheel == mHourWv) {
            // Of the two minute rebuilds below, the second runs last and sets the list: the
            // earliest minute applies only to the first hour of the first date.
            mSelectedHourStr = mHourData[newValue];
            if (newValue == 0) {
                updateMinutes(mCurrentMinute);
            } else {
                updateMinutes(0);
            }
            if (newValue == 0 && mDateWv.getCurrentItem() == 0) {
                updateMinutes(mCurrentMinute);
            } else {
                updateMinutes(0);
            }
        } else if (wheel == mMinuteWv) {
            mSelectedMinuteStr = mMinuteData[newValue];
        }
    }

    public abstract void onSelected(String yyyyMMddHHmm, String yyyyMMddHHmm2);

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }
}
