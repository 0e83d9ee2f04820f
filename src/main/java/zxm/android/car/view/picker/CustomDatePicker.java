/*
 * Builds a bottom dialog of five NumberPicker wheels, year through minute, and reports the chosen
 * moment as yyyy-MM-dd HH:mm. The start bound, end bound and chosen moment are held in three
 * Calendar objects. Every wheel change writes into mSelected and clamps it into the bounds, then
 * refreshColumns recomputes each wheel's range from the columns above it. The first show builds
 * the dialog, and later shows reuse it. Column setters only flip visibility flags, which apply at
 * once if the dialog exists and on the next show otherwise.
 */
package zxm.android.car.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框. 起止时间格式 yyyy-MM-dd HH:mm 或 yyyy-MM-dd;
 * 选择结果总是 yyyy-MM-dd HH:mm, 未显示的列取当前值.
 */
public class CustomDatePicker {
    /**
     * parse tries these in this order, strictly; the first one that parses wins.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "yyyy"};
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;

    private final Context mContext;
    /**
     * A bound that fails to parse keeps the current time from getInstance.
     */
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    // 每列是否显示
    private final boolean[] mShow = {true, true, true, false, false};
    private boolean mIsLoop = true;
    private String mTitle = "";
    private ResultHandler mHandler;

    private Dialog mDialog;
    private TextView mTitleView;
    private final NumberPicker[] mPickers = new NumberPicker[5];

    public CustomDatePicker(Context context, String startDate, String endDate) {
        mContext = context;
        Date start = parse(startDate);
        Date end = parse(endDate);
        if (start != null) mStart.setTime(start);
        if (end != null) mEnd.setTime(end);
        mStart.set(Calendar.SECOND, 0);
        mEnd.set(Calendar.SECOND, 0);
    }

    public interface ResultHandler {
        /**
         * @param time yyyy-MM-dd HH:mm
         */
        void handle(String time);
    }

    public void setSelectedResultListener(ResultHandler handler) {
        mHandler = handler;
    }

    public void setTitle(String title) {
        mTitle = title == null ? "" : title;
        if (mTitleView != null) mTitleView.setText(mTitle);
    }

    /**
     * 1: 年月日; 2: 年月日 时分
     */
    public void setDATE_PICKER_$_PATTERN_FLAG(int flag) {
        // Flag 2 adds hour and minute; any other value shows year, month and day only.
        setColumns(true, true, true, flag == 2, flag == 2);
    }

    /**
     * 只显示年月; withDay为true时也显示日
     */
    public void showOnlyYear$Month(boolean withDay) {
        setColumns(true, true, withDay, false, false);
    }

    public void showOnlyYear$Month$Day() {
        setColumns(true, true, true, false, false);
    }

    public void showOnlyYear() {
        setColumns(true, false, false, false, false);
    }

    /**
     * 是否同时显示时分
     */
    public void showSpecificTime(boolean show) {
        setColumns(mShow[YEAR], mShow[MONTH], mShow[DAY], show, show);
    }

    /**
     * 只显示时分
     */
    public void showOnlyHous(boolean show) {
        // false falls back to year, month and day, not to the previous column set.
        if (show) setColumns(false, false, false, true, true);
        else showOnlyYear$Month$Day();
    }

    /**
     * 是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
        for (NumberPicker p : mPickers) {
            // Pickers exist only after the first show; setRange applies the flag again on each
            // refresh.
            if (p != null) p.setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * 以当前时间打开
     */
    public void showNow() {
        show(new Date());
    }

    /**
     * 以给定时间打开(格式同起止时间, 也可以是 yyyy-MM 或 yyyy), 不能解析时用当前时间
     */
    public void show(String time) {
        Date date = parse(time);
        show(date != null ? date : new Date());
    }

    private void show(Date date) {
        // The requested time is clamped before any wheel is built, so the wheels open inside the
        // bounds.
        mSelected.setTime(date);
        clamp();
        // ensureDialog must run before refreshColumns, which skips pickers that do not exist yet.
        ensureDialog();
        refreshColumns();
        mDialog.show();
    }

    private void setColumns(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
        mShow[YEAR] = year;
        mShow[MONTH] = month;
        mShow[DAY] = day;
        mShow[HOUR] = hour;
        mShow[MINUTE] = minute;
        if (mDialog != null) refreshColumns();
    }

    private void ensureDialog() {
        if (mDialog != null) return;
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton("取消", Color.parseColor("#999999"));
        mTitleView = new TextView(mContext);
        mTitleView.setText(mTitle);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView confirm = barButton("确定", Color.parseColor("#226AFF"));
        bar.addView(cancel);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setGravity(Gravity.CENTER);
        String[] units = {"年", "月", "日", "时", "分"};
        for (int i = 0; i < mPickers.length; i++) {
            final int column = i;
            NumberPicker picker = new NumberPicker(mContext);
            // Keeps focus off the picker's inner text field, so the wheels can only be scrolled
            // and no keyboard appears.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(mIsLoop);
            // The year shows as is; other columns show two digits. Each value gets its unit
            // suffix.
            picker.setFormatter(value -> (column == YEAR ? String.valueOf(value) : String.format(Locale.CHINA, "%02d", value)) + units[column]);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> onValueChanged(column, newVal));
            mPickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // Cancel closes without calling the handler; the dialog is kept for reuse.
        cancel.setOnClickListener(v -> mDialog.dismiss());
        confirm.setOnClickListener(v -> {
            if (mHandler != null) {
                // Always formats all five fields, so hidden columns contribute whatever mSelected
                // holds.
                mHandler.handle(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(mSelected.getTime()));
            }
            mDialog.dismiss();
        });
    }

    private TextView barButton(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int p = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(p, 0, p, 0);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void onValueChanged(int column, int value) {
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        // The month wheel shows 1–12, while Calendar months count from 0.
        if (column == MONTH) value -= 1;
        if (column == YEAR || column == MONTH) {
            // 先把日放到1号, 避免跨月溢出
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(fields[column], value);
            // E.g. day 31 followed by a switch to a 30-day month ends on day 30.
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mSelected.set(fields[column], value);
        }
        // Clamps before refreshing, so the ranges are computed from a moment inside the bounds.
        clamp();
        refreshColumns();
    }

    private void clamp() {
        if (mSelected.before(mStart)) mSelected.setTime(mStart.getTime());
        if (mSelected.after(mEnd)) mSelected.setTime(mEnd.getTime());
    }

    /**
     * 按已选的上级列和起止时间刷新每列范围
     */
    private void refreshColumns() {
        int y = mSelected.get(Calendar.YEAR);
        int m = mSelected.get(Calendar.MONTH) + 1;
        int d = mSelected.get(Calendar.DAY_OF_MONTH);
        int h = mSelected.get(Calendar.HOUR_OF_DAY);
        // Each flag depends on the one above: the month counts as the start month only while the
        // start year is selected, and so on down to the hour.
        boolean startY = y == mStart.get(Calendar.YEAR), endY = y == mEnd.get(Calendar.YEAR);
        boolean startM = startY && m == mStart.get(Calendar.MONTH) + 1, endM = endY && m == mEnd.get(Calendar.MONTH) + 1;
        boolean startD = startM && d == mStart.get(Calendar.DAY_OF_MONTH), endD = endM && d == mEnd.get(Calendar.DAY_OF_MONTH);
        boolean startH = startD && h == mStart.get(Calendar.HOUR_OF_DAY), endH = endD && h == mEnd.get(Calendar.HOUR_OF_DAY);
        setRange(YEAR, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), y);
        // E.g. with a start in month 3, the month wheel runs 3–12 while the start year is selected
        // and 1–12 in any other year. The day wheel's default top is the selected month's real
        // length.
        setRange(MONTH, startY ? mStart.get(Calendar.MONTH) + 1 : 1, endY ? mEnd.get(Calendar.MONTH) + 1 : 12, m);
        setRange(DAY, startM ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                endM ? mEnd.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        setRange(HOUR, startD ? mStart.get(Calendar.HOUR_OF_DAY) : 0, endD ? mEnd.get(Calendar.HOUR_OF_DAY) : 23, h);
        setRange(MINUTE, startH ? mStart.get(Calendar.MINUTE) : 0, endH ? mEnd.get(Calendar.MINUTE) : 59,
                mSelected.get(Calendar.MINUTE));
        for (int i = 0; i < mPickers.length; i++) {
            // Hidden columns still get ranges and values; only their visibility changes.
            if (mPickers[i] != null) mPickers[i].setVisibility(mShow[i] ? NumberPicker.VISIBLE : NumberPicker.GONE);
        }
    }

    private void setRange(int column, int min, int max, int value) {
        NumberPicker picker = mPickers[column];
        if (picker == null) return;
        // An inverted range collapses to its minimum, leaving one selectable value.
        if (max < min) max = min;
        // Lowering the min first, then setting max, then raising min keeps min ≤ max at each step:
        // going from 5–12 to 1–4 passes through 1–12, 1–4, 1–4.
        picker.setMinValue(Math.min(picker.getMinValue(), min));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // The value is clamped into the new range.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // NumberPicker recomputes wrapping when its range changes, so the chosen setting is
        // applied again.
        picker.setWrapSelectorWheel(mIsLoop);
    }

    private static Date parse(String text) {
        // Null and text that matches no pattern both give null; the callers then use the current
        // time or keep the default bound.
        if (text == null) return null;
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over.
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
