// Stand-in for Android-PickerView (com.bigkoo.pickerview): linked option wheels (the second column
// shows the list of the first column's item); changes and returnData report the positions.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheels = takeWheels(3);
        wheels[1].setVisibility(View.GONE);
        // The third wheel never gets items or becomes visible, so option3 is clamped to 0 and
        // reported as 0 in this stub, while the library can link three levels of options.
        wheels[2].setVisibility(View.GONE);
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillSecond();
            wheels[1].setCurrentItem(0);
            changed();
        });
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> changed());
        onLayoutReady();
    }

    private static <E> List<String> texts(List<E> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) for (E item : items) texts.add(String.valueOf(item));
        return texts;
    }

    private void fillSecond() {
        if (options2Items == null) return;
        int first = wheels[0].getCurrentItem();
        wheels[1].setItems(texts(first < options2Items.size() ? options2Items.get(first) : null));
    }

    private void changed() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheels[0].setItems(texts(options1Items));
        wheels[1].setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        fillSecond();
    }

    public void setSelectOptions(int option1, int option2) {
        wheels[0].setCurrentItem(option1);
        fillSecond();
        wheels[1].setCurrentItem(option2);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        setSelectOptions(option1, option2);
        wheels[2].setCurrentItem(option3);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                    wheels[2].getCurrentItem(), resultView());
        }
    }
}
