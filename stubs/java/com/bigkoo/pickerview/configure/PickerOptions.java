// Stand-in for Android-PickerView (com.bigkoo.pickerview): the options a picker builder collects.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public int outSideColor = 0x60000000;
    public boolean outSideCancelable = true;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int textSizeContent = 18;
    public int textSizeSubmitCancel = 17;

    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;

    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    /**
     * Unlike the library's PickerOptions, which is built from a picker type (time or options) and
     * has its context set afterwards by the builder, this stub takes the Context in its
     * constructor and has no type argument.
     */
    public PickerOptions(Context context) {
        this.context = context;
    }
}
