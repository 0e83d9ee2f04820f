/*
 * A smooth scroller that stops with the target item's start edge aligned to the top of the list,
 * or to its left edge when scrolling horizontally.
 */
package zxm.view.recyclerview.scroller;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动，并使目标项停在列表顶部（左边）
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
