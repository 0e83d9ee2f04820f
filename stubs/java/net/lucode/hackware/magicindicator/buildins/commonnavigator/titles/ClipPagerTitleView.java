// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a title drawn in textColor with
// the part covered by the moving selection redrawn in clipColor.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {
    private String text = "";
    private int textColor;
    private int clipColor;
    private float clipPercent;
    private boolean clipFromLeft = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;

    public ClipPagerTitleView(Context context) {
        super(context);
        padding = UIUtil.dip2px(context, 10.0);
        paint.setTextSize(UIUtil.dip2px(context, 16.0));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    private float textHeight() {
        Paint.FontMetrics m = paint.getFontMetrics();
        return m.bottom - m.top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MagicIndicator pads this title only on the left and right (setPadding with zero top and
        // bottom). This stub keeps the padding in a field and adds it on all four sides, so its
        // measured height is 2 * padding larger.
        int w = (int) paint.measureText(text) + 2 * padding;
        int h = (int) textHeight() + 2 * padding;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - paint.measureText(text)) / 2f;
        Paint.FontMetrics m = paint.getFontMetrics();
        float y = (getHeight() - m.bottom - m.top) / 2f;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (clipPercent <= 0f) return;
        canvas.save();
        float clipWidth = getWidth() * clipPercent;
        if (clipFromLeft) canvas.clipRect(0, 0, clipWidth, getHeight());
        else canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        clipFromLeft = !leftToRight;
        clipPercent = 1f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        clipFromLeft = leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        // Left and right here are in this view's own coordinates. MagicIndicator adds getLeft(),
        // so its values are positions within the navigator's title container, which is how the
        // indicator reads them.
        return (int) ((getWidth() - paint.measureText(text)) / 2);
    }

    @Override
    public int getContentRight() {
        return (int) ((getWidth() + paint.measureText(text)) / 2);
    }

    @Override
    public int getContentTop() {
        return (int) ((getHeight() - textHeight()) / 2);
    }

    @Override
    public int getContentBottom() {
        return (int) ((getHeight() + textHeight()) / 2);
    }
}
