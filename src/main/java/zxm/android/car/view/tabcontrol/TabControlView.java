/*
 * Shows a horizontal row of text tabs, built by setItems, with at most one selected at a time.
 * Clicks and setDefaultSelection both go through select, which marks the chosen tab, fills its
 * background and clears the others. Only clicks notify the listener. The selected state drives the
 * text colour list, so colours follow select on their own. setEqualWidth works before or after
 * setItems, because new tabs read mEqualWidth and existing ones are re-laid out.
 */
package zxm.android.car.view.tabcontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分段选择控件: 一排选项, 同时只选中一个
 */
public class TabControlView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#226AFF");
    private String[] mItems = new String[0];
    private String[] mValues = new String[0];
    private boolean mEqualWidth;
    /**
     * -1 means no tab is selected. setItems resets it, so the first select after a rebuild always
     * applies.
     */
    private int mSelection = -1;
    private OnTabSelectionChangedListener mListener;

    public TabControlView(Context context) {
        this(context, null);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param items  显示的文字
     * @param values 对应的值, 选中时回调
     */
    public void setItems(String[] items, String[] values) {
        mItems = items;
        mValues = values;
        mSelection = -1;
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(items[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Padding is 12dp sideways and 6dp vertically, truncated to whole pixels.
            int p = (int) (12 * density);
            tab.setPadding(p, p / 2, p, p / 2);
            // A selected tab shows white text on the filled background, and the other tabs use the
            // accent colour.
            tab.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{Color.WHITE, SELECTED_COLOR}));
            GradientDrawable bg = new GradientDrawable();
            // The stroke is one dp truncated to pixels; for example, density 2.75 gives 2.
            bg.setStroke((int) density, SELECTED_COLOR);
            tab.setBackground(bg);
            tab.setOnClickListener(v -> select(index, true));
            addView(tab, newParams());
        }
    }

    public void setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        mListener = listener;
    }

    /**
     * 每个选项同样宽
     */
    public void setEqualWidth(boolean equalWidth) {
        mEqualWidth = equalWidth;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(newParams());
        }
    }

    public void setDefaultSelection(int position) {
        select(position, false);
    }

    private LayoutParams newParams() {
        return mEqualWidth ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void select(int position, boolean notify) {
        // Out-of-range positions and the one already selected are ignored, so clicking the current
        // tab does not notify again.
        if (position < 0 || position >= getChildCount() || position == mSelection) return;
        mSelection = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            ((GradientDrawable) tab.getBackground()).setColor(i == position ? SELECTED_COLOR : Color.TRANSPARENT);
        }
        if (notify && mListener != null) {
            // value is null when values is shorter than items.
            mListener.newSelection(mItems[position], position < mValues.length ? mValues[position] : null);
        }
    }

    public interface OnTabSelectionChangedListener {
        /**
         * @param identifier 选项文字
         * @param value      选项的值
         */
        void newSelection(String identifier, String value);
    }
}
