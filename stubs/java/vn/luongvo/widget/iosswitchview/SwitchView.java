// Stand-in for iOS-SwitchView (vn.luongvo.widget.iosswitchview): an iOS-style on/off switch drawn
// as a rounded track and a round thumb; a tap toggles it and tells the listener.
package vn.luongvo.widget.iosswitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class SwitchView extends View implements Checkable {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the library's own layout attributes. Its checked state and colours
     * come only from code and the fixed values in onDraw, while iOS-SwitchView can take them from
     * the layout.
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** Flips the switch (the stand-in does not animate). */
    public void toggle(boolean animated) {
        toggle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * d), widthMeasureSpec), resolveSize((int) (31 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF4CD964 : 0xFFE5E5E5);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        float r = h / 2 - 2 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
