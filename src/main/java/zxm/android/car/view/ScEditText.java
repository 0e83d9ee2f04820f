/*
 * EditText that, while its own content can scroll vertically, asks its parent not to intercept
 * touches, so a drag scrolls the text rather than the surrounding container.
 */
package zxm.android.car.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 放在ScrollView里也能上下滚动内容的EditText
 */
public class ScEditText extends AppCompatEditText {

    public ScEditText(Context context) {
        super(context);
    }

    public ScEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 内容可以滚动时不让父布局拦截
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // The block is lifted on ACTION_UP or ACTION_CANCEL, so the parent can intercept again
            // on the next gesture.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
