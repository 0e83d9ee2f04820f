/*
 * Subclass of DG_ListView that only forwards the three standard View constructors, adding no
 * behaviour of its own, so it can be declared in layouts like its parent.
 */
package zxm.android.car.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不能滚动的ListView (同 DG_ListView), 用在ScrollView或列表项中
 */
public class MyListView extends DG_ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
