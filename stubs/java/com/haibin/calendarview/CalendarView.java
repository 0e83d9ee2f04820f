// Stand-in for CalendarView (com.haibin.calendarview): a month grid (weekday row + 6 weeks) with
// ‹ › to change month; a tapped day is selected and reported, scrollToCalendar shows and selects a
// day. curYear/curMonth/curDay are today.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * Never called here, since this stub has no date range; the library calls it when a tapped
         * day lies outside the range set on the view.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView title;
    private final GridLayout grid;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int shownYear;
    private int shownMonth;
    private int selYear;
    private int selMonth;
    private int selDay;
    private OnCalendarSelectListener selectListener;
    private OnViewChangeListener viewChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // The XML attributes only reach LinearLayout here; the library reads its calendar styling
        // from them.
        super(context, attrs);
        setOrientation(VERTICAL);
        // The library draws no such header or arrows; apps add their own title and page with
        // methods such as scrollToNext.
        LinearLayout header = new LinearLayout(context);
        header.addView(cell("‹", v -> showMonth(shownYear, shownMonth - 1)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        title = cell("", null);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(cell("›", v -> showMonth(shownYear, shownMonth + 1)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(header);
        GridLayout week = new GridLayout(context);
        week.setColumnCount(7);
        for (String w : WEEK) {
            TextView t = cell(w, null);
            t.setTextColor(0xFF999999);
            week.addView(t, gridParams());
        }
        addView(week);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        selYear = getCurYear();
        selMonth = getCurMonth();
        selDay = getCurDay();
        showMonth(selYear, selMonth);
    }

    private TextView cell(String text, OnClickListener listener) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(0xFF333333);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        if (listener != null) t.setOnClickListener(listener);
        return t;
    }

    private static GridLayout.LayoutParams gridParams() {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        return lp;
    }

    /** Month 1-12; out-of-range months roll over into the next or previous year. */
    private void showMonth(int year, int month) {
        // Months are not limited here, while the library keeps paging within its minimum and
        // maximum year.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int oldYear = shownYear;
        int oldMonth = shownMonth;
        shownYear = c.get(java.util.Calendar.YEAR);
        shownMonth = c.get(java.util.Calendar.MONTH) + 1;
        title.setText(shownYear + "年" + shownMonth + "月");
        grid.removeAllViews();
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 42; i++) {
            final int y = c.get(java.util.Calendar.YEAR);
            final int m = c.get(java.util.Calendar.MONTH) + 1;
            final int d = c.get(java.util.Calendar.DAY_OF_MONTH);
            TextView t = cell(String.valueOf(d), v -> select(y, m, d, true));
            boolean inMonth = m == shownMonth;
            boolean selected = y == selYear && m == selMonth && d == selDay;
            if (selected) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(0xFF1E80EF);
                t.setBackground(dot);
                t.setTextColor(Color.WHITE);
            } else if (!inMonth) {
                t.setTextColor(0xFFCCCCCC);
            } else if (y == getCurYear() && m == getCurMonth() && d == getCurDay()) {
                t.setTextColor(0xFF1E80EF);
            }
            grid.addView(t, gridParams());
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        if (oldYear != 0 && (oldYear != shownYear || oldMonth != shownMonth)) {
            if (monthChangeListener != null) monthChangeListener.onMonthChange(shownYear, shownMonth);
            if (oldYear != shownYear && yearChangeListener != null) yearChangeListener.onYearChange(shownYear);
        }
    }

    private void select(int year, int month, int day, boolean isClick) {
        selYear = year;
        selMonth = month;
        selDay = day;
        showMonth(year, month);
        if (selectListener != null) {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    /** Shows the month of that day (month 1-12) and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** This stand-in has only the month view, so the listener is kept but not called. */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }
}
