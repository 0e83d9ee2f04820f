// Stand-in for Android-PickerView (com.bigkoo.pickerview): year/month/day/hour/minute/second wheels
// (the columns setType shows), kept inside setRangDate; changes and returnData report the date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels;
    private final int startYear;

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        wheels = takeWheels(6);
        wheels[0].setItems(numbers(startYear, endYear, "%d", 0));
        // The month wheel always lists 1 to 12, even in the range's first or last year; a date
        // past a bound only snaps back to it in current(), where the library narrows the months
        // and days at the bounds.
        wheels[1].setItems(numbers(1, 12, "%d", 1));
        wheels[3].setItems(numbers(0, 23, "%02d", 3));
        wheels[4].setItems(numbers(0, 59, "%02d", 4));
        wheels[5].setItems(numbers(0, 59, "%02d", 5));
        for (int i = 0; i < 6; i++) {
            wheels[i].setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                setDate(current());
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(current().getTime());
                }
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
        onLayoutReady();
    }

    private List<String> numbers(int from, int to, String format, int labelIndex) {
        String label = mPickerOptions.labels.length > labelIndex ? mPickerOptions.labels[labelIndex] : "";
        List<String> items = new ArrayList<>();
        // Each item carries the label as a suffix, whereas the library's wheel draws the label
        // once beside the centre row.
        for (int i = from; i <= to; i++) items.add(String.format(Locale.getDefault(), format, i) + label);
        return items;
    }

    /** Turns the wheels to this date (held inside the range). */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) c = (Calendar) mPickerOptions.startDate.clone();
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) c = (Calendar) mPickerOptions.endDate.clone();
        wheels[0].setCurrentItem(c.get(Calendar.YEAR) - startYear);
        wheels[1].setCurrentItem(c.get(Calendar.MONTH));
        wheels[2].setItems(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%d", 2));
        wheels[2].setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        for (int i = 3; i < 6; i++) wheels[i].setCurrentItem(c.get(FIELDS[i]));
    }

    private Calendar current() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) c.set(FIELDS[i], wheels[i].getCurrentItem());
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) return (Calendar) mPickerOptions.startDate.clone();
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) return (Calendar) mPickerOptions.endDate.clone();
        return c;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current().getTime(), resultView());
        }
    }
}
