/*
 * Pager tab title whose text colour blends between the inherited normal and selected colours as
 * the pager scrolls. The selection callbacks do nothing, so the colour changes only through
 * onEnter and onLeave.
 */
package zxm.android.car.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

/**
 * 颜色渐变的title
 */

public class ColorTransitionPagerTitleView2 extends SimplePagerTitleView2 {

    public ColorTransitionPagerTitleView2(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 实现颜色渐变
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    /**
     * An enterPercent of 0 keeps the normal colour, 1 reaches the selected colour, and 0.5 gives
     * the midpoint between them.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 实现颜色渐变
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

}
