// Stand-in for Android-PickerView (com.bigkoo.pickerview): the date on the wheels changed.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
