/*
 * A ListView that measures itself tall enough to show every row, so it does not scroll on its own.
 */
package zxm.android.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 不能滚动的ListView
 */

public class DG_ListView extends ListView {

    public DG_ListView(Context context) {
        super(context);
    }

    public DG_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DG_ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits. Using AT_MOST with that size makes ListView measure all of its children.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
