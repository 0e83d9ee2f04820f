// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a rounded line (or pill) under
// the selected title that slides and blends colour while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Default: the title's full width less xOffset on each side. */
    private static final int MODE_MATCH_EDGE = 0;
    /** The text's width plus xOffset on each side (a set lineWidth takes over). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    /**
     * This starts at 0 here, so exact mode draws an empty line until it is set, while the real
     * LinePagerIndicator starts it at 10dp.
     */
    private float lineWidth;
    private float roundRadius;
    private float xOffset;
    private float yOffset;
    private List<Integer> colors;
    private List<PositionData> positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3.0);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** Callers pass whole pixel counts too. */
    public void setLineWidth(int lineWidth) {
        setLineWidth((float) lineWidth);
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    private float left(PositionData d) {
        // In this stub a set lineWidth also centres the line in wrap-content mode, while the real
        // LinePagerIndicator always uses the text bounds plus xOffset in that mode.
        if (mode == MODE_EXACTLY || (mode == MODE_WRAP_CONTENT && lineWidth > 0)) {
            return (d.mLeft + d.mRight - lineWidth) / 2f;
        }
        return (mode == MODE_WRAP_CONTENT ? d.mContentLeft : d.mLeft) + xOffset;
    }

    private float right(PositionData d) {
        if (mode == MODE_EXACTLY || (mode == MODE_WRAP_CONTENT && lineWidth > 0)) {
            return (d.mLeft + d.mRight + lineWidth) / 2f;
        }
        return (mode == MODE_WRAP_CONTENT ? d.mContentRight : d.mRight) - xOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        int last = positions.size() - 1;
        int index = Math.max(0, Math.min(position, last));
        int next = Math.max(0, Math.min(position + 1, last));
        PositionData a = positions.get(index);
        PositionData b = positions.get(next);
        if (colors != null && !colors.isEmpty()) {
            int from = colors.get(index % colors.size());
            int to = colors.get(next % colors.size());
            paint.setColor(ArgbEvaluatorHolder.eval(positionOffset, from, to));
        }
        // Both edges move linearly with positionOffset, while the real indicator passes them
        // through separate start and end interpolators.
        float l = left(a) + (left(b) - left(a)) * positionOffset;
        float r = right(a) + (right(b) - right(a)) * positionOffset;
        rect.set(l, getHeight() - lineHeight - yOffset, r, getHeight() - yOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
