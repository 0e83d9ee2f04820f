/*
 * Lays items out in a grid through GridLayoutManager while turning off its vertical scrolling.
 */
package zxm.android.car.picture;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌在滚动布局中的网格：高度随内容全部展开，自身不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Because vertical scrolling is refused, vertical drags are left to an enclosing scrolling
        // parent instead of this list.
        return false;
    }
}
