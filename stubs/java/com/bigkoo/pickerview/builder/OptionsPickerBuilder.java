// Stand-in for Android-PickerView (com.bigkoo.pickerview): builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        options.layoutRes = res;
        options.customListener = customListener;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.optionsSelectChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** A NumberPicker draws every row in one colour (setTextColorCenter). */
    public OptionsPickerBuilder setTextColorOut(int color) {
        return this;
    }

    /** A NumberPicker always shows three rows. */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    /** A NumberPicker keeps its own row spacing. */
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    /** The plain bar has no title; only the 取消/确定 size is used. */
    public OptionsPickerBuilder setTitleSize(int size) {
        return this;
    }

    /** Size in sp of 取消/确定 in the plain bar. */
    public OptionsPickerBuilder setSubCalSize(int size) {
        options.textSizeSubmitCancel = size;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
